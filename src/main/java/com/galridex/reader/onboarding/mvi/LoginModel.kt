/*
 * Holds a login reply: tokens, account identifiers, profile details and flags, all filled by Gson
 * from the JSON keys given in the annotations.
 */
package com.galridex.reader.onboarding.mvi

import com.google.gson.annotations.SerializedName
import com.galridex.reader.onboarding.mvi.models.UserProfileField

/**
 * Several properties differ from their JSON keys, for example "_id" becomes id and "newAccount"
 * becomes isNewUser. Every parameter has a default, so Kotlin gives the class a no-arg constructor
 * that Gson can use, and a missing key keeps phoneOtpLoginUnverified at false rather than null.
 */
data class LoginModel(
    @SerializedName("authToken") val authToken: String? = null,
    @SerializedName("microserviceAuthToken") val microToken: String? = null,
    @SerializedName("communityToken") val communityToken: String? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("fname") val fname: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("newAccount") val isNewUser: Boolean? = null,
    @SerializedName("phoneOTPLoginUnverified") val phoneOtpLoginUnverified: Boolean? = false,
    @SerializedName("kakaoAccessToken") val accessToken: String? = null,
    @SerializedName("userEmail") val userEmail: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("sessionId") val sessionId: String? = null,
    @SerializedName("userName") val userName: String? = null,
    @SerializedName("profilePicture") val profilePicture: String? = null,
    @SerializedName("userDetails") val userDetails: String? = null,
    @SerializedName("userProfileFields") private val userProfileFields: List<UserProfileField>? = null
)
