// Stands in for the Facebook login SDK (com.facebook:facebook-login): only the members the app calls.
// A login hands back the account a test or run set in LoginManager.account, else it is cancelled.
package com.facebook.login

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        this.callback = callback
    }

    /**
     * Answers at once without a login screen; the SDK answers later, through CallbackManager, once
     * its login activity returns.
     */
    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        val token = account
        if (token != null) callback?.onSuccess(LoginResult(token)) else callback?.onCancel()
    }

    companion object {
        var account: AccessToken? = null
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager {
            if (!FacebookSdk.isInitialized) throw FacebookException("The SDK has not been initialized")
            return instance
        }
    }
}
