/*
 * Wraps each sign-in endpoint as a suspend function that posts a request's properties as string
 * fields and returns NetworkResponse<String>; only sendCode parses its body further. Every call
 * goes through post, which runs on the IO dispatcher and flattens the request with Gson. It
 * reports non-2xx statuses and IOExceptions as Failure values instead of throwing them.
 */
package app.onboarding

import com.galridex.reader.onboarding.mvi.VerifyEmailPhone
import com.galridex.reader.retrofit.NetworkResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import org.json.JSONObject
import java.io.IOException

/** The sign-in calls to the server: each posts its request's fields and answers the response text. */
object OnBoardingRepository {
    suspend fun login(request: AuthRequest.Login) = post("auth/login", request)
    suspend fun requestOtp(request: AuthRequest.Otp) = post("auth/otp", request)
    suspend fun requestPasswordReset(request: AuthRequest.PasswordReset) = post("auth/password/reset", request)
    suspend fun requestEmailVerification(request: AuthRequest.EmailVerification) = post("auth/email/verify", request)
    /**
     * A Failure is returned as is; only a 2xx body is parsed with Gson into VerifyEmailPhone.
     */
    suspend fun sendCode(request: AuthRequest.SendCode): NetworkResponse<VerifyEmailPhone> =
        when (val response = post("auth/code/send", request)) {
            is NetworkResponse.Success -> NetworkResponse.Success(Gson().fromJson(response.data, VerifyEmailPhone::class.java))
            is NetworkResponse.Failure -> response
        }
    suspend fun resendCode(request: AuthRequest.SendCode) = post("auth/code/resend", request)
    suspend fun fetchUserInfo(request: AuthRequest.UserInfo) = post("auth/social/signup", request)
    suspend fun fetchContent(request: AuthRequest.LoginCredentials) = post("auth/credentials", request)
    suspend fun verifyOtp(request: AuthRequest.VerifyOtp) = post("auth/otp/verify", request)
    suspend fun updateLanguage(request: AuthRequest.Language) = post("users/language", request)
    suspend fun submitEmailPhone(request: AuthRequest.EmailPhone) = post("auth/emailphone", request)
    suspend fun submitProfile(request: AuthRequest.Profile) = post("users/profile", request)
    suspend fun signUpWithEmail(request: AuthRequest.EmailSignUp) = post("auth/signup", request)
    /**
     * Passes no request, so post sends an empty field map.
     */
    suspend fun fetchSettings() = post("users/me", null)

    /**
     * The whole request, including serialization, runs on Dispatchers.IO, so a caller on the main
     * dispatcher does not run it on the main thread.
     */
    private suspend fun post(path: String, request: AuthRequest?): NetworkResponse<String> = withContext(Dispatchers.IO) {
        try {
            // Only top-level properties become fields: Login("x") yields a single entry, payload.
            val fields = request?.let { Gson().toJsonTree(it).asJsonObject.entrySet() }.orEmpty()
            // Primitives are sent as their plain text, and objects or arrays as JSON text. For
            // example, SendCode(true, "{}") becomes isResend="true" and payload="{}".
            val response = ApiClient.postRequest(path, fields.associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else v.toString()) })
            // Only 200–299 counts as success; a 204 with an empty body gives Success("").
            // Otherwise the body's "message" string becomes the error, and an empty body is read
            // as {}, so the message is null.
            if (response.statusCode in 200..299) NetworkResponse.Success(response.body)
            else NetworkResponse.Failure(response.statusCode, JSONObject(response.body.ifEmpty { "{}" }).optString("message", null))
        } catch (e: IOException) {
            // Only IOException becomes a Failure here, and that Failure has no status code.
            NetworkResponse.Failure(null, e.message)
        }
    }
}
