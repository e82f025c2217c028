/*
 * Drives one form through several sign-in paths: the intent's extras pick which inputs show, the
 * submit button picks a request from what is visible and set, and renderViewState reacts to each
 * kind of result. Every successful login, content or sign-up result goes through saveLogin, which
 * stores the session and calls afterLogin; the user-info result then stores the user and routes
 * onward. Subclasses reshape the form in onCreate and the step after a saved session in
 * afterLogin.
 */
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
import app.onboarding.SignUpState
import app.onboarding.SocialLoginState
import app.onboarding.UserLoginState
import app.ui.binding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.LoginModel
import com.galridex.reader.onboarding.mvi.models.UserModel
import com.galridex.reader.utility.GoogleSignInHelper
import com.galridex.reader.utility.IpInfoFetcher
import com.galridex.reader.utility.PermissionDialogs
import com.google.gson.Gson
import navigation.GoToTabType
import org.json.JSONArray
import org.json.JSONObject

/**
 * The email or phone form LoginActivity opens: password login, email OTP, or the OTP of a phone login; with USER_OBJ,
 * a social user's phone: a new one signs up with it (IS_SIGN_UP), an existing one verifies it by OTP.
 */
open class EmailPhoneLoginActivity : BaseMviActivity<LoginViewState, AuthRequest, OnBoardingViewModel>() {
    override val viewModel: OnBoardingViewModel by viewModels()
    lateinit var binding: ActivityEmailPhoneLoginBinding
    /**
     * The phone an OTP went to: from the intent when another screen sent it, or set on a social
     * user's submit; when set, VerifyOtp sends it as phone instead of the email input.
     */
    private var otpPhone: String? = null
    /**
     * "email", "phone" or the social user's type; saved with the session and sent with the
     * credentials.
     */
    private var loginType = "email"
    protected var userObj: JSONObject? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityEmailPhoneLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActivity()
        otpPhone = intent.getStringExtra("MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW")
        // An OTP phone implies a phone login even without IS_LOGIN_PHONE.
        if (intent.getBooleanExtra("IS_LOGIN_PHONE", false) || otpPhone != null) loginType = "phone"
        userObj = intent.getStringExtra("USER_OBJ")?.let { JSONObject(it) }
        // A social user's type replaces loginType ("" when the JSON has none), and its phone, if
        // any, fills the phone input.
        userObj?.let { loginType = it.optString("type"); binding.phoneInput.setText(it.optString("phone")) }
        val emailOtp = intent.getBooleanExtra("is_login_with_email_otp", false)
        // An OTP phone hides every input but the OTP box; a social user trades the password for
        // the phone input; email OTP hides the password.
        binding.emailInput.visibility = if (otpPhone == null && loginType == "email") View.VISIBLE else View.GONE
        binding.phoneInput.visibility = if (otpPhone == null && (loginType == "phone" || userObj != null)) View.VISIBLE else View.GONE
        binding.passwordInput.visibility = if (otpPhone == null && !emailOtp && userObj == null) View.VISIBLE else View.GONE
        binding.otpInput.visibility = if (otpPhone != null) View.VISIBLE else View.GONE
        binding.btnSubmit.setOnClickListener {
            val email = binding.emailInput.text.toString().trim()
            // Order matters: a visible OTP box wins, so once a code was sent the next tap verifies
            // it instead of sending another; the social branches come before email OTP, so
            // USER_OBJ decides even when is_login_with_email_otp is set.
            when {
                binding.otpInput.visibility == View.VISIBLE -> viewModel.processIntent(AuthRequest.VerifyOtp(
                    JSONObject().put(if (otpPhone != null) "phone" else "email", otpPhone ?: email).put("otp", binding.otpInput.text.toString()).toString()))
                userObj != null && intent.getBooleanExtra("IS_SIGN_UP", false) -> viewModel.processIntent(AuthRequest.SocialSignUp(
                    GoogleSignInHelper.buildUserParams(userObj!!.put("phone", binding.phoneInput.text.toString().trim()), intent).toString()))
                userObj != null -> {
                    // Kept so the VerifyOtp after the code arrives sends this phone.
                    otpPhone = binding.phoneInput.text.toString().trim()
                    viewModel.processIntent(AuthRequest.SendCode(false, JSONObject().put("phone", otpPhone).toString()))
                }
                // isLogin is false only on a sign-up intent, so one email OTP request serves both.
                emailOtp -> viewModel.processIntent(AuthRequest.SendCode(false, JSONObject().put("email", email)
                    .put("isLogin", !intent.getBooleanExtra("IS_SIGN_UP", false)).toString()))
                else -> loginWithPassword()
            }
        }
    }

    /**
     * The password field is read at call time, so the retry from chooseEmail reuses what was
     * typed.
     */
    private fun loginWithPassword() =
        IpInfoFetcher.fetch(LoginIpCallback(JSONObject().put("password", binding.passwordInput.text.toString()), this, loginType))

    /** Several accounts share the login's phone or email: the chosen email logs in with the same password. */
    private fun chooseEmail(emails: JSONArray) {
        binding.composeEmails.visibility = View.VISIBLE
        binding.composeEmails.setContent {
            LoginScaffoldContent({ email ->
                binding.composeEmails.visibility = View.GONE
                binding.emailInput.setText(email)
                loginWithPassword()
            }, List(emails.length()) { emails.getString(it) }, this)
        }
    }

    /** Sends the form's credentials with the device's IP address. */
    fun submitLogin(loginType: String, ipAddress: String, loginJson: JSONObject, email: String, phone: String) {
        // Adds the IP to the given JSON itself before it goes with the email, type and phone.
        viewModel.processIntent(AuthRequest.LoginCredentials(email, loginType, phone, loginJson.put("ip", ipAddress).toString()))
    }

    override fun renderViewState(viewState: LoginViewState) {
        // Each sub-state is checked on its own, so one render can act on several results.
        val otpState = viewState.otpRequestState
        // Revealing the OTP box switches the submit button to verifying; a send the server marks
        // unsuccessful shows its message instead.
        if (otpState is OtpRequestState.Success && otpState.result.success == true) binding.otpInput.visibility = View.VISIBLE
        if (otpState is OtpRequestState.Success && otpState.result.success == false) PermissionDialogs.showToast(otpState.result.message)
        if (otpState is OtpRequestState.Error) PermissionDialogs.showToast(otpState.error.message)
        val loginState = viewState.loginResult
        if (loginState is LoginResultState.Success) saveLogin(loginState.response)
        if (loginState is LoginResultState.Error) PermissionDialogs.showToast(loginState.error.message)
        val content = viewState.contentState
        // chooseEmail returns Unit, never null, so saveLogin runs only when the response has no
        // multipleUsers array.
        if (content is ContentState.Success) JSONObject(content.response).optJSONArray("multipleUsers")?.let { chooseEmail(it) }
            ?: saveLogin(content.response)
        if (content is ContentState.Error) PermissionDialogs.showToast(content.error.message)
        val signUp = viewState.signUpState
        if (signUp is SignUpState.Success) saveLogin(signUp.response)
        if (signUp is SignUpState.Error) PermissionDialogs.showToast(signUp.error.message)
        val social = viewState.socialLoginState
        // Runs only with a social user; optString with a null default sends missing tokens as null
        // rather than empty strings.
        if (social is SocialLoginState.Success) userObj?.let { viewModel.processIntent(AuthRequest.SocialLogin(it.optString("type"),
            it.optString("userID", null), it.optString("accessToken", null), it.optString("id_token", null), it.optString("auth_code", null))) }
        if (social is SocialLoginState.Error) PermissionDialogs.showToast(social.error.message)
        val userState = viewState.userLoginState
        if (userState is UserLoginState.Success) {
            sessionUtility.setLoginToken(Gson().fromJson(userState.response, UserModel::class.java).getLoginToken())
            sessionUtility.saveUserInfo(userState.response)
            finish()
            // The login screen's extras came along: its route, by the same rule.
            openAfterLogin(intent.getStringExtra("GO_TO_TAB") == GoToTabType.LIVE_SESSIONS.name, intent.getStringExtra("COURSE_WEB_URL"),
                intent.getStringExtra("IS_CART_READY"), intent.getBooleanExtra("BOOK_ENTITY_FLAG", false)) {
                // Home gets all of this screen's extras plus the login-origin flag and GO_TO_TAB
                // as homeTab maps it; CLEAR_TASK leaves Home as the only screen in the task.
                startActivity(Intent(this, HomeActivity::class.java).putExtras(intent.extras ?: Bundle())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("IS_FROM_LOGIN_REGISTER", true)
                    .putExtra("GO_TO_TAB", homeTab(intent.getStringExtra("GO_TO_TAB"))))
            }
        }
    }

    /** Saves the session of a finished login, then fetches the user's info. */
    private fun saveLogin(response: String) {
        val model = Gson().fromJson(response, LoginModel::class.java)
        sessionUtility.saveLoginDetails(model.userId, loginType, model.phone, "", model.authToken, model.sessionId)
        sessionUtility.saveUserId(model.userId)
        // The runtime gets the token before afterLogin sends its request.
        appRuntime.setAuthToken(model.authToken)
        afterLogin()
    }

    /**
     * The step after a saved session; CustomFieldsActivity overrides it to send the profile first.
     */
    protected open fun afterLogin() = viewModel.processIntent(AuthRequest.Settings)
}
