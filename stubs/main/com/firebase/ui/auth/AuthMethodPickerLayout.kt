// Stand-in for FirebaseUI Auth's AuthMethodPickerLayout: the custom picker layout, which the
// stand-in sign-in screen does not use.
package com.firebase.ui.auth

class AuthMethodPickerLayout private constructor() {

    class Builder(layoutId: Int) {
        fun setGoogleButtonId(id: Int) = this
        fun setFacebookButtonId(id: Int) = this
        fun setEmailButtonId(id: Int) = this
        fun setTosAndPrivacyPolicyId(id: Int) = this
        fun build() = AuthMethodPickerLayout()
    }
}
