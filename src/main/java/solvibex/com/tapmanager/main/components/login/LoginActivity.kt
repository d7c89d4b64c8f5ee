/*
 * Runs the login screen: once the presenter is loaded, it checks for a registered Firebase user
 * and otherwise launches the FirebaseUI sign-in picker, whose outcome returns through
 * onActivityResult. Every successful path reaches userIsLoggedIn. For email/password accounts it
 * first requires a verified address. allFinished then stores uid and username in GeneralViewModel
 * and DataHolder, tells the presenter to register the login and starts MainActivity as a fresh
 * task. handleUserLogin and allFinished use auth and generalModel, which onCreate initialises.
 */
package solvibex.com.tapmanager.main.components.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.firebase.ui.auth.AuthMethodPickerLayout
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.ActivityLoginBinding
import solvibex.com.tapmanager.db.DbManager
import solvibex.com.tapmanager.main.components.Component
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.viewmodels.DataHolder
import solvibex.com.tapmanager.viewmodels.GeneralViewModel

class LoginActivity : LoginMvpView() {

    override fun getLoaderId(): Int {
        return Component.Login.id
    }

    /**
     * Login handling starts here, not in onCreate, so the presenter is attached before any path
     * reaches allFinished and its presenter.registerLogin call.
     */
    override fun onPresenterLoaded() {
        logError("onPresenterLoaded()")
        presenter.attachView(this)
        handleUserLogin()
    }

    companion object {
        /**
         * onActivityResult handles a result only when its request code matches this one; results
         * with other codes are ignored.
         */
        const val RC_SIGN_IN = 345
    }

    private lateinit var binding : ActivityLoginBinding

    private lateinit var generalModel : GeneralViewModel
    private lateinit var dbManager : DbManager

    private lateinit var auth : FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Nothing in this class makes the container visible again.
        binding.loginContainer.visibility = View.INVISIBLE

        // get Firebase database
        val fb = FirebaseDatabase.getInstance()
        val fbRef = fb.reference
        dbManager = DbManager(fbRef)

        // get the generalModel
        generalModel = ViewModelProvider(this).get(GeneralViewModel::class.java)
        // Copies each username the LiveData emits into the field. editText is asserted non-null,
        // so loginUsername must wrap an EditText.
        generalModel.getUserName().observe(this) { username ->
            binding.loginUsername.editText!!.setText(username)
        }

        // Initialize Firebase Auth
        auth = FirebaseAuth.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val response = IdpResponse.fromResultIntent(data)

