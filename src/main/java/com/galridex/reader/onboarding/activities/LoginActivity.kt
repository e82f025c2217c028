/*
 * Runs the sign-in and sign-up screen: it reads launch extras and org config into fields, shows
 * the classic or new layout with the login options the config turns on, and starts phone OTP,
 * email, Facebook, Google, Kakao or SSO sign-in. Google and Kakao open a browser page whose
 * redirect comes back through onNewIntent with a code, while Facebook answers through the SDK
 * callback fed from onActivityResult, and each of these sends an AuthRequest.SocialLogin to the
 * view model. renderViewState reacts to four separate slices of LoginViewState (user login, social
 * login, login result and OTP request), routing new social users to profile fields, sign-up or
 * phone verification and finishing existing users through openAfterLogin. The provider and token
 * fields set when a login starts are read again when later states arrive, so they must stay set
 * until the flow ends. onCreate must inflate the binding before readIntentExtras, which must run
 * before setUI.
 */
package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import appresources.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.Gson
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.activity.SSOActivity
import com.galridex.reader.activity.WebviewActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.livesessions.LiveSessionsLandingPageActivity
import com.galridex.reader.home.livesessions.LiveSessionsPostPaymentActivity
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.LoginModel
import com.galridex.reader.onboarding.mvi.models.OrgModel
import com.galridex.reader.onboarding.mvi.models.UserModel
import com.galridex.reader.utility.AnalyticsTracker
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.FileUtils
import com.galridex.reader.utility.GoogleSignInHelper
import com.galridex.reader.utility.PermissionDialogs
import com.galridex.reader.utility.SdkInitializer
import com.galridex.reader.utility.SessionUtility
import onboarding.components.LoginButtonWithImage
import app.ui.binding.ActivityLoginBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.GoToTabType
import app.onboarding.AuthRequest
import app.onboarding.LoginResultState
import app.onboarding.LoginViewState
import app.onboarding.OnBoardingViewModel
import app.onboarding.OtpRequestState
import app.onboarding.SocialLoginState
import app.onboarding.UserLoginState
import org.json.JSONObject
import java.io.File

class LoginActivity : BaseMviActivity<LoginViewState, AuthRequest, OnBoardingViewModel>() {
    /**
     * Set true only on the paths that send a new social user on to sign-up. While it is true, a
     * social-login success resends the stored credentials, navigateToHome marks the user as not
     * existing, and the completed-login analytics in the login result are skipped.
     */
    private var isSocialLogin: Boolean = false
    /**
     * Read from IS_POST_PAYMENT; applyPostPaymentLayout uses it last in onCreate to hide the mode
     * switch and skip rows and to choose between the phone button and the options layout.
     */
    private var isPostPayment = false
    private var emailId: String? = null
    private var suggestType: String? = null
    /**
     * Provider switches read from org config in readIntentExtras. setUI hides every button of a
     * disabled provider after its branches run, and the compose icon row adds only the enabled
     * providers.
     */
    private var kakaoLoginEnabled = false
    private var googleLoginEnabled = false
    private var fbLoginEnabled = false
    /**
     * Chooses the email OTP wording in updateButtonLabels and the OTP route in
     * navigateToEmailLogin.
     */
    private var useWebsiteV2 = false
    /**
     * Kept as a string: openAfterLogin opens billing only when it equals "true" exactly, and
     * launchSsoLogin passes it on unchanged.
     */
    private var cartReady: String? = null
    private var courseWebUrl: String? = null
    /**
     * When true, a finished login only finishes this screen; it also lets COURSE_WEB_URL pass
     * through to the SSO screen.
     */
    private var bookEntityFlag = false
    private var orgType: String = ""
    private var goToTab: String? = null
    /**
     * Holds "fb", "google" or "kakao" and is set before a provider flow starts. onNewIntent
     * accepts a redirect only for the matching provider, and renderViewState reads it to choose
     * which credentials go into sign-up extras, analytics and the saved login type.
     */
    private var loginProvider: String? = null
    /**
     * Credentials of the current provider flow, kept so a later social-login success can resend
     * them and new-user branches can copy them into USER_OBJ or profile extras.
     */
    private var fbUserId: String? = null
    private var fbAccessToken: String? = null
    private var googleIdToken: String? = null
    private var kakaoAccessToken: String? = null
    private var googleAuthCode: String? = null
    /**
     * Both stay null unless Facebook login is enabled, so the safe calls in loginWithFacebook and
     * onActivityResult do nothing in that case.
     */
    private var loginManager: LoginManager? = null
    private var callbackManager: CallbackManager? = null
    /**
     * OTP-related config flags; setUI and applyPostPaymentLayout use loginWithOtp, and the login
     * result branches use primaryPhoneField to send users to phone entry or verification.
     */
    private var loginWithOtp: Boolean = true
    private var primaryPhoneField: Boolean = false
    private var userMobileVerify: Boolean = false
    private var isSignUp: Boolean = false
    /**
     * Set when GO_TO_TAB is LIVE_SESSIONS; it skips the login layout, and after login it keeps new
     * users out of the profile-fields screen and sends everyone to openAfterLogin's live-session
     * routes.
     */
    private var isLiveSession: Boolean = false
    /**
     * The only read permission asked of Facebook in loginWithFacebook.
     */
    private val emailPermission = "email"

    /**
     * Assigned in onCreate before readIntentExtras and setUI call isNewLoginUi on it; the other
     * session calls go through sessionUtility reached through BaseMviActivity.
     */
    lateinit var mSession: SessionUtility

    /**
     * With the new UI, these prefill the phone field and country picker in setUI when checkout
     * launched the screen with a number.
     */
    private var singleClickCheckout = false
    private var phoneNumber: String? = null
    /**
     * Filled from the USER_OBJ extra; the local userJson values built in renderViewState shadow
     * this field and do not change it.
     */
    private var userJson: JSONObject = JSONObject()
    private lateinit var binding: ActivityLoginBinding
    /**
     * Flipped on each switchSignUpMode relaunch through IS_FIRST; its value before the switch
     * picks the slide direction, so repeated switches alternate forward and reverse animations.
     */
    private var isFirst: Boolean = true
    /**
     * Together with suggestType, drives the suggested-login banner in setUI; onNewIntent can
     * update both.
     */
    private var isSuggestLogin: Boolean = false

    override val viewModel: OnBoardingViewModel by viewModels()
    private val logTag: String = "LoginActivity"


