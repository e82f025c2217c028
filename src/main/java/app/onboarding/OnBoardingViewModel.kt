/*
 * Turns onboarding and sign-in requests from the view into repository calls, and reports their
 * progress as LoginViewState values. handleViewEvent is the entry point: it sends each AuthRequest
 * subtype to a private method, and reshapes some requests first. Each private method sets a
 * Loading state, then starts a coroutine in viewModelScope that awaits the repository. It then
 * sets Success with the response data, or Error wrapping the failed response in ApiError. Every
 * LoginViewState passed to setState is built new with just one named field, so the other fields
 * keep their constructor defaults. User-info requests first go through an IP lookup that adds its
 * result to the JSON payload.
 */
package app.onboarding

import android.app.Application
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.google.gson.Gson
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.retrofit.NetworkResponse
import com.galridex.reader.utility.IpInfoFetcher
import com.galridex.reader.utility.IpInfoFetcher.IpInfoListener
import kotlinx.coroutines.launch
import org.json.JSONObject

class OnBoardingViewModel(application: Application) : BaseViewModel<AuthRequest, LoginViewState>(application) {
    /**
     * Holds a tag string. The code shown here never reads it.
     */
    private val logTag = "OnBoardingViewModel"

    /**
     * Login, Otp and VerifyOtp all report through the same loginResult field. An observer reading
     * only that field cannot tell which of the three requests produced a result.
     */
    private fun requestLogin(login: AuthRequest.Login) {
        // Loading is set synchronously, before the coroutine starts. The view therefore sees it
        // before any network result can arrive.
        setState(LoginViewState(loginResult = LoginResultState.Loading))
        // The coroutine is tied to viewModelScope. If the ViewModel is cleared while the call is
        // pending, neither Success nor Error is set.
        viewModelScope.launch {
            when (val response = OnBoardingRepository.login(login)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(loginResult = LoginResultState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    // The whole Failure response is handed to ApiError. The view gets the error
                    // through that wrapper rather than through the raw response.
                    setState(LoginViewState(loginResult = LoginResultState.Error(ApiError(response))))
                }
            }
        }
    }

