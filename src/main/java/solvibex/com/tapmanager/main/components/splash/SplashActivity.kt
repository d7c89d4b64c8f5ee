/*
 * Forwards straight to LoginActivity each time it resumes, then finishes so that back navigation
 * does not return here.
 */
package solvibex.com.tapmanager.main.components.splash

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import solvibex.com.tapmanager.main.components.login.LoginActivity

class SplashActivity : AppCompatActivity() {
    override fun onResume() {
        super.onResume()
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }
}
