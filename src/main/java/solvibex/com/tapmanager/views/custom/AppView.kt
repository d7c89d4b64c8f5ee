/*
 * Compound view that shows an app's title, description and icon, and launches that app when
 * tapped. Each constructor runs initView, which inflates the layout, copies the styled XML
 * attributes into the properties, and sets the fonts. The title, description and image setters
 * write straight into the bound views, so reading those properties returns what is currently
 * displayed. The url attribute holds a package name that the click handler passes to openApp.
 */
package solvibex.com.tapmanager.views.custom

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.AppViewBinding

class AppView : ConstraintLayout {
    private var binding: AppViewBinding? = null

    var title: String?
        get() = binding?.appTitle?.text.toString()
        set(value) {
            binding?.appTitle?.text = value
        }

    var description: String?
        get() = binding?.appDescription?.text.toString()
        set(value) {
            binding?.appDescription?.text = value
        }

    var image: Drawable?
        get() = binding?.appImage?.drawable
        set(value) {
            binding?.appImage?.setImageDrawable(value)
        }

    var url: String? = ""

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Passing true attaches the inflated layout to this view, so it becomes this view's
        // content.
        binding = AppViewBinding.inflate(LayoutInflater.from(context), this, true)

        // For the one-argument constructor attrs is null, so each lookup returns its default: null
        // for strings and drawables.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.AppView, 0, 0
        )

        // The finally block recycles the TypedArray even if one of the setters throws.
        try {
            title = a.getString(R.styleable.AppView_at_title)
            description = a.getString(R.styleable.AppView_at_description)
            url = a.getString(R.styleable.AppView_at_url)
            image = a.getDrawable(R.styleable.AppView_at_image)
        } finally {
            a.recycle()
        }

        // Font files are loaded from the app's assets each time a view is initialised.
        binding?.appTitle?.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
        binding?.appDescription?.typeface = Typeface.createFromAsset(context.assets, "fonts/Omnes-Light.ttf")

        binding?.appViewContainer?.setOnClickListener {
            // Copying url into a local value lets the null and empty check apply to a value that
            // cannot change before openApp runs.
            val packageName = url
            if (packageName != null && packageName.isNotEmpty()) {
                openApp(packageName)
            }
        }
    }

    // Launches the installed app, or opens its store page when it isn't installed
    private fun openApp(packageName: String?) {
        if (packageName == null) return

        // Returns null when the package isn't installed or has no launcher activity.
        var intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            // Falls back to a market URI that asks a store app to open that package's page.
            intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("AppView", "No activity found to handle intent")
        }
    }
}
