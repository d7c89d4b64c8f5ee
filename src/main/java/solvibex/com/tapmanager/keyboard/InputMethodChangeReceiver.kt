/*
 * Handles input-method change broadcasts. It stores under "keyboardSelected" whether the new
 * method's id contains this app's package name, then calls the registered callback's
 * KeyboardSelected. Any other intent action is ignored.
 */
package solvibex.com.tapmanager.keyboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

class InputMethodChangeReceiver : BroadcastReceiver() {

    private var prefs: SharedPreferences? = null
    /**
     * Stays null until setTapCallback is called. In that case the preference is still written but
     * nobody is notified.
     */
    private  var callback: TapSelectedInterface? = null

    fun setTapCallback(callback: TapSelectedInterface) {
        this.callback = callback
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_INPUT_METHOD_CHANGED -> {
                prefs = context?.getSharedPreferences(
                    context.packageName + "_preferences",
                    Context.MODE_PRIVATE
                )

                var tapKeyboardSelected = false
                // The !! throws if the broadcast arrives with a null context.
                val packageName = context!!.packageName
                val methodId = intent.getStringExtra("input_method_id")
                // A missing "input_method_id" extra leaves the stored flag false.
                if (methodId != null) {
                    tapKeyboardSelected = methodId.contains(packageName)
                }

                val edit = prefs?.edit()
                edit?.putBoolean("keyboardSelected", tapKeyboardSelected)
                // commit writes synchronously, so the callback on the next line already sees the
                // new value.
                edit?.commit()

                callback?.KeyboardSelected()
            }
        }
    }
}
