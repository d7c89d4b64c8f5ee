/*
 * Builds an Intent for an activity class chosen by the subclass, with extras from a Bundle the
 * subclass builds from the field. startActivity calls getIntent and then launches from the given
 * context.
 */
package solvibex.com.tapmanager.main.components

import android.content.Context
import android.content.Intent
import android.os.Bundle

abstract class ActivityInstanceWithField<in FieldType>: Any() {
    protected abstract fun getActivityClass(): Class<*>

    fun startActivity(context: Context, field: FieldType) {
        val intent = getIntent(context, field)
        context.startActivity(intent)
    }

    fun getIntent(context: Context, field: FieldType): Intent {
        val intent = Intent(context, getActivityClass())
        val bundle = generateBundle(field)
        return bundleArgs(intent, bundle)
    }

    protected fun bundleArgs(intent: Intent, bundle: Bundle): Intent {
        // putExtras merges the bundle into any extras the intent already holds.
        intent.putExtras(bundle)
        return intent
    }

    protected abstract fun generateBundle(field: FieldType): Bundle

    // Java class of the reified type argument
    inline fun <reified T> getJavaClass() = T::class.java
}
