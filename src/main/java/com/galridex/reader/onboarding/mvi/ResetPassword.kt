/*
 * Holds a password-reset reply parsed by Gson.
 */
package com.galridex.reader.onboarding.mvi

import com.google.gson.annotations.SerializedName

/**
 * message is var, so it can be reassigned after parsing.
 */
data class ResetPassword(
    @SerializedName("response") private val response: Boolean? = null,
    @SerializedName("message") var message: String? = null
)