            // RESULT_OK means FirebaseUI completed sign-in, so currentUser is treated as non-null.
            if (resultCode == Activity.RESULT_OK) {
                // Successfully signed in
                val currentUser = auth.currentUser!!
                userIsLoggedIn(currentUser.uid)
            } else if (response?.error?.errorCode == ErrorCodes.ANONYMOUS_UPGRADE_MERGE_CONFLICT) {
                // Sign in with the existing account's credential instead of linking
                val credential: AuthCredential = response.credentialForLinking
                    ?: // Unable to retrieve this user's linking credentials
                    return log("Unable to retrieve non anonymous credentials")
                // Auto-upgrade is enabled in login(), so a merge conflict means the chosen account
                // already exists. Signing in with its credential replaces the anonymous user
                // instead of linking the two.
                auth.signInWithCredential(credential)
                    .addOnSuccessListener {
                        val currentUser = auth.currentUser!!
                        userIsLoggedIn(currentUser.uid)
                    }
                    .addOnFailureListener {
                        toast("Failed to log you in")
                        // Failure restarts from handleUserLogin, which re-reads the current auth
                        // state.
                        handleUserLogin()
                    }
            } else {
                // sign-in was cancelled or failed, so retry the login process
                handleUserLogin()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun handleUserLogin() {
        // - Check if a user is already set
        var uid: String? = null
        val currentUser = auth.currentUser
        // Anonymous users count as not logged in, so they go to the picker, where auto-upgrade can
        // convert them.
        if (currentUser != null && !currentUser.isAnonymous)
            uid = currentUser.uid;
        // - Handle login
        if (uid != null) { // a registered user is logged in
            userIsLoggedIn(uid)
        } else { // no user is logged in or not a registered user
            log("user is not logged in")
            login()
        }
    }

    private fun loginAnonymously() {
        auth.signInAnonymously()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Sign in success, continue with the signed-in user's information
                    val user = auth.currentUser!!
                    userIsLoggedInAnonymous(user.uid)
                } else {
                    log("login failed")
                }
            }
    }

    private fun login() {
        val providers = ArrayList<AuthUI.IdpConfig>()

        // Choose sign in providers
        providers.add(AuthUI.IdpConfig.GoogleBuilder().build())
        providers.add(AuthUI.IdpConfig.FacebookBuilder().build())
        providers.add(AuthUI.IdpConfig.EmailBuilder().build())

        // Create and launch sign-in intent
        val uiLayout = AuthMethodPickerLayout.Builder(R.layout.activity_login_init)
            .setGoogleButtonId(R.id.google_button)
            .setFacebookButtonId(R.id.facebook_button)
            .setEmailButtonId(R.id.email_button)
            .setTosAndPrivacyPolicyId(R.id.terms_and_conditions)
            .build()



        // Smart Lock is off, so no saved credentials are offered. Anonymous auto-upgrade is what
        // makes the merge-conflict branch in onActivityResult possible.
        val signIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAuthMethodPickerLayout(uiLayout)
                .setAvailableProviders(providers)
                .setTheme(R.style.AppTheme_NoActionBar)
                .setIsSmartLockEnabled(false)
                .enableAnonymousUsersAutoUpgrade()
                .setTosAndPrivacyPolicyUrls("https://www.company.example/terms-conditions/", "https://www.company.example/privacy-policy/")
                .build()


        startActivityForResult(signIntent, RC_SIGN_IN)
    }

    /**
     * Completion is only logged, so callers do not wait for sign-out to finish.
     */
    private fun logout() {
        AuthUI.getInstance()
            .signOut(this)
            .addOnCompleteListener {
                log("signed out")
            }
    }

    // back navigation is disabled on the login screen
    override fun onBackPressed() {}


    /**
     * Uses applicationContext, so the toast does not hold a reference to this activity.
     */
    fun toast(s : String) {
        Toast.makeText(applicationContext, s, Toast.LENGTH_LONG).show()
    }


    /**
     * Scans every linked provider. Only a "password" provider with an unverified address sets
     * needsToVerifyEmail. For example, a Google-only account skips the dialog and goes straight to
     * allFinished.
     */
    private fun userIsLoggedIn(uid: String) {
        log("User is logged in")
        var needsToVerifyEmail = false
        for (user in auth.currentUser!!.providerData) {
            log("user is logged in Provider : ${user.providerId}")
            // Id of the provider (ex: google.com)
            if (user.providerId == "password" && !auth.currentUser!!.isEmailVerified) {
                // the user registered with an email, so let's verify the email if not already
                toast("Email NOT verified!!!!")
                log("...but email is not verified")
                needsToVerifyEmail = true
            } else if(user.providerId == "password") {
                toast("Email is verified")
            }

        }

        // Sends a verification email and shows a dialog. OK reloads the user and continues only if
        // the address is now verified; otherwise it signs out and shows the picker again. Exit
        // signs out and closes the activity.
        if(needsToVerifyEmail) {
            auth.currentUser!!.sendEmailVerification()
            .addOnCompleteListener(this) {
            }

            AlertDialog.Builder(this)
                .setTitle(R.string.email_needs_verification_title)
                .setMessage(getString(R.string.email_needs_verification_message, auth.currentUser!!.email))
                .setPositiveButton(R.string.email_verification_ok) { _, _ ->
                    // The user states the email has been verified
                    auth.currentUser?.reload()?.addOnCompleteListener(this) {
                    // The reload above refreshes the cached user; without it, isEmailVerified
                    // would keep its value from before the user clicked the email link.
                    if (auth.currentUser!!.isEmailVerified) {
                        // Start Main activity
                        val username = auth.currentUser?.displayName ?: auth.currentUser?.email ?: "Error!!!"
                        // The name prefers displayName, then email, then the literal placeholder.
                        allFinished(uid, username)
                    } else {
                        logout()
                        // Ask for login
                        login()
                    }
                    }
                }
                .setNegativeButton(R.string.exit_button) { _, _ ->
                    logout()
                    finish()
                }
                .show()

        } else {
            // Start Main activity
            val username = auth.currentUser?.displayName ?: auth.currentUser?.email ?: "Error!!!"
            allFinished(uid, username)
        }
    }

    private fun userIsLoggedInAnonymous(uid: String) {
        allFinished(uid, "")
    }

    private fun setUsername(uid: String, username: String) {
        dbManager.setUsername(uid, username)
            .addOnSuccessListener {
                allFinished(uid, username)
            }
            .addOnFailureListener {
                binding.loginUsername.error = it.message
                binding.loginUsername.isErrorEnabled = true
            }
    }

    /**
     * uid and username go both to the view model and to the static DataHolder before the presenter
     * records the login.
     */
    private fun allFinished(uid : String, username : String) {
        // load viewModels values with important data
        generalModel.uid.value = uid
        generalModel.username.value = username
        DataHolder.uid = uid
        DataHolder.username = username

        log("User name = $username")
        log("User uid = $uid")
        presenter.registerLogin()

        // Launch the main activity
        val i = Intent(this@LoginActivity, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from MainActivity cannot return
        // to this login screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(i)
    }
}