    /**
     * Despite the name, this reports through loginResult like requestLogin, not through
     * otpRequestState.
     */
    private fun requestOtp(otp: AuthRequest.Otp) {
        setState(LoginViewState(loginResult = LoginResultState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.requestOtp(otp)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(loginResult = LoginResultState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(loginResult = LoginResultState.Error(ApiError(response))))
                }
            }
        }
    }

    /**
     * Reports only through passwordResetState, so the login fields stay at their defaults while
     * this runs.
     */
    private fun requestPasswordReset(passwordReset: AuthRequest.PasswordReset) {
        setState(LoginViewState(passwordResetState = PasswordResetState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.requestPasswordReset(passwordReset)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(passwordResetState = PasswordResetState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(passwordResetState = PasswordResetState.Error(ApiError(response))))
                }
            }
        }
    }

    private fun requestEmailVerification(emailVerification: AuthRequest.EmailVerification) {
        setState(LoginViewState(emailVerificationState = EmailVerificationState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.requestEmailVerification(emailVerification)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(emailVerificationState = EmailVerificationState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(emailVerificationState = EmailVerificationState.Error(ApiError(response))))
                }
            }
        }
    }

    /**
     * Reached only when SendCode.isResend is false. The resend path uses requestResendCode and a
     * separate state field.
     */
    private fun requestSendCode(sendCode: AuthRequest.SendCode) {
        setState(LoginViewState(otpRequestState = OtpRequestState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.sendCode(sendCode)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(otpRequestState = OtpRequestState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(otpRequestState = OtpRequestState.Error(ApiError(response))))
                }
            }
        }
    }

    /**
     * It takes the same SendCode type as requestSendCode, but calls resendCode and reports through
     * resendCodeState. The view can therefore track a first send and a resend separately.
     */
    private fun requestResendCode(resendCode: AuthRequest.SendCode) {
        setState(LoginViewState(resendCodeState = ResendCodeState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.resendCode(resendCode)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(resendCodeState = ResendCodeState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(resendCodeState = ResendCodeState.Error(ApiError(response))))
                }
            }
        }
    }

    /**
     * Callers reach this through loadIpInfo, or directly from its callbacks. The payload may or
     * may not contain the IP data, and the result lands in socialLoginState.
     */
    private fun fetchUserInfo(userInfo: AuthRequest.UserInfo) {
        setState(LoginViewState(socialLoginState = SocialLoginState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.fetchUserInfo(userInfo)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(socialLoginState = SocialLoginState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(socialLoginState = SocialLoginState.Error(ApiError(response))))
                }
            }
        }
    }

    /**
     * This runs for LoginCredentials events, but it fetches content and reports through
     * contentState, not loginResult.
     */
    private fun fetchContent(credentials: AuthRequest.LoginCredentials) {
        setState(LoginViewState(contentState = ContentState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.fetchContent(credentials)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(contentState = ContentState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(contentState = ContentState.Error(ApiError(response))))
                }
            }
        }
    }

    private fun verifyOtp(verifyOtp: AuthRequest.VerifyOtp) {
        setState(LoginViewState(loginResult = LoginResultState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.verifyOtp(verifyOtp)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(loginResult = LoginResultState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(loginResult = LoginResultState.Error(ApiError(response))))
                }
            }
        }
    }

    /**
     * Success here carries no response data. LanguageState.Success is used as a plain value, so
     * only the outcome reaches the view.
     */
    private fun updateLanguage(language: AuthRequest.Language) {
        setState(LoginViewState(languageState = LanguageState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.updateLanguage(language)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(languageState = LanguageState.Success))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(languageState = LanguageState.Error(ApiError(response))))
                }
            }
        }
    }

    private fun submitEmailPhone(emailPhone: AuthRequest.EmailPhone) {
        setState(LoginViewState(emailPhoneState = EmailPhoneState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.submitEmailPhone(emailPhone)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(emailPhoneState = EmailPhoneState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(emailPhoneState = EmailPhoneState.Error(ApiError(response))))
                }
            }
        }
    }

    private fun signUpWithEmail(signUp: AuthRequest.EmailSignUp) {
        setState(LoginViewState(signUpState = SignUpState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.signUpWithEmail(signUp)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(signUpState = SignUpState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(signUpState = SignUpState.Error(ApiError(response))))
                }
            }
        }
    }

    private fun submitProfile(profile: AuthRequest.Profile) {
        setState(LoginViewState(profileState = ProfileState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.submitProfile(profile)) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(profileState = ProfileState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(profileState = ProfileState.Error(ApiError(response))))
                }
            }
        }
    }

    /**
     * Both Settings and FetchUserInfo events end here. It takes no request data and reports
     * through userLoginState.
     */
    private fun loadSettings() {
        setState(LoginViewState(userLoginState = UserLoginState.Loading))
        viewModelScope.launch {
            when (val response = OnBoardingRepository.fetchSettings()) {
                is NetworkResponse.Success -> {
                    setState(LoginViewState(userLoginState = UserLoginState.Success(response.data!!)))
                }

                is NetworkResponse.Failure -> {
                    setState(LoginViewState(userLoginState = UserLoginState.Error(ApiError(response))))
                }
            }
        }
    }

    /**
     * Requests IP details, then forwards the request to fetchUserInfo whichever way the lookup
     * ends. The lookup therefore never blocks the user-info call. This method is public, so it can
     * also be called without going through handleViewEvent.
     */
    fun loadIpInfo(viewEvent: AuthRequest.UserInfo) {
        IpInfoFetcher.fetch(object : IpInfoListener {
            override fun onIpInfo(ipInfoJson: JSONObject) {
                // The payload has to parse as a JSON object for the merge. For example, a payload
                // of {"id":1} becomes {"id":1,"ipInfo":{...}}.
                val payloadJson = JSONObject(viewEvent.payload)
                payloadJson.put("ipInfo", ipInfoJson)
                // The same event object is changed in place. Anything else holding this UserInfo
                // instance sees the enriched payload too.
                viewEvent.payload = payloadJson.toString()
                fetchUserInfo(viewEvent)
            }

            // On failure the ApiError is dropped. The payload stays as it was and the request
            // still goes ahead.
            override fun onError(apiError: ApiError) {
                fetchUserInfo(viewEvent)

            }

        })
    }

    /**
     * The base handler runs first, for every event, before this class dispatches it. Some branches
     * re-wrap an event rather than handling it directly.
     */
    override fun handleViewEvent(viewEvent: AuthRequest) {
        super.handleViewEvent(viewEvent)
        // Several event types are turned into other requests. SocialLogin becomes a Login whose
        // payload is the event serialized to JSON by Gson. SendOtp is sent back through
        // handleViewEvent as a SendCode, so the base handler runs twice for it. SocialSignUp
        // becomes a UserInfo carrying the same payload.
        when (viewEvent) {
            is AuthRequest.Login -> requestLogin(viewEvent)
            is AuthRequest.Otp -> requestOtp(viewEvent)
            is AuthRequest.Settings -> loadSettings()
            is AuthRequest.PasswordReset -> requestPasswordReset(viewEvent)
            is AuthRequest.VerifyOtp -> verifyOtp(viewEvent)
            is AuthRequest.UserInfo -> loadIpInfo(viewEvent)
            is AuthRequest.SendCode -> if (viewEvent.isResend) requestResendCode(viewEvent) else requestSendCode(
                viewEvent
            )

            is AuthRequest.EmailVerification -> requestEmailVerification(viewEvent)
            is AuthRequest.EmailPhone -> submitEmailPhone(viewEvent)
            is AuthRequest.Profile -> submitProfile(viewEvent)
            is AuthRequest.Language -> updateLanguage(viewEvent)
            is AuthRequest.LoginCredentials -> fetchContent(viewEvent)
            is AuthRequest.EmailSignUp -> signUpWithEmail(viewEvent)
            is AuthRequest.SocialLogin -> requestLogin(AuthRequest.Login(Gson().toJson(viewEvent)))
            is AuthRequest.SendOtp -> handleViewEvent(AuthRequest.SendCode(viewEvent.isResend, Gson().toJson(viewEvent)))
            is AuthRequest.SocialSignUp -> loadIpInfo(AuthRequest.UserInfo(viewEvent.payload))
            is AuthRequest.FetchUserInfo -> loadSettings()
        }
    }


}
