// Stands in for Google Sign-In (com.google.android.gms:play-services-auth): only the members the app
// calls. No account is signed in here, so sign-out has nothing to end.
package com.google.android.gms.auth.api.signin

import android.content.Context

class GoogleSignInOptions private constructor(val serverClientId: String?, val email: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var email = options.email
        fun requestServerAuthCode(clientId: String) = apply { serverClientId = clientId }
        fun requestEmail() = apply { email = true }
        fun build() = GoogleSignInOptions(serverClientId, email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

class GoogleSignInClient(val options: GoogleSignInOptions) {
    var signedIn = false
    /**
     * Returns nothing and only clears signedIn, where Google's signOut returns a Task to listen
     * on.
     */
    fun signOut() {
        signedIn = false
    }
}

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(options)
}
