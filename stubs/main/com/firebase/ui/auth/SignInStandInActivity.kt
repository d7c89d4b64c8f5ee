// Stand-in for FirebaseUI Auth's sign-in screens: one plain screen, built in code, that signs a
// local user in with the "password" provider (email verified) and returns RESULT_OK.
package com.firebase.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth

/**
 * Unlike FirebaseUI's screens, which authenticate with Firebase, this one asks for no password and
 * signs in any typed email; an empty name becomes a null display name.
 */
class SignInStandInActivity : Activity() {

    lateinit var emailField: EditText
    lateinit var nameField: EditText
    lateinit var signInButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emailField = EditText(this).apply { hint = "Email"; setText("user@example.com") }
        nameField = EditText(this).apply { hint = "Name"; setText("Local User") }
        signInButton = Button(this).apply { text = "Sign in" }
        signInButton.setOnClickListener {
            FirebaseAuth.getInstance().signInLocalUser(emailField.text.toString(), nameField.text.toString().ifEmpty { null })
            setResult(RESULT_OK, Intent().putExtra(EXTRA_SIGNED_IN, true))
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@SignInStandInActivity).apply { text = "Sign in (local stand-in)" })
            addView(emailField)
            addView(nameField)
            addView(signInButton)
        })
    }

    companion object {
        const val ACTION = "com.firebase.ui.auth.action.SIGN_IN_STAND_IN"
        internal const val EXTRA_SIGNED_IN = "com.firebase.ui.auth.extra.SIGNED_IN"
    }
}
