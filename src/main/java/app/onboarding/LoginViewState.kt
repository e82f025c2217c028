/*
 * Models each sign-in flow's progress as its own sealed class with Loading, Success and Error
 * cases, and gathers them in one immutable data class with a nullable slot per flow. Every slot
 * defaults to null, so a state is built by naming one argument, e.g. LoginViewState(loginResult =
 * LoginResultState.Loading). copy() changes one slot and keeps the others. Because each hierarchy
 * is sealed, a when over a slot can cover all its cases without an else branch.
 */
package app.onboarding

import com.galridex.reader.onboarding.mvi.VerifyEmailPhone
import com.galridex.reader.retrofit.ApiError

/** What OnBoardingViewModel publishes: one field set per state, the rest null. */
data class LoginViewState(
    val loginResult: LoginResultState? = null,
    val passwordResetState: PasswordResetState? = null,
    val emailVerificationState: EmailVerificationState? = null,
    val otpRequestState: OtpRequestState? = null,
    val resendCodeState: ResendCodeState? = null,
    val socialLoginState: SocialLoginState? = null,
    val contentState: ContentState? = null,
    val languageState: LanguageState? = null,
    val emailPhoneState: EmailPhoneState? = null,
    val signUpState: SignUpState? = null,
    val profileState: ProfileState? = null,
    val userLoginState: UserLoginState? = null
)

/**
 * Loading is a shared singleton, while Success and Error are data classes, so two states with
 * equal contents compare equal. Every state class below keeps this three-case shape.
 */
sealed class LoginResultState {
    object Loading : LoginResultState()
    data class Success(val response: String) : LoginResultState()
    data class Error(val error: ApiError) : LoginResultState()
}

sealed class UserLoginState {
    object Loading : UserLoginState()
    data class Success(val response: String) : UserLoginState()
    data class Error(val error: ApiError) : UserLoginState()
}

sealed class SocialLoginState {
    object Loading : SocialLoginState()
    /**
     * The token may be null, unlike the response of the other Success types.
     */
    data class Success(val token: String?) : SocialLoginState()
    data class Error(val error: ApiError) : SocialLoginState()
}

sealed class OtpRequestState {
    object Loading : OtpRequestState()
    /**
     * Holds the parsed VerifyEmailPhone that OnBoardingRepository.sendCode returns, not raw
     * response text.
     */
    data class Success(val result: VerifyEmailPhone) : OtpRequestState()
    data class Error(val error: ApiError) : OtpRequestState()
}

sealed class PasswordResetState {
    object Loading : PasswordResetState()
    data class Success(val response: String) : PasswordResetState()
    data class Error(val error: ApiError) : PasswordResetState()
}

sealed class EmailVerificationState {
    object Loading : EmailVerificationState()
    data class Success(val response: String) : EmailVerificationState()
    data class Error(val error: ApiError) : EmailVerificationState()
}

sealed class ResendCodeState {
    object Loading : ResendCodeState()
    data class Success(val response: String) : ResendCodeState()
    data class Error(val error: ApiError) : ResendCodeState()
}

sealed class ContentState {
    object Loading : ContentState()
    data class Success(val response: String) : ContentState()
    data class Error(val error: ApiError) : ContentState()
}

sealed class EmailPhoneState {
    object Loading : EmailPhoneState()
    data class Success(val response: String) : EmailPhoneState()
    data class Error(val error: ApiError) : EmailPhoneState()
}

sealed class SignUpState {
    object Loading : SignUpState()
    data class Success(val response: String) : SignUpState()
    data class Error(val error: ApiError) : SignUpState()
}

sealed class ProfileState {
    object Loading : ProfileState()
    data class Success(val response: String) : ProfileState()
    data class Error(val error: ApiError) : ProfileState()
}

sealed class LanguageState {
    object Loading : LanguageState()
    /**
     * Carries no data, only the fact that the language update succeeded.
     */
    object Success : LanguageState()
    data class Error(val error: ApiError) : LanguageState()
}
