package com.galridex.reader.utility

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.galridex.applicationlevel.ApplicationLevel
import i9.AppRuntime
import android.content.Intent
import org.json.JSONObject

object GoogleSignInHelper {
    
    /**
     * Clears the current user session
     */
    fun clearSession() {
        // The session clearing itself is done by AppRuntime; Google sign-out is a separate call,
        // signOutGoogle.
        AppRuntime.getInstance().clearSession()
    }
    
    /**
     * Signs out from Google authentication
     */
    fun signOutGoogle(clientID: String) {
        // Configure Google Sign-In options
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(clientID)
            .requestEmail()
            .build()
        
        // Sign out from Google
        val googleSignInClient = GoogleSignIn.getClient(ApplicationLevel.getInstance(), gso)
        // signOut returns a Task that is not awaited, so sign-out finishes asynchronously after
        // this method returns.
        googleSignInClient.signOut()
    }

    /**
     * The social sign-up's user params: userJson plus the screen's string extras it lacks.
     */
    fun buildUserParams(userJson: JSONObject, intent: Intent): JSONObject {
        val params = JSONObject(userJson.toString())
        intent.extras?.keySet()?.forEach { key ->
            if (!params.has(key)) intent.getStringExtra(key)?.let { params.put(key, it) }
        }
        return params
    }
}
