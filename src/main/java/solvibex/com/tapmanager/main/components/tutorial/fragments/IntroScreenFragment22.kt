/*
 * Runs the tutorial step where the user first enables this app's input method in system settings,
 * then picks it as the active keyboard, then exits. Each onResume rebuilds the whole state from
 * the system. It checks the enabled input method list for this package, then decides selection
 * either by asking the activity (after the picker was opened) or by reading the secure
 * default-input-method setting. The enableDone and selectDone flags gate the three buttons so they
 * only respond in the order enable, select, exit. The fragment registers itself as the activity's
 * tap callback on resume and removes it on pause; TapKeyboardSelected reruns onResume to refresh
 * the buttons.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen22Binding
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity

class IntroScreenFragment22(private var introCollectionAdapter: IntroCollectionAdapter?, private var viewPager: ViewPager2?) : Fragment(),
    TapInputInterface {
    companion object{
        /**
         * Request code passed with the launch of the system input method settings screen.
         */
        private const val CALL_KEYBOARD_SETTINGS = 1234
    }

    /**
     * No-argument constructor for framework recreation; adapter and pager are then null, so
     * changePage does nothing.
     */
    constructor() : this(null, null)

    private var binding: IntroScreen22Binding? = null
    private val uiScope = CoroutineScope(Dispatchers.Main)
    var newPage: Int = 0
    val handler= Handler(Looper.getMainLooper())
    val doDelayed = Runnable(this::changePage)
    /**
     * Recomputed from scratch in every onResume; true only when this app's package is among the
     * enabled input methods.
     */
    private var enableDone: Boolean = false
    /**
     * Once the picker has been opened, later resumes ask the activity about selection instead of
     * reading the secure setting.
     */
    private var selectButtonPressed: Boolean = false
    /**
     * True once this app is the chosen keyboard; the exit button needs both this and enableDone.
     */
    private var selectDone: Boolean = false
    /**
     * Moves the pager by newPage relative to the current page, so with newPage at its initial 0
     * the page stays where it is.
     */
    private fun changePage() {
        viewPager?.let {
            val curPage = it.currentItem
            it.setCurrentItem(curPage + newPage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =  IntroScreen22Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.enableBtn?.visibility = View.VISIBLE
        binding?.enableBtnDone?.visibility = View.INVISIBLE
    }

    override fun onPause() {
        (activity as TutorialActivity).setTapCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Keeps the soft keyboard visible and clears the flag that reverses input method
        // focusability, so this window can interact with the keyboard.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val myActivity = activity as TutorialActivity

        binding?.enableBtn?.setOnClickListener{
            // Once the input method is enabled, the enable button does nothing.
            if (enableDone) {
                return@setOnClickListener
            }

            val  builder  = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogCustom))
            val title = TextView(activity)
            // You Can Customise your Title here
            title.text = getString(R.string.enable_dialog_title)
            title.gravity = Gravity.CENTER
            title.setTextSize(20f)
            title.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tapBlack
                )
            )

            builder.setCustomTitle(title)
            builder.setMessage(R.string.enable_dialog_body)

            builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
                myActivity.setWaitingFroKeyboardReturn()
                val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
                startActivityForResult(intent, CALL_KEYBOARD_SETTINGS)
            })
            val dialog: AlertDialog = builder.create()
            // The dialog cannot be dismissed by back or outside taps, so OK is the only way out.
            dialog.setCancelable(false)

            // The page is recorded as completed and tap delivery is dropped before the user leaves
            // for settings.
            myActivity.completedTutorialPage(22)
            myActivity.setTapCallback(null)
            dialog.show()
            // The positive button can only be looked up after show(), because the dialog creates
            // its buttons then.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).textSize = 15F
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tapDarkBlue
                )
            )
        }

        binding?.selectBtn?.setOnClickListener {
            // Selecting only responds after enabling and before selection is confirmed.
            if (!enableDone || selectDone) {
                return@setOnClickListener
            }

            selectButtonPressed = true
            val tapImm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
            (tapImm as InputMethodManager).showInputMethodPicker()

            myActivity.completedTutorialPage(22)
        }

        binding?.exitBtn?.setOnClickListener{
            // Exit only responds once both enabling and selecting are done.
            if (!enableDone || !selectDone) {
                return@setOnClickListener
            }
            myActivity.finishHim()
            myActivity.completedTutorialPage(22)
            myActivity.setTapCallback(null)
        }



        myActivity.setTapCallback(this)

        // make sure done button is set

        val packageName: String = requireActivity().packageName

        enableDone = false

        // Get an instance of Android's InputMethodManager class
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm == null) {
            // Without an input method manager both flags stay false, so select and exit stay
            // inert.
            return
        }

        val enabledImes = imm.enabledInputMethodList

        // traverse list of enabled keyboards
        for (i in enabledImes) {
            // compare package name to identify TapStrap Keyboard
            if (i.packageName == packageName) {
                enableDone = true
            }
        }

        // Not enabled yet: show the enable button and skip all selection checks.
        if (!enableDone) {
            binding?.enableBtn?.visibility = View.VISIBLE
            binding?.enableBtnDone?.visibility = View.INVISIBLE
            return
        }

        binding?.enableBtn?.visibility = View.INVISIBLE
        binding?.enableBtnDone?.visibility = View.VISIBLE

        binding?.selectBtn?.background = ContextCompat.getDrawable(
            binding?.selectBtn!!.context, R.drawable.intro_button_selector
        )
        if (selectButtonPressed) {
            selectDone = myActivity.isKeyboardSelected()
        } else {

            // The secure setting stores the default input method as a flattened component such as
            // "pkg/.Service". unflattenFromString splits it, and only the package part is
            // compared, case-sensitively. A null component makes equals return false.
            val defaultInputMethodId = Settings.Secure.getString(
                requireActivity().contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // if empty then no ime installed on device!
            if (defaultInputMethodId.isEmpty()){
                Log.i("Kibi", "defaultIME is empty!!")
                return
            }
            val comp = ComponentName.unflattenFromString(defaultInputMethodId)
            selectDone = comp?.packageName.equals(packageName, ignoreCase = false)
        }
        // Unselected: the select button stays visible and exit keeps its default background.
        if (!selectDone) {
            return
        }
        binding?.selectBtn?.visibility = View.INVISIBLE
        binding?.selectBtnDone?.visibility = View.VISIBLE
        // only enable now after select done
        binding?.exitBtn?.let{
            it.background = ContextCompat.getDrawable(
            it.context, R.drawable.intro_button_selector
            )
        }
    }

    override fun TapKeyboardSelected() {
        // When the activity reports a keyboard selection, the full resume check runs again so the
        // flags and buttons reflect the new state.
        onResume()
    }

    /**
     * Tap events are not used on this page.
     */
    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {

    }
    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
    }

    override fun TapConnected() {
    }

    override fun TapDisconnected() {
    }




}
