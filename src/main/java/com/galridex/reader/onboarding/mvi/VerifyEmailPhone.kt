/*
 * Holds a reply to an email or phone check, parsed by Gson.
 */
package com.galridex.reader.onboarding.mvi

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "response" maps to success; otpLoginToken and attempts are private, and
 * multipleUsers stays null when absent.
 */
data class VerifyEmailPhone(
    @SerializedName("response") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("unique") val unique: Boolean? = null,
    @SerializedName("otpLoginToken") private val otpLoginToken: String? = null,
    @SerializedName("otp") val otp: String? = null,
    @SerializedName("attempts") private val attempts: Int? = null,
    @SerializedName("multipleUsers") val multipleUsers: List<String>? = null
)
