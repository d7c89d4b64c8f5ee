/*
 * Wraps a Context to give density conversion, two lazily loaded asset typefaces and a
 * mail-composer launcher that falls back to a toast when no client exists.
 */
package solvibex.com.tapmanager.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.widget.Toast

class TextUtils(val context: Context) {
    val scale: Float = context.resources.displayMetrics.density
    /**
     * Read from assets on first access only, then reused.
     */
    val omnesLightTypeface: Typeface by lazy {
        Typeface.createFromAsset(context.assets, "fonts/Omnes-Light.ttf")
    }

    val omnesMediumTypeface: Typeface by lazy {
        Typeface.createFromAsset(context.assets, "fonts/Omnes-Medium.ttf")
    }

    /**
     * Scales by density and adds 0.5 before truncating to round; 10f at density 2.625 gives 26.75,
     * so 26.
     */
    fun toDp(value: Float): Int{
        return ((value * scale) + 0.5f).toInt()
    }

    fun openEmail(subject: String, text: String){
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
            // Needed when the context is not an Activity, since starting an activity from other
            // contexts requires a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context.applicationContext ,"There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }
}
