/*
 * Completes sign-ins started from LoginActivity against BackendStub, with each test seeding the
 * account a provider should return before building the screen. For the web providers, redirect
 * reads the page the screen launched, fetches it without following redirects and feeds the 302
 * Location back to the activity as a new intent. home then polls for the launch that follows.
 * Facebook skips the page, because LoginManager is given an access token up front. Checks cover
 * the launched screen, its extras and what was saved to the session.
 */
package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.binding.ActivityLoginBinding
import backend.BackendStub
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.galridex.reader.activity.waitUntil
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.SessionUtility
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/** Sign-in jobs from the launcher: phone OTP request, Google, Kakao and Facebook to home or sign-up. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * These are getters, not stored values, so each read uses the application Robolectric provides
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val session get() = SessionUtility.getInstance(app)

    @Before
    fun startBackend() {
        session.setDomain(BackendStub.start())
        // A browser with Custom Tabs, so the web sign-ins open their pages.
        val pm = shadowOf(app.packageManager)
        // The http view intent resolves to the browser package, and the Custom Tabs service intent
        // scoped to that package resolves to a service; together they make the browser count as
        // Custom Tabs capable.
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        pm.addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService").setPackage("browser"),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "browser"; name = "Tabs" } })
    }

    @After
    fun stopBackend() {
        BackendStub.stop()
        // Clearing the account keeps a Facebook token set in one test from signing in the next.
        LoginManager.account = null
    }

    private fun start(vararg extras: Pair<String, Any?>): ActivityController<LoginActivity> = Robolectric.buildActivity(
        LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtras(bundleOf(*extras))).setup()

    private val LoginActivity.views
        get() = ActivityLoginBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /** Follows the Custom Tab the screen opened to the auth page, and its redirect back into the app. */
    private fun redirect(login: ActivityController<LoginActivity>) {
        // The auth page is the data URI of the Custom Tab intent; !! fails the test if no page was
        // launched.
        val page = shadowOf(login.get()).nextStartedActivity.data!!
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header, the callback into the
        // app, can be read.
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        // The callback arrives as a new intent to the running activity, as if the browser had
        // returned to it.
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location"))))
    }

    private fun home(login: LoginActivity): Intent {
        var next: Intent? = null
        // Sign-in finishes off the main thread, so the launch is polled for; the first non-null
        // intent is kept and removed from the queue.
        waitUntil { next = shadowOf(login).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun phoneOtpRequestOpensTheOtpFormOrShowsTheServersMessage() {
        // The new login UI holds the phone field.
        BackendStub.orgConfig().put("UIConfig", JSONObject().put("newLoginUi", true))
        val login = start().get()
        login.views.editProfilePhone.setText("9876543210")
        login.views.btnSendOtp.performClick()
        val otp = home(login)
        assertEquals(EmailPhoneLoginActivity::class.java.name, otp.component!!.className)
        // The ten digits come back with a +91 prefix, and the backend holds an OTP under that same
        // full number.
        assertEquals("+919876543210", otp.getStringExtra("MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW"))
        assertTrue(BackendStub.state.getJSONObject("otps").has("+919876543210"))

        // For a number the backend has no account for, the screen stays and the server's message
        // shows in the inline error view.
        login.views.editProfilePhone.setText("9000000000")
        login.views.btnSendOtp.performClick()
        waitUntil { login.views.tvMobileLoginError.visibility == View.VISIBLE }
        assertEquals("No account with these details", login.views.tvMobileLoginError.text.toString())
    }

    @Test
    fun googleSignsInAnExistingUserAndSavesTheSession() {
        // The google entry names the account the provider returns; this one already exists, so
        // this is a plain sign-in.
        BackendStub.state.getJSONObject("signIn").put("google", "asha@example.com")
        val login = start()
        login.get().views.btnGoogleIcon.performClick()
        redirect(login)
        val home = home(login.get())
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // STORE is the default tab, group records the provider, and IS_SIGN_UP is false for an
        // existing user.
        assertEquals(listOf("STORE", "google", false), listOf(home.getStringExtra("GO_TO_TAB"), home.getStringExtra("group"),
            home.getBooleanExtra("IS_SIGN_UP", true)))
        // Both tokens and the email are written to the session preferences.
        assertEquals(listOf("auth-u1", "login-u1", "asha@example.com"), listOf(session.getPreferenceString("authToken"),
            session.getPreferenceString("loginToken"), session.getUserEmail()))
    }

    @Test
    fun aNewGoogleUserIsSignedUpOrSentToTheRequiredProfileFields() {
        // An account that does not exist yet goes through social sign-up and is still sent home,
        // flagged as a sign-up.
        BackendStub.state.getJSONObject("signIn").put("google", "new@example.com")
        val login = start()
        login.get().views.btnGoogleIcon.performClick()
        redirect(login)
        val home = home(login.get())
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("IS_SIGN_UP", false))
        assertTrue(BackendStub.requests.contains("POST /readerapi/auth/social/signup"))
        assertEquals("new@example.com", session.getUserEmail())

        BackendStub.state.getJSONObject("signIn").put("google", "other@example.com")
        // Once the org requires a profile field, a new user goes to CustomFieldsActivity with the
        // email and provider instead of home.
        BackendStub.state.getJSONObject("org").put("userProfileFields", JSONArray().put(JSONObject().put("name", "city").put("required", true)))
        val second = start()
        second.get().views.btnGoogleIcon.performClick()
        redirect(second)
        val fields = home(second.get())
        assertEquals(CustomFieldsActivity::class.java.name, fields.component!!.className)
        assertEquals(listOf("other@example.com", "google"), listOf(fields.getStringExtra("EMAIL_ID"), fields.getStringExtra("group")))
    }

    @Test
    fun kakaoSignsInOrShowsEmailVerificationOnA403() {
        BackendStub.orgConfig().put("defaultKakaoLoginEnabled", true)
        // An empty Kakao email fails sign-in, and the email-verification layout takes the Kakao
        // button's place.
        BackendStub.state.getJSONObject("signIn").put("kakao", "")
        val login = start()
        login.get().views.btnKakao.performClick()
        redirect(login)
        waitUntil { login.get().views.layoutKakaoEmailVerification.visibility == View.VISIBLE }
        assertEquals(View.GONE, login.get().views.btnKakao.visibility)

        BackendStub.state.getJSONObject("signIn").put("kakao", "ravi@example.com")
        // A requested tab is kept through the Kakao sign-in.
        val second = start("GO_TO_TAB" to "LIBRARY")
        second.get().views.btnKakao.performClick()
        redirect(second)
        assertEquals("LIBRARY", home(second.get()).getStringExtra("GO_TO_TAB"))
        assertEquals("auth-u3", session.getPreferenceString("authToken"))
    }

    @Test
    fun facebookLoginGoesThroughTheMeRequestToASocialLogin() {
        // loginWithFb is a string here, as the org config stores it.
        BackendStub.orgConfig().put("loginWithFb", "true")
        BackendStub.state.getJSONObject("accounts").put("fb-token", "ravi@example.com")
        // With a preset token, LoginManager completes without a Facebook screen, and BackendStub's
        // accounts map that token to a user.
        LoginManager.account = AccessToken("fb-token", "fb1")
        val login = start().get()
        login.views.btnFacebookIcon.performClick()
        val home = home(login)
        assertEquals(listOf(HomeActivity::class.java.name, "fb"), listOf(home.component!!.className, home.getStringExtra("group")))
        // The provider is saved as the login type.
        assertEquals("fb", session.getPreferenceString("loginType"))
    }
}
