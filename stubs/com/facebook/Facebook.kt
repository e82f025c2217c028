// Stands in for the Facebook SDK core (com.facebook:facebook-core): only the members the app calls.
// No Facebook servers: the "me" request answers the id of the account a test or run set.
package com.facebook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.json.JSONObject

object FacebookSdk {
    var isInitialized = false

    @JvmStatic
    fun sdkInitialize(context: Context) {
        isInitialized = true
    }
}

open class FacebookException(message: String?) : RuntimeException(message)

class AccessToken(val token: String, val userId: String)

class GraphResponse(val jsonObject: JSONObject?)

interface FacebookCallback<T> {
    fun onSuccess(result: T)
    fun onCancel()
    fun onError(error: FacebookException)
}

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}

class GraphRequest private constructor(private val token: AccessToken?, private val callback: GraphJSONObjectCallback?) {
    var parameters: Bundle = Bundle()

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    /**
     * Calls the callback at once, on the calling thread and before returning; the SDK sends the
     * request over the network and answers later.
     */
    fun executeAsync() {
        val me = token?.let { JSONObject().put("id", it.userId) }
        callback?.onCompleted(me, GraphResponse(me))
    }

    companion object {
        @JvmStatic
        fun newMeRequest(token: AccessToken?, callback: GraphJSONObjectCallback?) = GraphRequest(token, callback)
    }
}
