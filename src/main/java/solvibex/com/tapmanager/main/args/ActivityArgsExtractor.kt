/*
 * Reads values from the activity intent's extras, taken once at construction; if the intent
 * carries no extras, every getter returns null.
 */
package solvibex.com.tapmanager.main.args

import android.app.Activity

class ActivityArgsExtractor (val activity: Activity): ArgsExtractor {
    private val extras = activity.intent?.extras

    override fun getString(arg: String) = extras?.getString(arg)

    override fun getInt(arg: String) = extras?.getInt(arg)

    override fun getBoolean(arg: String) = extras?.getBoolean(arg)

    override fun getByteArray(arg: String) = extras?.getByteArray(arg)
}
