package com.galridex.reader.utility

import android.util.Log

/** Records the app's analytics events in the log. */
object AnalyticsTracker {
    const val googleMethod = "google"

    object Events {
        const val otpTimeout = "otp_timeout"
        const val signUpClicked = "sign_up_clicked"
        const val loginClicked = "login_clicked"
        const val skipClicked = "skip_clicked"
    }

    @JvmStatic
    fun trackEvent(event: String) = Log.i("AnalyticsTracker", event)

    @JvmStatic
    fun logEvent(event: String) = trackEvent(event)

    @JvmStatic
    fun trackLoginMethod(mode: String, method: String) = trackEvent("${mode}_method:$method")

    @JvmStatic
    fun trackLoginCompleted(method: String, mode: String?) = trackEvent("login_completed:$method:${mode ?: "login"}")

    @JvmStatic
    fun onLoginSuccess() = trackEvent("login_success")
}
