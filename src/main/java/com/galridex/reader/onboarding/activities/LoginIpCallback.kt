/*
 * Takes the outcome of an IP lookup and forwards the login request, adding the lookup data when it
 * succeeds.
 */
package com.galridex.reader.onboarding.activities

import app.onboarding.AuthRequest
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.utility.IpInfoFetcher
import org.json.JSONObject

class LoginIpCallback(
    private val loginJson: JSONObject,
    private val activity: EmailPhoneLoginActivity,
    private val loginType: String
) : IpInfoFetcher.IpInfoListener {

    override fun onIpInfo(ipInfoJson: JSONObject) {
        // The whole lookup result is stored in the login JSON under ipInfo before it is sent.
        loginJson.put("ipInfo", ipInfoJson)
        // Uses an empty string when the result has no ip field.
        val ipAddress = ipInfoJson.optString("ip", "")
        val email = activity.binding.emailInput.text.toString().trim()
        val phone = activity.binding.phoneInput.text.toString().trim()
        activity.submitLogin(loginType, ipAddress, loginJson, email, phone)
    }

    override fun onError(error: ApiError) {
        // Submit login without IP info
        val email = activity.binding.emailInput.text.toString().trim()
        val phone = activity.binding.phoneInput.text.toString().trim()
        // Unlike onIpInfo, this path skips submitLogin, passes no IP address and sends the login
        // JSON straight to the view model.
        activity.viewModel.handleViewEvent(
            AuthRequest.LoginCredentials(email, loginType, phone, loginJson.toString())
        )
    }
}