    /**
     * Loads extras and config into fields and sets the first layout visibilities. It needs binding
     * inflated and mSession assigned, since it changes views and calls isNewLoginUi; in the
     * live-session case it also starts Google auth at once.
     */
    private fun readIntentExtras() {
        singleClickCheckout = intent.getBooleanExtra("IS_SINGLE_CLICK_CHECKOUT", false)

        val userObj = intent.getStringExtra("USER_OBJ")
        // JSONObject throws JSONException for a malformed USER_OBJ string; an absent extra leaves
        // the empty object in place.
        if (userObj != null) {
            userJson = JSONObject(userObj)
        }

        val phone = intent.getStringExtra("PHONE_NUMBER")
        if (phone != null) {
            phoneNumber = phone
        }

        useWebsiteV2 = sessionUtility.getNestedConfigBoolean("UIConfig", "websiteV2", false)
        goToTab = intent.getStringExtra("GO_TO_TAB")
        isSignUp = intent.getBooleanExtra("IS_SIGN_UP", false)

        // valueOf throws IllegalArgumentException for a name that is not a GoToTabType constant; a
        // null goToTab gives a null tab and the normal layout.
        val tab = goToTab?.let { GoToTabType.valueOf(it) }
        // Live session: the header and content are hidden and only the loader shows. loginProvider
        // is set to google before launching so the redirect handled in onNewIntent is accepted.
        if (tab == GoToTabType.LIVE_SESSIONS) {
            isLiveSession = true
            binding.headerContainer.visibility = View.INVISIBLE
            binding.contentContainer.visibility = View.INVISIBLE
            binding.progressLayout.loader.visibility = View.VISIBLE
            loginProvider = "google"
            launchGoogleAuth()
        } else {
            binding.headerContainer.visibility = View.VISIBLE
            binding.contentContainer.visibility = View.VISIBLE

            // The new layout is used only for login; sign-up always gets the classic layout, and
            // setUI sets these visibilities again.
            if (mSession.isNewLoginUi() && !isSignUp) {
                binding.layoutClassicLogin.visibility = View.GONE
                binding.layoutNewLogin.visibility = View.VISIBLE
            } else {
                binding.layoutClassicLogin.visibility = View.VISIBLE
                binding.layoutNewLogin.visibility = View.GONE
            }
            binding.progressLayout.loader.visibility = View.GONE
        }

        binding.tvAppName.text = getString(R.string.app_name)
        isSuggestLogin = intent.getBooleanExtra("is_suggest_login", false)
        suggestType = intent.getStringExtra("suggest_type")
        isPostPayment = intent.getBooleanExtra("IS_POST_PAYMENT", false)
        emailId = intent.getStringExtra("EMAIL_ID")
        isFirst = intent.getBooleanExtra("IS_FIRST", true)
        cartReady = intent.getStringExtra("IS_CART_READY")
        courseWebUrl = intent.getStringExtra("COURSE_WEB_URL")
        goToTab = intent.getStringExtra("GO_TO_TAB")
        bookEntityFlag = intent.getBooleanExtra("BOOK_ENTITY_FLAG", false)

        orgType = sessionUtility.getOrgType()

        // Each flag is on only when the config value equals "true" ignoring case, so "TRUE" turns
        // it on and any other text leaves it off.
        loginWithOtp =
            sessionUtility.getConfigValue("loginWithOTP").equals("true", ignoreCase = true)
        primaryPhoneField =
            sessionUtility.getConfigValue("primaryFieldPhone").equals("true", ignoreCase = true)
        userMobileVerify =
            sessionUtility.getConfigValue("userMobileVerify").equals("true", ignoreCase = true)
        googleLoginEnabled = sessionUtility.isConfigEnabled("loginWithGoogle")
        kakaoLoginEnabled = sessionUtility.isConfigEnabled("defaultKakaoLoginEnabled")
        fbLoginEnabled = sessionUtility.getConfigValue("loginWithFb").equals("true", ignoreCase = true)

        // The Facebook SDK is set up only here, so with the flag off no callback is registered and
        // Facebook results are never handled.
        if (fbLoginEnabled) {
            setupFacebookLogin()
        }
    }

