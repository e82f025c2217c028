package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.onboarding.AuthRequest
import app.onboarding.ContentState
import app.onboarding.LoginResultState
import app.onboarding.LoginViewState
import app.onboarding.OnBoardingViewModel
import app.onboarding.OtpRequestState
import app.onboarding.UserLoginState
import app.ui.binding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.LoginModel
import com.galridex.reader.onboarding.mvi.models.UserModel
import com.galridex.reader.utility.IpInfoFetcher
import com.galridex.reader.utility.PermissionDialogs
import com.google.gson.Gson
import org.json.JSONObject

/** The email or phone form LoginActivity opens: password login, email OTP, or the OTP of a phone login. */
class EmailPhoneLoginActivity : BaseMviActivity<LoginViewState, AuthRequest, OnBoardingViewModel>() {
    override val viewModel: OnBoardingViewModel by viewModels()
    lateinit var binding: ActivityEmailPhoneLoginBinding
    private var otpPhone: String? = null
    private var loginType = "email"

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityEmailPhoneLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActivity()
        otpPhone = intent.getStringExtra("MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW")
        if (intent.getBooleanExtra("IS_LOGIN_PHONE", false)) loginType = "phone"
        val emailOtp = intent.getBooleanExtra("is_login_with_email_otp", false)
        binding.emailInput.visibility = if (otpPhone == null && loginType == "email") View.VISIBLE else View.GONE
        binding.phoneInput.visibility = if (otpPhone == null && loginType == "phone") View.VISIBLE else View.GONE
        binding.passwordInput.visibility = if (otpPhone == null && !emailOtp) View.VISIBLE else View.GONE
        binding.otpInput.visibility = if (otpPhone != null) View.VISIBLE else View.GONE
        binding.btnSubmit.setOnClickListener {
            val email = binding.emailInput.text.toString().trim()
            when {
                binding.otpInput.visibility == View.VISIBLE -> viewModel.processIntent(AuthRequest.VerifyOtp(
                    JSONObject().put(if (otpPhone != null) "phone" else "email", otpPhone ?: email).put("otp", binding.otpInput.text.toString()).toString()))
                emailOtp -> viewModel.processIntent(AuthRequest.SendCode(false, JSONObject().put("email", email).toString()))
                else -> IpInfoFetcher.fetch(LoginIpCallback(JSONObject().put("password", binding.passwordInput.text.toString()), this, loginType))
            }
        }
    }

    /** Sends the form's credentials with the device's IP address. */
    fun submitLogin(loginType: String, ipAddress: String, loginJson: JSONObject, email: String, phone: String) {
        viewModel.processIntent(AuthRequest.LoginCredentials(email, loginType, phone, loginJson.put("ip", ipAddress).toString()))
    }

    override fun renderViewState(viewState: LoginViewState) {
        val otpState = viewState.otpRequestState
        if (otpState is OtpRequestState.Success && otpState.result.success == true) binding.otpInput.visibility = View.VISIBLE
        if (otpState is OtpRequestState.Success && otpState.result.success == false) PermissionDialogs.showToast(otpState.result.message)
        if (otpState is OtpRequestState.Error) PermissionDialogs.showToast(otpState.error.message)
        val loginState = viewState.loginResult
        if (loginState is LoginResultState.Success) saveLogin(loginState.response)
        if (loginState is LoginResultState.Error) PermissionDialogs.showToast(loginState.error.message)
        val content = viewState.contentState
        if (content is ContentState.Success) saveLogin(content.response)
        if (content is ContentState.Error) PermissionDialogs.showToast(content.error.message)
        val userState = viewState.userLoginState
        if (userState is UserLoginState.Success) {
            sessionUtility.setLoginToken(Gson().fromJson(userState.response, UserModel::class.java).getLoginToken())
            sessionUtility.saveUserInfo(userState.response)
            val home = Intent(this, HomeActivity::class.java).putExtras(intent.extras ?: Bundle())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("IS_FROM_LOGIN_REGISTER", true)
            if (!home.hasExtra("GO_TO_TAB")) home.putExtra("GO_TO_TAB", if (sessionUtility.isStoreEnabled()) "STORE" else "HOME")
            startActivity(home)
            finish()
        }
    }

    /** Saves the session of a finished login, then fetches the user's info. */
    private fun saveLogin(response: String) {
        val model = Gson().fromJson(response, LoginModel::class.java)
        sessionUtility.saveLoginDetails(model.userId, loginType, model.phone, "", model.authToken, model.sessionId)
        sessionUtility.saveUserId(model.userId)
        appRuntime.setAuthToken(model.authToken)
        viewModel.processIntent(AuthRequest.Settings)
    }
}
