/*
 * Holds the reply to an email sign-up request, which Gson fills by matching each JSON key to the
 * property named in its annotation.
 */
package com.galridex.reader.onboarding.mvi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so an absent key leaves it null; both refresh
 * tokens are private and cannot be read outside the class.
 */
data class EmailSignUpResponse(
    @SerializedName("response") val response: Boolean? = null,
    @SerializedName("microserviceAuthToken") val microserviceAuthToken: String? = null,
    @SerializedName("communityToken") val communityToken: String? = null,
    @SerializedName("chatRefreshToken") private val chatRefreshToken: String? = null,
    @SerializedName("refreshToken") private val refreshToken: String? = null,
    @SerializedName("authToken") val authToken: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("loginToken") val loginToken: String? = null
)