    /**
     * Initializes the SDK and registers one callback on the login manager. A success issues a
     * Graph "me" request for the user id, and only its response sends SocialLogin; the result
     * reaches this callback through callbackManager, which onActivityResult feeds.
     */
    private fun setupFacebookLogin() {
        SdkInitializer.initialize()
        callbackManager = CallbackManager.Factory.create()
        loginManager = LoginManager.getInstance()
        loginManager?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The lambda runs after executeAsync returns the Graph response. A null response
                // or body leaves fbUserId null and still sends the request, while a body without
                // "id" makes getString throw and the catch below drops the login.
                val request = GraphRequest.newMeRequest(result.accessToken) { _, response ->
                    try {
                        loginProvider = "fb"
                        fbUserId = response?.jsonObject?.getString("id")
                        fbAccessToken = result.accessToken?.token
                        viewModel.processIntent(AuthRequest.SocialLogin(loginProvider, fbUserId, fbAccessToken))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The fields parameter limits the Graph response to the id, which is all the
                // callback reads.
                val bundle = Bundle()
                bundle.putString("fields", "id")
                request.parameters = bundle
                request.executeAsync()
            }

            // A cancelled Facebook dialog changes nothing on screen and sends no request.
            override fun onCancel() {}

            // Facebook errors are only printed; no toast or state change follows.
            override fun onError(error: FacebookException) {
                error.printStackTrace()
            }
        })
    }

    /**
     * Fills button labels through getLocalizedString with both a resource id and a key. Sign-up
     * and login each pick email or email OTP wording from useWebsiteV2; Google and Kakao labels
     * are set only in the sign-up branch, so login keeps their layout text.
     */
    private fun updateButtonLabels() {
        if (isSignUp) {
            binding.btnPhone.text = appRuntime.getLocalizedString(R.string.sign_up_with_phone_number, "sign_up_with_phone_number")
            if (useWebsiteV2) {
                binding.btnEmail.text = appRuntime.getLocalizedString(R.string.sign_up_with_email_otp, "sign_up_with_email_otp")
            } else {
                binding.btnEmail.text = appRuntime.getLocalizedString(R.string.sign_up_with_email, "sign_up_with_email")
            }
            binding.btnFacebook.text = appRuntime.getLocalizedString(R.string.sign_up_with_facebook, "sign_up_with_facebook")
            binding.btnGoogle.text = appRuntime.getLocalizedString(R.string.sign_up_with_google, "sign_up_with_google")
            binding.btnKakao.text = appRuntime.getLocalizedString(R.string.sign_up_with_kakao, "sign_up_with_kakao")
        } else {
            binding.btnPhone.text = appRuntime.getLocalizedString(R.string.login_with_phone_number, "login_with_phone_number")
            if (useWebsiteV2) {
                binding.btnEmail.text = appRuntime.getLocalizedString(R.string.login_with_email_otp, "login_with_email_otp")
            } else {
                binding.btnEmail.text = appRuntime.getLocalizedString(R.string.login_with_email, "login_with_email")
            }
            binding.btnFacebook.text = appRuntime.getLocalizedString(R.string.login_with_facebook, "login_with_facebook")
        }
        // These labels are the same in both modes.
        binding.tvOrContinueWith.text = appRuntime.getLocalizedString(R.string.or_continue_with, "or_continue_with")
        binding.tvSkipForNow.text = appRuntime.getLocalizedString(R.string.skip_for_now, "skip_for_now")
        binding.tvEmailVerificationTitle.text = appRuntime.getLocalizedString(R.string.email_verification, "email_verification")
        binding.tvKakaoEmailMessage.text =
            appRuntime.getLocalizedString(
                R.string.we_couldn_t_confirm_your_email_through_kakao_login_to_continue_please_verify_your_email,
                "we_couldn_t_confirm_your_email_through_kakao_login_to_continue_please_verify_your_email"
            )
    }

    private fun setupTermsText() {
        var applicationURL = mSession.getWebsiteUrl()!!

        if (!applicationURL.startsWith("http")) {
            applicationURL = "https://" + mSession.getWebsiteUrl()
        }

        // Both pages get the mobile query so the site can serve its mobile form.
        val termsUrl = "$applicationURL/termsofuse?mobile"
        val privacyUrl = "$applicationURL/privacypolicy?mobile"

        val termsText = SpannableString(getString(R.string.by_continuing_you_agree_to_our_terms_of_service_and_privacy_policy))
        // Each span opens its page in a Custom Tab when AppUtils returns an intent, and otherwise
        // in WebviewActivity with TITLE and URL extras.
        val termsSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val customTabsIntent =
                    AppUtils.getCustomTabsIntent(this@LoginActivity)
                if (customTabsIntent != null) {
                    customTabsIntent.launchUrl(this@LoginActivity, Uri.parse(termsUrl))
                } else {
                    val intent = Intent(this@LoginActivity, WebviewActivity::class.java)
                    intent.putExtra("TITLE", getString(R.string.termsofuse))
                    intent.putExtra("URL", termsUrl)
                    startActivity(intent)
                }
            }
        }
        val privacySpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val customTabsIntent =
                    AppUtils.getCustomTabsIntent(this@LoginActivity)
                if (customTabsIntent != null) {
                    customTabsIntent.launchUrl(this@LoginActivity, Uri.parse(privacyUrl))
                } else {
                    val intent = Intent(this@LoginActivity, WebviewActivity::class.java)
                    intent.putExtra("TITLE", getString(R.string.privacypolicy))
                    intent.putExtra("URL", privacyUrl)
                    startActivity(intent)
                }
            }
        }

        // setSpan takes start and end character offsets, end exclusive, so these fixed ranges of
        // 16 and 14 characters link whatever text sits there. They must match where the two link
        // phrases fall in the resource string, and the string must be at least 67 characters long
        // or setSpan throws.
        termsText.setSpan(termsSpan, 32, 48, 0)
        termsText.setSpan(privacySpan, 53, 67, 0)
        termsText.setSpan(UnderlineSpan(), 32, 48, 0)
        termsText.setSpan(UnderlineSpan(), 53, 67, 0)
        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the text shows
        // but does not react.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.setText(termsText, TextView.BufferType.SPANNABLE)

        binding.tvTerms.isSelected = true


        // The same spannable goes to the new layout's terms view, so both layouts share the two
        // links.
        binding.tvTermsNew.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTermsNew.setText(termsText, TextView.BufferType.SPANNABLE)

        binding.tvTermsNew.isSelected = true
    }


    /**
     * Chooses visible buttons and sections from isSignUp, the new-UI flag and the enabled
     * providers, then sets labels and the suggested-login banner. onCreate and onNewIntent both
     * call it, so every branch sets the visibilities it relies on rather than assuming earlier
     * ones.
     */
    private fun setUI() {
        // Sign-up shows email, Google and Facebook buttons but no phone button; the provider
        // checks below still hide a disabled provider.
        if (isSignUp) {
            binding.btnEmail.visibility = View.VISIBLE
            binding.btnGoogle.visibility = View.VISIBLE
            binding.btnFacebook.visibility = View.VISIBLE
            binding.btnPhone.visibility = View.GONE
            binding.layoutSocialOptions.visibility = View.GONE
            binding.layoutSwitchMode.visibility = View.VISIBLE
            binding.tvTerms.visibility = View.VISIBLE
            binding.layoutSkip.visibility = View.GONE
            binding.tvSwitchLabel.text = appRuntime.getLocalizedString(R.string.already_have_an_account, "already_have_an_account")
            binding.tvSwitchAction.text = appRuntime.getLocalizedString(R.string.login, "login")
            val layoutParams =
                binding.layoutSwitchMode.layoutParams as LinearLayoutCompat.LayoutParams
            // setMargins takes pixels, so the 8dp top margin is converted first.
            layoutParams.setMargins(0, PermissionDialogs.dpToPx(8), 0, 0)
            binding.layoutSwitchMode.layoutParams = layoutParams
        } else {
            if (mSession.isNewLoginUi()) {
                binding.layoutClassicLogin.visibility = View.GONE
                binding.layoutNewLogin.visibility = View.VISIBLE
                // Checkout prefill: a number beginning with +91 sets the picker to 91 and puts the
                // remaining digits in the field, for example +91 followed by ten digits leaves
                // those ten digits.
                if (singleClickCheckout) {
                    if (!phoneNumber.isNullOrEmpty()) {
                        if (phoneNumber!!.startsWith("+91")) {
                            binding.countryCodePicker.setCountryForPhoneCode(91)
                            val localNumber: String = phoneNumber!!.replace("+91", "")
                            binding.editProfilePhone.setText(localNumber)
                        } else {
                            // Other numbers take their code from AppUtils with the plus removed,
                            // so a +44 number sets the picker to 44. A null or non-numeric code
                            // throws here.
                            val code = AppUtils.getCountryCode(this, phoneNumber)
                            binding.countryCodePicker.setCountryForPhoneCode(
                                Integer.parseInt(
                                    code!!.replace("+", "")
                                )
                            )
                            val userPhone: String = formatPhoneNumber(phoneNumber!!)
                            binding.editProfilePhone.setText(userPhone)
                        }
                    }
                }

                val composeView = binding.composeSocialButtons
                // The composition is disposed when the view tree's lifecycle owner is destroyed
                // rather than when the view is detached.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // Stays true until an icon is placed, so spacers go only between icons
                var isFirstButton = true
                composeView.setContent {
                    // Every icon has weight 1, so present icons share the width equally. With
                    // Google and Facebook on, the row is Google, 16dp, Facebook, 16dp, email; with
                    // neither, email alone fills it.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 0.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (googleLoginEnabled) {
                            LoginButtonWithImage(
                                Modifier.weight(1f).align(Alignment.CenterVertically),
                                R.drawable.ic_logo_google,
                                GoogleLoginAction(this@LoginActivity)
                            )
                            isFirstButton = false
                        }
                        if (fbLoginEnabled) {
                            if (!isFirstButton) {
                                Spacer(Modifier.width(16.dp))
                            }
                            LoginButtonWithImage(
                                Modifier.weight(1f).align(Alignment.CenterVertically),
                                R.drawable.ic_logo_fb,
                                FacebookLoginAction(this@LoginActivity)
                            )
                            isFirstButton = false
                        }
                        // The email icon is added in every case, with a spacer only if Google or
                        // Facebook came before it.
                        if (!isFirstButton) {
                            Spacer(Modifier.width(16.dp))
                        }
                        LoginButtonWithImage(
                            Modifier.weight(1f).align(Alignment.CenterVertically),
                            R.drawable.ic_email_new,
                            EmailLoginAction(this@LoginActivity)
                        )
                    }
                }

                binding.tvMobileLoginTitle.text = "Welcome back"
                binding.tvMobileLoginTitle.setTextColor(ContextCompat.getColor(this, R.color.black))

            } else {
                binding.layoutClassicLogin.visibility = View.VISIBLE
                binding.layoutNewLogin.visibility = View.GONE
                binding.tvTerms.visibility = View.GONE
                // Classic login with OTP shows the phone button; when Google or Facebook is on,
                // the email button is swapped for the social icon row, otherwise email stays and
                // the row hides.
                if (loginWithOtp) {
                    binding.btnPhone.visibility = View.VISIBLE
                    binding.btnEmail.visibility = View.VISIBLE
                    binding.btnGoogle.visibility = View.GONE
                    binding.btnFacebook.visibility = View.GONE
                    if (googleLoginEnabled || fbLoginEnabled) {
                        binding.btnEmail.visibility = View.GONE
                        binding.layoutSocialOptions.visibility = View.VISIBLE
                    } else {
                        binding.btnEmail.visibility = View.VISIBLE
                        binding.layoutSocialOptions.visibility = View.GONE
                    }
                } else {
                    binding.btnPhone.visibility = View.GONE
                    binding.btnEmail.visibility = View.VISIBLE
                    binding.btnGoogle.visibility = View.VISIBLE
                    binding.btnFacebook.visibility = View.VISIBLE
                    binding.layoutSocialOptions.visibility = View.GONE
                }
                // Skip replaces the mode switch only when the org config allows it and the build's
                // is_galridex_app flag is false.
                if (sessionUtility.getAppConfigBoolean("skipSignUpWelcomeScreen", false) && !resources.getBoolean(
                        R.bool.is_galridex_app
                    )
                ) {
                    binding.layoutSkip.visibility = View.VISIBLE
                    binding.layoutSwitchMode.visibility = View.GONE
                } else {
                    binding.layoutSkip.visibility = View.GONE
                    binding.layoutSwitchMode.visibility = View.VISIBLE
                    val layoutParams =
                        binding.layoutSwitchMode.layoutParams as LinearLayoutCompat.LayoutParams
                    // Here the switch row gets 8dp above and 70dp below, unlike the sign-up
                    // branch's 8dp top only.
                    layoutParams.setMargins(0, PermissionDialogs.dpToPx(8), 0, PermissionDialogs.dpToPx(70))
                    binding.layoutSwitchMode.layoutParams = layoutParams
                    binding.tvSwitchLabel.text = appRuntime.getLocalizedString(R.string.signup_label, "signup_label")
                    binding.tvSwitchAction.text = appRuntime.getLocalizedString(R.string.signup_, "signup_")
                }
            }
        }


        // These checks run after every branch, so a provider turned off in config stays hidden
        // even where a branch made its buttons visible.
        if (!fbLoginEnabled) {
            binding.btnFacebook.visibility = View.GONE
            binding.btnFacebookIcon.visibility = View.GONE
        }

        if (!googleLoginEnabled) {
            binding.btnGoogle.visibility = View.GONE
            binding.btnGoogleIcon.visibility = View.GONE
        }

        if (!kakaoLoginEnabled) {

            binding.btnKakao.visibility = View.GONE
        }


        // Labels are set after visibility and before the banner, because the banner branch
        // overwrites the email button text.
        updateButtonLabels()

        // The banner shows only in login mode. Both emailOtp and google suggest Google, fb
        // suggests Facebook, and any other type hides the banner; the matching regular button is
        // hidden while the banner offers it.
        if (isSuggestLogin && !isSignUp) {
            binding.btnEmail.text = appRuntime.getLocalizedString(R.string.login_with_email_otp, "login_with_email_otp")
            if (suggestType == "emailOtp") {
                binding.tvSuggestLogin.text = appRuntime.getLocalizedString(R.string.suggest_email_otp_login, "suggest_email_otp_login")
                binding.btnSuggestedLogin.text = appRuntime.getLocalizedString(R.string.login_with_google, "login_with_google")
                binding.btnSuggestedLogin.icon = getDrawable(R.drawable.ic_logo_google)
                binding.btnGoogle.visibility = View.GONE
                binding.layoutSuggestLogin.visibility = View.VISIBLE
            } else {
                if (suggestType == "google") {
                    binding.tvSuggestLogin.text = appRuntime.getLocalizedString(R.string.suggest_google_login, "suggest_google_login")
                    binding.btnSuggestedLogin.text = appRuntime.getLocalizedString(R.string.login_with_google, "login_with_google")
                    binding.btnSuggestedLogin.icon = getDrawable(R.drawable.ic_logo_google)
                    binding.btnGoogle.visibility = View.GONE
                    binding.layoutSuggestLogin.visibility = View.VISIBLE
                } else if (suggestType == "fb") {
                    binding.tvSuggestLogin.text = appRuntime.getLocalizedString(R.string.suggest_fb_login, "suggest_fb_login")
                    binding.btnSuggestedLogin.text = appRuntime.getLocalizedString(R.string.login_with_facebook, "login_with_facebook")
                    binding.btnSuggestedLogin.icon = getDrawable(R.drawable.ic_logo_fb)
                    binding.btnFacebook.visibility = View.GONE
                    binding.layoutSuggestLogin.visibility = View.VISIBLE
                } else {
                    binding.layoutSuggestLogin.visibility = View.GONE
                }
            }
        } else {
            binding.layoutSuggestLogin.visibility = View.GONE
        }

    }

    /**
     * Logs the chosen method as sign_up or login before navigating, so analytics records the tap
     * even if navigation fails.
     */
    internal fun openEmailLogin() {
        AnalyticsTracker.trackLoginMethod(
            if (isSignUp) "sign_up" else "login",
            "email"
        )
        navigateToEmailLogin()
    }

    /**
     * Routes to the email flow, always copying the launch extras so checkout and tab context
     * travel along. Sign-up goes to email OTP with websiteV2, else to CreateNewAccountActivity;
     * login goes to email OTP without the name field when suggested or with websiteV2, else to
     * plain email login.
     */
    private fun navigateToEmailLogin() {
        if (isSignUp) {
            if (useWebsiteV2) {
                val emailIntent = Intent(this, EmailPhoneLoginActivity::class.java)
                val extras = intent.extras ?: Bundle()
                startActivity(
                    emailIntent.putExtras(extras)
                        .putExtra("is_login_with_email_otp", true)
                        .putExtra("is_from_login_page", true)
                )
            } else {
                val signUpIntent = Intent(this, CreateNewAccountActivity::class.java)
                val extras = getIntent().extras ?: Bundle()
                startActivity(signUpIntent.putExtras(extras))
            }
        } else {
            if (isSuggestLogin || useWebsiteV2) {
                val emailIntent = Intent(this, EmailPhoneLoginActivity::class.java)
                val extras = getIntent().extras ?: Bundle()
                startActivity(
                    emailIntent.putExtras(extras)
                        .putExtra("is_login_with_email_otp", true)
                        .putExtra("is_from_login_page", true)
                        .putExtra("SHOW_NAME_FIELD", false)
                )
            } else {
                val emailIntent = Intent(this, EmailPhoneLoginActivity::class.java)
                val extras = getIntent().extras ?: Bundle()
                startActivity(emailIntent.putExtras(extras).putExtra("IS_EMAIL_LOGIN", true))
            }
        }
    }

    /**
     * Opens home as a fresh task. A pending social sign-up marks the user as not existing first,
     * and homeTab chooses the tab extra from goToTab and config.
     */
    private fun navigateToHome() {
        if (isSocialLogin) {
            sessionUtility.setExistingUser(false)
        }
        val homeIntent = Intent(this, HomeActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so back from home
        // does not return to login.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Here the extras are never null, because goToTab was read from them. All extras are
        // copied for the order details tab, before the values set below.
        if (goToTab == "ORDER_DETAILS") {

            homeIntent.putExtras(intent.extras!!)
        }
        homeIntent.putExtra("IS_FROM_LOGIN_REGISTER", true)
        // IS_SIGN_UP is given isSocialLogin here, not isSignUp.
        homeIntent.putExtra("IS_SOCIAL_LOGIN", isSocialLogin)
        homeIntent.putExtra("group", loginProvider)
        homeIntent.putExtra("IS_SIGN_UP", isSocialLogin)
        homeIntent.putExtra("GO_TO_TAB", homeTab(goToTab))
        startActivity(homeIntent)
        finish()
    }

    /**
     * Shows the ERROR_MESSAGE extra as an alert when present and non-empty. switchSignUpMode
     * blanks it on relaunch, so the alert does not show again after changing mode.
     */
    private fun checkErrorMessage() {
        val errorMessage = intent.getStringExtra("ERROR_MESSAGE")
        if (errorMessage != null && errorMessage.isNotEmpty()) {
            PermissionDialogs.showAlert(
                this,
                appRuntime.getLocalizedString(R.string.error, "error"),
                errorMessage
            )
        }
    }

    /**
     * Stores the Google id token and code so a later social-login success and the new-user
     * branches can reuse them, then sends SocialLogin with null Facebook fields.
     */
    private fun handleGoogleAuth(idToken: String?, authCode: String?) {
        loginProvider = "google"
        googleIdToken = idToken
        googleAuthCode = authCode
        viewModel.processIntent(AuthRequest.SocialLogin(loginProvider, null, null, googleIdToken, authCode))

    }

    /**
     * Opens the server's Google page in a Custom Tab; the redirect back brings id_token and code
     * to onNewIntent, which acts only while loginProvider is google. Without Custom Tab support
     * the user is asked by toast to log in with email instead.
     */
    private fun launchGoogleAuth() {
        var googleAuthUrl = sessionUtility.getWebsiteUrl()!!
        if (!googleAuthUrl.startsWith("http")) {
            googleAuthUrl = "https://" + sessionUtility.getWebsiteUrl()
        }

        googleAuthUrl += "/t/public/google/authenticate?redirectUri=sampleapp://login.example"
        Log.d(logTag, "setClickAndUIListeners: $googleAuthUrl")

        val customTabsIntent = AppUtils.getCustomTabsIntent(this)
        if (customTabsIntent != null) {
            customTabsIntent.launchUrl(this, Uri.parse(googleAuthUrl))
        } else {
            PermissionDialogs.showToast(appRuntime.getLocalizedString(R.string.please_login_via_email, "please_login_via_email"))
        }
    }

    /**
     * The Kakao redirect code is kept in kakaoAccessToken and sent as the token argument; for a
     * new user the login result replaces it with the server's accessToken.
     */
    private fun handleKakaoCode(code: String?) {
        kakaoAccessToken = code
        viewModel.processIntent(AuthRequest.SocialLogin(loginProvider, null, code))
    }

    /**
     * Does nothing unless ssoEnabled is on. Otherwise it starts SSOActivity with the cart, tab and
     * login URL and finishes this screen, so SSO replaces the login layout built just before.
     */
    private fun launchSsoLogin() {

        if (sessionUtility.getOrgConfigBoolean("ssoEnabled", false)) {
            val ssoIntent = Intent(this, SSOActivity::class.java)
            ssoIntent.putExtra("IS_CART_READY", cartReady)
            ssoIntent.putExtra("GO_TO_TAB", goToTab)
            // The logout URL is added only when the launch intent was marked is_logout.
            if (intent.getBooleanExtra("is_logout", false)) {
                ssoIntent.putExtra(
                    "LOGOUT_URL",
                    sessionUtility.getConfigValue("ssoLogoutUrl")
                )
            }
            if (bookEntityFlag && intent.hasExtra("COURSE_WEB_URL")) {
                ssoIntent.putExtra(
                    "COURSE_WEB_URL",
                    intent.getStringExtra("COURSE_WEB_URL")
                )
            }
            ssoIntent.putExtra(
                "URL",
                sessionUtility.getConfigValue("ssoLoginUrl")
            )
            startActivity(ssoIntent)
            finish()
        }
    }

    /**
     * Counts directories exactly two levels below baseFile. For base/a/x, base/a/y and base/b/z
     * this returns 3, and plain files at either level are ignored. listFiles returns null when a
     * path is not a readable directory, so the !! calls throw in that case; the caller checks that
     * the folder exists first.
     */
    private fun countSubfolders(baseFile: File): Int {
        var subfolderCount = 0
        val files = baseFile.listFiles()!!
        for (file in files) {
            if (file.isDirectory) {
                val subFiles = file.listFiles()!!
                for (subFile in subFiles) {
                    if (subFile.isDirectory) {
                        subfolderCount++
                    }
                }
            }
        }
        return subfolderCount
    }


    /**
     * Formats the number using the country code that AppUtils finds in it.
     */
    private fun formatPhoneNumber(userPhone: String): String {
        val userPhoneCode = AppUtils.getCountryCode(this, userPhone)
        return AppUtils.getFormattedPhoneNumber(userPhone, userPhoneCode)
    }


    /**
     * Handles each state slice on its own; a view state may carry several, and they are processed
     * in the order user login, social login, login result, OTP. Returns inside a branch also skip
     * the slices after it.
     */
    override fun renderViewState(viewState: LoginViewState) {
        viewState.userLoginState?.let { userLoginState ->
            when (userLoginState) {
                is UserLoginState.Success -> {
                    binding.progressLayout.loader.visibility = View.GONE
                    // Gson returns null for an empty response, which skips all the work below and
                    // leaves only the loader hidden.
                    val userModel = Gson().fromJson(userLoginState.response, UserModel::class.java)
                    if (userModel != null) {
                        sessionUtility.setLoginToken(userModel.getLoginToken())
                        sessionUtility.saveUserInfo(userLoginState.response)
                        AnalyticsTracker.onLoginSuccess()
                        // Only a login, not a sign-up, marks the user as existing.
                        if (!isSignUp)
                            sessionUtility.setExistingUser(true)
                        // finish only schedules closing; the code below still runs in this call
                        // and starts the next screen.
                        finish()
                        if (appRuntime.isSegmentEnabled()) {
                            // With Segment on, the user is identified with email, first name and
                            // phone, and a user_sign_in event is tracked; both use the current
                            // time formatted as a creation date.
                            Analytics.with(this).identify(
                                appRuntime.getUserId(),
                                Traits().putEmail(sessionUtility.getUserEmail()).putName(
                                    sessionUtility.getUserField("fname")
                                ).putPhone(sessionUtility.getUserField("phone")).putCreatedAt(
                                    AppUtils.formatDate(
                                        System.currentTimeMillis(),
                                        "dd/MM/yyyy hh:mm aaa"
                                    )
                                ), null
                            )
                            Analytics.with(this).track("user_sign_in", Properties().putValue(
                                "userId",
                                appRuntime.getUserId()
                            ).putValue(
                                "createdAt",
                                AppUtils.formatDate(
                                    System.currentTimeMillis(),
                                    "dd/MM/yyyy hh:mm aaa"
                                )
                            ).putValue("deviceCategory", sessionUtility.getPreferenceString("device_category")).putValue("deviceType", "Android"))
                        }

                        // With no stored base path, the default download path is moved to its
                        // hidden form by turning Download into .Download, and the user's folder
                        // there is deleted. The path is saved and committed only when that
                        // deletion succeeds.
                        val basePath: String = sessionUtility.getDownloadedBooksBasePath("")
                        if (basePath.isEmpty()) {
                            var downloadPath = FileUtils.getDownloadPath(this)!!
                            if (!downloadPath.contains(".Download")) {
                                downloadPath = downloadPath.replace(
                                    "Download",
                                    ".Download"
                                )

                            }
                            val folder = File("$downloadPath/" + appRuntime.getUserId())
                            if (folder.exists() && AppUtils.deleteDirectory(folder)) {
                                sessionUtility.setDownloadedBooksBasePath(downloadPath, "")
                                sessionUtility.commitDownloadPath()
                            }
                        } else {
                            // With a stored path, the user's folder is that path or the path plus
                            // the user id. It is deleted once its second-level directory count
                            // exceeds the allowed maximum; with a maximum of 5, six folders
                            // trigger deletion and five do not.
                            val maxFolders = FileUtils.getMaxDownloadFolders(sessionUtility)
                            var downloadPath: String = sessionUtility.getDownloadedBooksBasePath("")
                            val userId: String = appRuntime.getUserId()
                            if (!downloadPath.contains(userId)) {
                                downloadPath = sessionUtility.getDownloadedBooksBasePath("") + "/" + appRuntime.getUserId()

                            }

                            val folder = File(downloadPath)
                            if (folder.exists() && countSubfolders(folder) > maxFolders) {
                                AppUtils.deleteDirectory(folder)
                            }
                        }

                        // Hands off to the shared routing, with navigateToHome as the fallback
                        // when no other destination applies.
                        openAfterLogin(isLiveSession, courseWebUrl, cartReady, bookEntityFlag, ::navigateToHome)
                    }
                }

                is UserLoginState.Error -> {
                    // A failed user login only hides the loader; no message is shown.
                    binding.progressLayout.loader.visibility = View.GONE
                }

                is UserLoginState.Loading -> {
                    binding.progressLayout.loader.visibility = View.VISIBLE
                }
            }
        }


        viewState.socialLoginState?.let { socialLoginState ->
            when (socialLoginState) {
                is SocialLoginState.Success -> {
                    val token = socialLoginState.token
                    // A token resends SocialLogin only during a pending social sign-up. The access
                    // token prefers Kakao; loginWithFacebook and loginWithGoogle blank
                    // kakaoAccessToken, so after a Facebook or Google start this picks the
                    // Facebook token.
                    if (!token.isNullOrEmpty() && isSocialLogin) {
                        val accessToken =
                            if (!kakaoAccessToken.isNullOrEmpty()) kakaoAccessToken else fbAccessToken
                        viewModel.processIntent(
                            AuthRequest.SocialLogin(
                                loginProvider,
                                fbUserId,
                                accessToken,
                                googleIdToken,
                                googleAuthCode
                            )
                        )
                    }
                }

                is SocialLoginState.Loading -> {
                    binding.progressLayout.loader.visibility = View.VISIBLE
                }

                is SocialLoginState.Error -> {
                    binding.progressLayout.loader.visibility = View.GONE
                    // Shows the server message when there is one, else the generic localized
                    // error.
                    PermissionDialogs.showToast(
                        if (!socialLoginState.error.message
                                .isNullOrEmpty()
                        ) socialLoginState.error.message else appRuntime.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                    )
                }
            }
        }


        viewState.loginResult?.let { loginState ->
            when (loginState) {
                is LoginResultState.Success -> {
                    binding.progressLayout.loader.visibility = View.GONE
                    val model = Gson().fromJson(loginState.response, LoginModel::class.java)

                    if (model != null) {
                        // New user with phone as the primary field: a sign-up USER_OBJ is built
                        // and the phone screen opens with sign-up and social extras, keeping this
                        // screen in place. The email is the org id, a hyphen and the model's
                        // email.
                        if (primaryPhoneField && model.isNewUser == true) {
                            isSocialLogin = true
                            val userJson = JSONObject()
                            userJson.put("type", loginProvider)
                            userJson.put("email", sessionUtility.getOrgId() + "-" + model.email)
                            userJson.put("fname", model.fname)
                            userJson.put("group", loginProvider)
                            val phone = model.phone
                            if (phone != null) {
                                // A phone of five or more characters is kept and a null phone
                                // becomes empty, but a phone of one to four characters leaves the
                                // key out entirely.
                                if (phone.length >= 5) {
                                    userJson.put("phone", phone)
                                }
                            } else {
                                userJson.put("phone", "")
                            }
                            userJson.put("password", "")
                            userJson.put("googleIdToken", googleIdToken)
                            userJson.put("authCode", googleAuthCode)
                            userJson.put("IS_SIGN_UP", true)
                            userJson.put("phoneOTPLoginUnverified", model.phoneOtpLoginUnverified)

                            // Kakao takes its access token from the server model, Facebook passes
                            // its token and user id, and any other provider is treated as Google
                            // with its id token and code.
                            if (loginProvider == "kakao") {
                                kakaoAccessToken = model.accessToken
                                userJson.put("accessToken", kakaoAccessToken)
                            } else if (loginProvider == "fb") {
                                userJson.put("accessToken", fbAccessToken)
                                userJson.put("userID", fbUserId)
                            } else {
                                userJson.put("id_token", googleIdToken)
                                userJson.put("auth_code", googleAuthCode)
                            }

                            val loginIntent = Intent(this, EmailPhoneLoginActivity::class.java)
                            val extras = intent.extras ?: Bundle()
                            startActivity(
                                loginIntent.putExtras(extras)
                                    .putExtra("IS_SIGN_UP", true)
                                    .putExtra("IS_SOCIAL_LOGIN", true)
                                    .putExtra("IS_VERIFY_PHONE", false)
                                    .putExtra("USER_OBJ", userJson.toString()))
                            return
                        }

                        // Any other new user goes to CustomFieldsActivity, clearing the task, when
                        // the org has required profile fields or requires completion, except in a
                        // live session. A null field list counts as nothing required.
                        if (model.isNewUser == true) {
                            val orgJson: JSONObject = sessionUtility.getOrgResponseJson()
                            val orgModel = Gson().fromJson(orgJson.toString(), OrgModel::class.java)
                            val requiredFields = orgModel?.userProfileFields?.filter { it.required == true }

                            if ((requiredFields?.isNotEmpty() == true || sessionUtility.isProfileCompletionRequired()) && !isLiveSession) {
                                val fieldsIntent = Intent(this, CustomFieldsActivity::class.java)
                                fieldsIntent.putExtra("IS_SOCIAL_LOGIN", true)
                                fieldsIntent.putExtra("IS_SIGN_UP", true)
                                fieldsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                fieldsIntent.putExtra("group", loginProvider)
                                fieldsIntent.putExtra("FNAME", model.fname)
                                fieldsIntent.putExtra("EMAIL_ID", model.email)
                                if (loginProvider == "fb") {
                                    fieldsIntent.putExtra("userID", fbUserId)
                                    fieldsIntent.putExtra("accessToken", fbAccessToken)
                                } else if (loginProvider == "kakao") {
                                    fieldsIntent.putExtra("accessToken", kakaoAccessToken)
                                } else {
                                    fieldsIntent.putExtra("id_token", googleIdToken)
                                    fieldsIntent.putExtra("auth_code", googleAuthCode)
                                }
                                startActivity(fieldsIntent)
                                finish()
                                return
                            }

                            // Otherwise the user is signed up at once through SocialSignUp with
                            // parameters built from userJson and the launch intent; isSocialLogin
                            // set here makes the next social-login success resend the login.
                            isSocialLogin = true
                            val userJson = JSONObject()
                            userJson.put("type", loginProvider)
                            userJson.put("email", sessionUtility.getOrgId() + "-" + model.email)
                            userJson.put("fname", model.fname)
                            userJson.put("group", loginProvider)
                            if (loginProvider == "kakao") {
                                kakaoAccessToken = model.accessToken
                                userJson.put("accessToken", kakaoAccessToken)
                            } else if (loginProvider == "fb") {
                                userJson.put("accessToken", fbAccessToken)
                                userJson.put("userID", fbUserId)
                            } else {
                                userJson.put("id_token", googleIdToken)
                                userJson.put("auth_code", googleAuthCode)
                            }

                            val userInfoParams = GoogleSignInHelper.buildUserParams(userJson, intent).toString()
                            viewModel.processIntent(AuthRequest.SocialSignUp(userInfoParams))
                            return
                        }

                        // Completed-login analytics are logged only outside a pending social
                        // sign-up, and only for the three known providers; an email or phone login
                        // logs nothing here.
                        if (!isSocialLogin) {
                            when (loginProvider) {
                                "google" -> AnalyticsTracker.trackLoginCompleted(
                                    AnalyticsTracker.googleMethod,
                                    if (isSignUp) "sign_up" else null
                                )

                                "fb" -> AnalyticsTracker.trackLoginCompleted(
                                    "facebook",
                                    if (isSignUp) "sign_up" else null
                                )

                                "kakao" -> AnalyticsTracker.trackLoginCompleted(
                                    "kakao",
                                    if (isSignUp) "sign_up" else null
                                )
                            }
                        }

                        // The login type is saved only when a provider is known; the login details
                        // store an empty password field.
                        if (!loginProvider.isNullOrEmpty()) {
                            sessionUtility.setLoginType(loginProvider)
                        }
                        sessionUtility.saveLoginDetails(
                            model.userId,
                            loginProvider,
                            model.phone,
                            "",
                            model.authToken,
                            model.sessionId
                        )
                        sessionUtility.saveUserId(model.userId)
                        appRuntime.setUserName(model.userName)
                        appRuntime.setAuthToken(model.authToken)
                        appRuntime.setSessionId(model.sessionId)
                        appRuntime.setProfilePicture(model.profilePicture)
                        appRuntime.setUserDetails(model.userDetails)

                        // The raw response is parsed again to copy the downloadedCourses array
                        // when present; a missing key leaves the stored value unchanged.
                        val downloadedCoursesObj = JSONObject(loginState.response)
                        if (downloadedCoursesObj.has("downloadedCourses")) {
                            sessionUtility.setDownloadedCourses(downloadedCoursesObj.getJSONArray("downloadedCourses").toString())
                        }

                        // Checked only when primaryPhoneField is on; then phoneOtpLoginUnverified
                        // must be present, since a null value throws at the !!. A true value sends
                        // the user to the phone screen with phone marked unverified instead of
                        // fetching user info.
                        if (primaryPhoneField && model.phoneOtpLoginUnverified!!) {
                            val userJson = JSONObject()
                            userJson.put("type", loginProvider)
                            userJson.put("email", sessionUtility.getOrgId() + "-" + model.email)
                            userJson.put("fname", model.fname)
                            userJson.put("group", loginProvider)
                            val phone = model.phone
                            if (phone != null) {
                                if (phone.length >= 5) {
                                    userJson.put("phone", phone)
                                }
                            } else {
                                userJson.put("phone", "")
                            }
                            userJson.put("password", "")
                            userJson.put("phoneOTPLoginUnverified", model.phoneOtpLoginUnverified!!)
                            sessionUtility.setPhoneVerified(false)

                            val verifyPhoneIntent = Intent(this, EmailPhoneLoginActivity::class.java)
                            val extras = intent.extras ?: Bundle()
                            startActivity(
                                verifyPhoneIntent.putExtras(extras)
                                    .putExtra("IS_SIGN_UP", false)
                                    .putExtra("IS_SOCIAL_LOGIN", true)
                                    .putExtra("IS_VERIFY_PHONE", false)
                                    .putExtra("USER_OBJ", userJson.toString())
                            )
                            return
                        }

                        // The temp folder is cleared on the IO dispatcher without waiting, so user
                        // info is requested while clearing may still be running.
                        CoroutineScope(Dispatchers.IO).launch {
                            AppUtils.clearFolder(sessionUtility.getTempFolderPath())
                        }
                        viewModel.processIntent(AuthRequest.FetchUserInfo)
                    }
                }

                is LoginResultState.Loading -> {
                    binding.progressLayout.loader.visibility = View.VISIBLE
                }

                is LoginResultState.Error -> {
                    binding.progressLayout.loader.visibility = View.GONE
                    val errorStatus = loginState.error.statusCode
                    // A Kakao 403 hides the Kakao button and shows the email verification panel;
                    // every other error shows a toast with the server message or the generic one.
                    if (loginProvider == "kakao" && errorStatus != null && errorStatus == 403) {
                        binding.btnKakao.visibility = View.GONE
                        binding.layoutKakaoEmailVerification.visibility = View.VISIBLE
                    } else {
                        PermissionDialogs.showToast(
                            if (!loginState.error.message
                                    .isNullOrEmpty()
                            ) loginState.error.message else appRuntime.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                        )
                    }
                }
            }
        }


        viewState.otpRequestState?.let { otpState ->
            when (otpState) {
                is OtpRequestState.Success -> {
                    binding.progressLayout.loader.visibility = View.GONE
                    // A result with success false shows its message in place of the title; the
                    // phone field's text watcher brings the title back on the next edit.
                    if (otpState.result.success == false) {
                        binding.tvMobileLoginError.text = otpState.result.message
                        binding.tvMobileLoginError.visibility = View.VISIBLE
                        binding.tvMobileLoginTitle.visibility = View.GONE
                    } else {
                        // On success the OTP screen gets the full number, the picker's code with
                        // plus followed by the field text; unlike the other routes, the launch
                        // extras are not copied.
                        val otpIntent = Intent(this, EmailPhoneLoginActivity::class.java)
                        startActivity(
                            otpIntent.putExtra(
                                "MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW",
                                binding.countryCodePicker.selectedCountryCodeWithPlus + binding.editProfilePhone.text
                            )
                        )
                    }
                }

                is OtpRequestState.Error -> {
                    Log.d(logTag, "renderViewState: ${otpState.error}")
                    binding.progressLayout.loader.visibility = View.GONE
                    val errorStatus = otpState.error.statusCode

                    // A 408 logs a timeout event and shows a toast instead of the error dialog
                    // used for every other status.
                    if (errorStatus != null && errorStatus == 408) {
                        AnalyticsTracker.logEvent(AnalyticsTracker.Events.otpTimeout)
                        PermissionDialogs.showToast(otpState.error.message)
                        return
                    }
                    PermissionDialogs.showErrorDialog(this, otpState.error.message)
                }

                is OtpRequestState.Loading -> {
                    binding.progressLayout.loader.visibility = View.VISIBLE
                }
            }
        }


    }


    /**
     * Blanks the Kakao token so a later social-login success uses the Facebook token. The SDK
     * result arrives through onActivityResult and the callback set up in setupFacebookLogin; with
     * Facebook off, loginManager is null and nothing happens.
     */
    internal fun loginWithFacebook() {
        kakaoAccessToken = ""
        loginProvider = "fb"
        AnalyticsTracker.trackLoginMethod(
            if (isSignUp) "sign_up" else "login",
            "facebook"
        )
        loginManager?.logInWithReadPermissions(this, listOf(emailPermission))
    }

    /**
     * Blanks the Kakao token and sets the provider before opening the browser, so onNewIntent
     * accepts the Google redirect.
     */
    internal fun loginWithGoogle() {
        kakaoAccessToken = ""
        loginProvider = "google"
        AnalyticsTracker.trackLoginMethod(
            if (isSignUp) "sign_up" else "login",
            AnalyticsTracker.googleMethod
        )
        launchGoogleAuth()
    }

    /**
     * Builds the Kakao page URL the same way as Google's; the redirect code reaches onNewIntent,
     * which acts only when the Kakao button has already set loginProvider to kakao.
     */
    private fun launchKakaoAuth() {
        var kakaoAuthUrl = sessionUtility.getWebsiteUrl()!!
        if (!kakaoAuthUrl.startsWith("http")) {
            kakaoAuthUrl = "https://" + sessionUtility.getWebsiteUrl()
        }
        kakaoAuthUrl += "/public/kakao/authenticate?redirectUrl=sampleapp://login.example"
        Log.d(logTag, "setClickAndUIListeners: $kakaoAuthUrl")

        val customTabsIntent = AppUtils.getCustomTabsIntent(this)
        if (customTabsIntent != null) {
            customTabsIntent.launchUrl(this, Uri.parse(kakaoAuthUrl))
        } else {
            PermissionDialogs.showToast(appRuntime.getLocalizedString(R.string.please_login_via_email, "please_login_via_email"))
        }
    }

    /**
     * Relaunches this screen in the other mode by reusing the launch intent with the error
     * blanked, the new mode and IS_FIRST flipped. finish comes before startActivity so the old
     * instance leaves the stack. When isFirst is true the new screen slides in forward and gets
     * false, so the next switch slides in reverse.
     */
    private fun switchSignUpMode(signUpMode: Boolean) {
        if (signUpMode) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Events.signUpClicked)
        } else {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Events.loginClicked)
        }
        val relaunchIntent = getIntent()
        relaunchIntent.putExtra("ERROR_MESSAGE", "")
        relaunchIntent.putExtra("IS_SIGN_UP", signUpMode)
        relaunchIntent.putExtra("IS_FIRST", !isFirst)
        finish()
        startActivity(relaunchIntent)
        if (isFirst) {
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        } else {
            overridePendingTransition(R.anim.reverse_slide_in, R.anim.reverse_slide_out)
        }
    }

    /**
     * Sends the full number with a fixed key and two fixed flags; the result arrives as
     * otpRequestState.
     */
    private fun loginWithPhone(mobileNumber: String) {
        viewModel.processIntent(
            AuthRequest.SendOtp(
                mobileNumber,
                "YOUR_OTP_APP_KEY",
                true,
                false
            )
        )
    }


    /**
     * Wires every button; onCreate calls it and onNewIntent calls it again. setOnClickListener
     * replaces earlier listeners, while each call adds one more text watcher, all doing the same
     * reset.
     */
    private fun setClickListeners() {
        binding.btnSendOtp.setOnClickListener {
            val number = binding.editProfilePhone.text.toString()
            // An empty field asks for a number and one to four characters asks for a valid one;
            // five or more characters send the OTP with the picker's country code prepended.
            if (number.length == 0) {
                PermissionDialogs.showToast(appRuntime.getLocalizedString(R.string.please_enter_your_mobile_number, "please_enter_your_mobile_number"))
                return@setOnClickListener
            }
            if (number.length < 5) {
                PermissionDialogs.showToast(appRuntime.getLocalizedString(R.string.please_enter_a_valid_mobile_number, "please_enter_a_valid_mobile_number"))
                return@setOnClickListener
            }
            loginWithPhone(binding.countryCodePicker.selectedCountryCodeWithPlus + binding.editProfilePhone.text)
        }
        binding.editProfilePhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // After an OTP error, any edit brings the title back and hides the error text.
                if (binding.tvMobileLoginTitle.visibility != View.VISIBLE) {
                    binding.tvMobileLoginTitle.visibility = View.VISIBLE
                    binding.tvMobileLoginError.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.tvCreateAccount.setOnClickListener { switchSignUpMode(true) }
        binding.btnSkip.setOnClickListener {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Events.skipClicked)
            navigateToHome()
        }
        // The banner button forwards to the icon button, so a suggested login takes the same path
        // and analytics as a direct one; other suggest types do nothing.
        binding.btnSuggestedLogin.setOnClickListener {
            if (suggestType == "emailOtp" || suggestType == "google") {
                binding.btnGoogleIcon.performClick()
            } else if (suggestType == "fb") {
                binding.btnFacebookIcon.performClick()
            }
        }
        binding.btnKakao.setOnClickListener {
            // The provider is set before the browser opens so the Kakao redirect is accepted in
            // onNewIntent.
            loginProvider = "kakao"
            launchKakaoAuth()
        }
        // Text buttons forward to their icon buttons, so each provider has a single handler.
        binding.btnGoogle.setOnClickListener { binding.btnGoogleIcon.performClick() }
        binding.btnGoogleIcon.setOnClickListener { loginWithGoogle() }
        binding.tvSkipForNow.setOnClickListener {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Events.skipClicked)
            navigateToHome()
        }
        binding.btnFacebook.setOnClickListener { binding.btnFacebookIcon.performClick() }
        binding.btnFacebookIcon.setOnClickListener { loginWithFacebook() }
        binding.btnEmail.setOnClickListener { binding.btnEmailIcon.performClick() }
        binding.btnEmailIcon.setOnClickListener { openEmailLogin() }
        // Phone login logs the method and opens the phone screen with the launch extras plus
        // IS_LOGIN_PHONE.
        binding.btnPhone.setOnClickListener {
            AnalyticsTracker.trackLoginMethod(if (isSignUp) "sign_up" else "login", "phone")
            val phoneIntent = Intent(this, EmailPhoneLoginActivity::class.java)
            val extras = intent.extras ?: Bundle()
            startActivity(phoneIntent.putExtras(extras).putExtra("IS_LOGIN_PHONE", true))
        }
        binding.tvSignUp.setOnClickListener { switchSignUpMode(true) }
        // The switch row toggles between modes, while the create-account and sign-up links always
        // switch to sign-up.
        binding.layoutSwitchMode.setOnClickListener { switchSignUpMode(!isSignUp) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to the Facebook callback manager so the registered callback runs;
        // when Facebook is off the manager is null and this is skipped.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initActivity()
        // The session and binding must exist before the default country is set and before
        // readIntentExtras and setUI touch views.
        mSession = SessionUtility.getInstance(this)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The picker starts on the configured default country; setUI may then replace it when
        // prefilling a checkout number.
        sessionUtility.getDefaultCountryCode()?.let {
            binding.countryCodePicker.setDefaultCountryUsingNameCode(it)
            binding.countryCodePicker.resetToDefaultCountry()
        }
        readIntentExtras()
        setUI()
        // Runs after the UI is built; when SSO is on it starts the SSO screen and finishes this
        // one.
        launchSsoLogin()
        AppUtils.applyScreenSettings(this)
        setClickListeners()
        checkErrorMessage()
        setupTermsText()
        // Runs last so post-payment visibilities win over those from setUI.
        applyPostPaymentLayout()
    }

    /**
     * Handles three cases: new suggestion extras, a Google redirect with both id_token and code,
     * and a Kakao redirect with a code. Anything else is ignored. The parameter shadows the
     * activity's intent, and getIntent still returns the launch intent, so the suggestion values
     * are written into it for later extras copies and relaunches.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra("is_suggest_login")) {
            isSuggestLogin = intent.getBooleanExtra("is_suggest_login", false)
            suggestType = intent.getStringExtra("suggest_type")
            getIntent().putExtra("is_suggest_login", isSuggestLogin)
            getIntent().putExtra("suggest_type", suggestType)
            setUI()
            setClickListeners()
        } else if (loginProvider == "google"
            && !intent.data?.getQueryParameter("id_token").isNullOrEmpty()
            && !intent.data?.getQueryParameter("code").isNullOrEmpty()
        ) {
            handleGoogleAuth(
                intent.data?.getQueryParameter("id_token"),
                intent.data?.getQueryParameter("code")
            )
        } else if (loginProvider == "kakao"
            && !intent.data?.getQueryParameter("code").isNullOrEmpty()
        ) {
            handleKakaoCode(intent.data?.getQueryParameter("code"))

        }

    }

    /**
     * Post-payment hides the mode switch and skip, and makes terms invisible while keeping their
     * space. The phone button shows only when OTP login, phone-primary and mobile verification are
     * all on; otherwise it hides and the options layout shows.
     */
    private fun applyPostPaymentLayout() {
        if (isPostPayment) {
            binding.layoutSwitchMode.visibility = View.GONE
            binding.layoutSkip.visibility = View.GONE
            binding.tvTerms.visibility = View.INVISIBLE
            if (loginWithOtp && primaryPhoneField && userMobileVerify) {
                binding.btnPhone.visibility = View.VISIBLE
            } else {
                binding.btnPhone.visibility = View.GONE
                binding.layoutLoginOptions.visibility = View.VISIBLE
            }
        }
    }
}

