/*
 * Each subtype is one sign-in call's input. OnBoardingRepository turns a subtype's properties into
 * POST fields with Gson, so each property name becomes the field name that is sent.
 */
package app.onboarding

/** The sign-in screens' requests to OnBoardingViewModel; payload is the request's JSON text. */
sealed class AuthRequest {
    data class Login(val payload: String) : AuthRequest()
    data class Otp(val payload: String) : AuthRequest()
    object Settings : AuthRequest()
    data class PasswordReset(val payload: String) : AuthRequest()
    data class VerifyOtp(val payload: String) : AuthRequest()
    data class UserInfo(var payload: String) : AuthRequest()
    /**
     * Posted by both sendCode and resendCode; isResend goes out as the field value "true" or
     * "false".
     */
    data class SendCode(val isResend: Boolean, val payload: String) : AuthRequest()
    data class EmailVerification(val payload: String) : AuthRequest()
    data class EmailPhone(val payload: String) : AuthRequest()
    data class Profile(val payload: String) : AuthRequest()
    data class Language(val payload: String) : AuthRequest()
    /**
     * Unlike the single-payload types, each of these four properties is sent as its own field.
     */
    data class LoginCredentials(val email: String, val loginType: String, val phone: String, val json: String) : AuthRequest()
    data class EmailSignUp(val payload: String) : AuthRequest()
    /**
     * Under Gson's default settings null properties are left out, so a missing idToken or authCode
     * produces no field at all.
     */
    data class SocialLogin(
        val provider: String?, val userId: String?, val accessToken: String?,
        val idToken: String? = null, val authCode: String? = null
    ) : AuthRequest()
    data class SendOtp(val phoneNumber: String, val appKey: String, val isLogin: Boolean, val isResend: Boolean) : AuthRequest()
    data class SocialSignUp(val payload: String) : AuthRequest()
    object FetchUserInfo : AuthRequest()
}
