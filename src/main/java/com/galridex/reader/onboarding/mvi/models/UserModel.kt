/*
 * Reads only the loginToken key from user-info JSON; it is null when absent.
 */
package com.galridex.reader.onboarding.mvi.models

import com.google.gson.annotations.SerializedName

/** The signed-in user's info. */
data class UserModel(@SerializedName("loginToken") private val loginToken: String? = null) {
    fun getLoginToken(): String? = loginToken
}