/**
 * The tab home opens on after sign-in. Tab precedence: explicit GO_TO_TAB, then the configured home tab, then STORE
 * when the store is on, then the default tab.
 */
internal fun BaseMviActivity<*, *, *>.homeTab(goToTab: String?): String = when {
    // An empty string counts as no explicit tab, like null.
    !goToTab.isNullOrEmpty() -> goToTab
    sessionUtility.isHomeTabEnabled() -> AppUtils.getHomeTab(this)
    sessionUtility.isStoreEnabled() -> "STORE"
    else -> AppUtils.getDefaultTab(this)
}

/**
 * Where a finished login goes, for LoginActivity and its email/phone form alike: a live-session purchase, the course
 * page, the billing checkout, back to the book, else home.
 */
internal fun BaseMviActivity<*, *, *>.openAfterLogin(isLiveSession: Boolean, courseWebUrl: String?, cartReady: String?,
    bookEntityFlag: Boolean, navigateToHome: () -> Unit) {
    // A live session that came with EMAIL_ID from a livesession source goes to the post-payment
    // screen when the signed-in email differs, or to the landing page with the bottom sheet and
    // ORDER_ID when it matches. Without that source, the landing page opens with
    // trigger_registration.
    if (isLiveSession) {
        val showBottomSheet: Boolean
        if (intent.hasExtra("EMAIL_ID") && intent.getStringExtra("source") == "livesession") {
            val sourceEmail = intent.getStringExtra("EMAIL_ID")
            if (sessionUtility.getUserEmail() != sourceEmail) {
                val postPaymentIntent = Intent(
                    this,
                    LiveSessionsPostPaymentActivity::class.java
                ).putExtras(intent.extras ?: Bundle())
                postPaymentIntent.putExtra("show_bottom_sheet", true)
                startActivity(postPaymentIntent)
                finish()
                return
            }
            showBottomSheet = true
        } else {
            showBottomSheet = false
        }
        val landingIntent =
            Intent(this, LiveSessionsLandingPageActivity::class.java)
        // CLEAR_TOP with NEW_TASK brings an existing landing page forward and removes screens
        // above it.
        landingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        landingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        landingIntent.putExtra("ITEM_ID", intent.getStringExtra("sourceId"))
        if (showBottomSheet) {
            landingIntent.putExtra("show_bottom_sheet", true)
            landingIntent.putExtra("ORDER_ID", intent.getStringExtra("ORDER_ID"))
        } else {
            landingIntent.putExtra("trigger_registration", true)
        }
        startActivity(landingIntent)
        finish()
    } else if (courseWebUrl != null) {
        // The course page opens without finishing, so this screen stays under it in the back
        // stack.
        val courseIntent = AppUtils.getCourseWebIntent(this)
        courseIntent.putExtra("COURSE_WEB_URL", courseWebUrl)
        startActivity(courseIntent)
    } else if (cartReady == "true") {
        startActivity(Intent(this, BillingDetailsActivity::class.java))
        finish()
    } else if (bookEntityFlag) {
        // Finishing returns to the screen that launched login.
        finish()
    } else {
        navigateToHome()
    }
}
