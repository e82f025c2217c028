/*
 * Drives LoginActivity under Robolectric against BackendStub, which each test starts and points
 * the session domain at before any screen is built. Tests change BackendStub's org config or state
 * first and then build the activity through start, so the settings it fetches at startup carry the
 * change. The views extension rebinds the activity's content root to ActivityLoginBinding to read
 * its widgets. next pops one started intent per call, so successive calls read successive
 * launches. Assertions cover which layouts and buttons show, which screen each click opens with
 * which extras, and which requests the backend records.
 */
package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.ui.binding.ActivityLoginBinding
import backend.BackendStub
import com.galridex.reader.activity.SSOActivity
import com.galridex.reader.activity.WebviewActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Host returned by BackendStub.start; URLs the screens build, such as the terms and SSO pages,
     * are checked against it.
     */
    private lateinit var domain: String

    @Before
    fun startBackend() {
        domain = BackendStub.start()
        // The domain is set before any activity is built, so LoginActivity's org settings request
        // reaches BackendStub.
        SessionUtility.getInstance(RuntimeEnvironment.getApplication()).setDomain(domain)
    }

    @After
    fun stopBackend() = BackendStub.stop()

    /**
     * setup drives the activity through create, start, resume and visible, so startup work such as
     * reading extras and fetching settings has run before the controller is returned.
     */
    private fun start(vararg extras: Pair<String, Any?>): ActivityController<LoginActivity> =
        Robolectric.buildActivity(LoginActivity::class.java, intent(*extras)).setup()

    /**
     * bundleOf turns each pair into a bundle entry of the value's type, so Boolean and String
     * extras read back with their typed getters.
     */
    private fun intent(vararg extras: Pair<String, Any?>) =
        Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtras(bundleOf(*extras))

    /**
     * The content frame's first child is the root the activity inflated; binding it again gives
     * typed view access without holding a binding field.
     */
    private val LoginActivity.views
        get() = ActivityLoginBinding.bind((findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * reads the next launch in order.
     */
    private fun LoginActivity.next(): Intent = shadowOf(this).nextStartedActivity

    /**
     * Only VISIBLE counts as true, so GONE and INVISIBLE both read false; the results keep the
     * argument order.
     */
    private fun shown(vararg views: View) = views.map { it.visibility == View.VISIBLE }

    @Test
    fun startShowsTheLayoutAndProviderButtonsTheOrgSettingsTurnOn() {
        // With the default org config, the classic layout is shown.
        val classic = start().get().views
        assertEquals(listOf(true, false), shown(classic.layoutClassicLogin, classic.layoutNewLogin))
        // OTP login with Google on: phone button, email moved to the icon row, Google icon only.
        assertEquals(listOf(true, false, true, true, false, false),
            shown(classic.btnPhone, classic.btnEmail, classic.layoutSocialOptions, classic.btnGoogleIcon,
                classic.btnFacebookIcon, classic.btnKakao))
        // The settings are fetched during startup, which is what drives the visibility choices
        // checked above.
        assertTrue(BackendStub.requests.contains("GET /readerapi/org/settings"))
        // The manifest must route this view intent to LoginActivity, so a sign-in redirect
        // carrying a code comes back to this screen.
        val deepLink = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sampleapp://login.example?code=c1"))
        assertEquals(LoginActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(deepLink, 0)!!.activityInfo.name)

        // The config is changed between two starts, which shows that settings are read on each
        // launch and not kept from the first one.
        BackendStub.orgConfig().getJSONObject("UIConfig").put("newLoginUi", true)
        val new = start().get().views
        assertEquals(listOf(false, true), shown(new.layoutClassicLogin, new.layoutNewLogin))
        assertEquals("Welcome back", new.tvMobileLoginTitle.text.toString())
    }

    @Test
    fun aServerThatIsDownLeavesTheLastSettings() {
        BackendStub.orgConfig().getJSONObject("UIConfig").put("newLoginUi", true)
        // The first start picks up the new-UI setting. The second runs with the backend stopped
        // and still shows the new layout, so a failed fetch leaves the earlier launch's settings
        // in force.
        start()
        BackendStub.stop()
        assertEquals(View.VISIBLE, start().get().views.layoutNewLogin.visibility)
    }

    @Test
    fun emailAndPhoneButtonsOpenTheirScreensWithTheExtras() {
        // ORDER_ID is passed in so the test can check that it is forwarded to the next screen.
        val login = start("ORDER_ID" to "o1").get()
        login.views.btnPhone.performClick()
        login.next().let {
            assertEquals(EmailPhoneLoginActivity::class.java.name, it.component!!.className)
            // The phone button marks the launch as a phone login and passes the order id through
            // unchanged.
            assertEquals(listOf(true, "o1"), listOf(it.getBooleanExtra("IS_LOGIN_PHONE", false), it.getStringExtra("ORDER_ID")))
        }
        login.views.btnEmail.performClick()
        assertTrue(login.next().getBooleanExtra("IS_EMAIL_LOGIN", false))

        // In sign-up mode the email button opens CreateNewAccountActivity instead of the login
        // form, and keeps the sign-up flag.
        val signUp = start("IS_SIGN_UP" to true).get()
        signUp.views.btnEmail.performClick()
        signUp.next().let {
            assertEquals(CreateNewAccountActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("IS_SIGN_UP", false))
        }
    }

    @Test
    fun skipOpensHomeOnTheTabThePrecedenceRulesPick() {
        // The skip layout is asserted visible in the helper, and it depends on this app state flag
        // being set.
        BackendStub.state.getJSONObject("app").put("skipSignUpWelcomeScreen", true)
        // Builds a fresh screen with the extras, checks that skip is visible, clicks it and
        // returns the launch it caused.
        fun skipTo(vararg extras: Pair<String, Any?>): Intent {
            val login = start(*extras).get()
            assertEquals(View.VISIBLE, login.views.layoutSkip.visibility)
            login.views.btnSkip.performClick()
            return login.next()
        }
        // An explicit GO_TO_TAB wins; without one, the default with the starting config is STORE.
        assertEquals("LIVE_SESSIONS" to "STORE", skipTo("GO_TO_TAB" to "LIVE_SESSIONS").getStringExtra("GO_TO_TAB") to
            skipTo().getStringExtra("GO_TO_TAB"))
        // With the store turned off, the default falls back to LIBRARY.
        BackendStub.orgConfig().put("storeEnabled", false)
        assertEquals("LIBRARY", skipTo().getStringExtra("GO_TO_TAB"))
        // Turning on the home tab makes HOME the default, and HomeActivity built from that intent
        // really selects it.
        BackendStub.orgConfig().put("homeTabEnabled", true)
        val home = skipTo()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals("HOME", Robolectric.buildActivity(HomeActivity::class.java, home).setup().get().selectedTab.name)
    }

    @Test
    fun orderDetailsSkipKeepsTheValuesSetForHome() {
        BackendStub.state.getJSONObject("app").put("skipSignUpWelcomeScreen", true)
        // With ORDER_DETAILS as the tab, skipping drops the group extra while ORDER_ID and the tab
        // pass through to home.
        val login = start("GO_TO_TAB" to "ORDER_DETAILS", "group" to "fb", "ORDER_ID" to "o7").get()
        login.views.btnSkip.performClick()
        val home = login.next()
        assertEquals(listOf(null, "o7", "ORDER_DETAILS"),
            listOf(home.getStringExtra("group"), home.getStringExtra("ORDER_ID"), home.getStringExtra("GO_TO_TAB")))
    }

    @Test
    fun switchingModeRelaunchesWithSignUpFlipped() {
        // An error message is set so the relaunch can be seen to clear it.
        val login = start("ERROR_MESSAGE" to "old").get()
        login.views.layoutSwitchMode.performClick()
        val relaunch = login.next()
        assertEquals(LoginActivity::class.java.name, relaunch.component!!.className)
        // IS_SIGN_UP flips from false to true, IS_FIRST becomes false and the old error becomes an
        // empty string.
        assertEquals(listOf(true, false, ""), listOf(relaunch.getBooleanExtra("IS_SIGN_UP", false),
            relaunch.getBooleanExtra("IS_FIRST", true), relaunch.getStringExtra("ERROR_MESSAGE")))
        // The current screen finishes, so only the relaunched one remains.
        assertTrue(login.isFinishing)

        val signUp = start("IS_SIGN_UP" to true).get()
        // In sign-up mode the switch label offers login instead.
        assertEquals("Already have an account?", signUp.views.tvSwitchLabel.text.toString())
        signUp.views.layoutSwitchMode.performClick()
        assertEquals(false, signUp.next().getBooleanExtra("IS_SIGN_UP", true))
    }

    @Test
    fun termsAndPrivacySpansOpenTheirPages() {
        val login = start().get()
        val text = login.views.tvTerms.text as Spanned
        // The spans are sorted by their start offset, so the list follows the order of the text.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("Terms of Service", "Privacy Policy"),
            spans.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // Each click starts one WebviewActivity, which is popped at once so the next click's
        // launch is read on its own.
        val pages = spans.map { span ->
            span.onClick(login.views.tvTerms)
            login.next().also { assertEquals(WebviewActivity::class.java.name, it.component!!.className) }
        }
        // Both pages are built from the session domain and carry the mobile query flag.
        assertEquals(listOf("https://$domain/termsofuse?mobile", "https://$domain/privacypolicy?mobile"),
            pages.map { it.getStringExtra("URL") })
        assertEquals("Privacy Policy", pages[1].getStringExtra("TITLE"))
    }

    @Test
    fun ssoOrgsAreRedirectedToSso() {
        BackendStub.orgConfig().put("ssoEnabled", true)
        // With ssoEnabled, setup alone launches SSOActivity without any click, carrying the login
        // and logout URLs and the requested tab, and LoginActivity finishes itself.
        val login = start("is_logout" to true, "GO_TO_TAB" to "STORE").get()
        val sso = login.next()
        assertEquals(SSOActivity::class.java.name, sso.component!!.className)
        assertEquals(listOf("https://$domain/sso/login", "https://$domain/sso/logout", "STORE"),
            listOf(sso.getStringExtra("URL"), sso.getStringExtra("LOGOUT_URL"), sso.getStringExtra("GO_TO_TAB")))
        assertTrue(login.isFinishing)
        // The SSO screen opens the logout page, then the login page, which the stand-in serves.
        val web = Robolectric.buildActivity(SSOActivity::class.java, sso).setup().get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val page = shadowOf(web)
        // is_logout makes the SSO screen load the logout page first. Finishing that page makes its
        // client load the login page next.
        assertEquals("https://$domain/sso/logout", page.lastLoadedUrl)
        page.webViewClient.onPageFinished(web, page.lastLoadedUrl)
        assertEquals("https://$domain/sso/login", page.lastLoadedUrl)
        // The login page answers on BackendStub with HTTP 200.
        assertEquals(200, (URL(page.lastLoadedUrl).openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGoogleAndFacebookIconsShowTheirOwnColourAndWord() {
        val views = start().get().views
        val icons = listOf(views.btnGoogleIcon, views.btnFacebookIcon).map { ((it as ImageView).drawable as BitmapDrawable).bitmap }
        // Different corner pixels show that the two icons are not the same image.
        assertNotEquals(icons[0].getPixel(0, 0), icons[1].getPixel(0, 0))
        // Each carries its word in white across its middle row.
        for (icon in icons) assertTrue((0 until icon.width).map { icon.getPixel(it, icon.height / 2) }.any { Color.red(it) > 240 && Color.blue(it) > 240 })
    }

    @Test
    fun anErrorMessageShowsItsAlert() {
        // The alert appears during setup with no click; android.R.id.message is the view that
        // holds an alert dialog's message text.
        start("ERROR_MESSAGE" to "Your session has expired")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Your session has expired", dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun aLoginSuggestionShowsItsLayout() {
        val controller = start()
        assertEquals(View.GONE, controller.get().views.layoutSuggestLogin.visibility)
        // newIntent hands a second intent to the running activity, so the suggestion is applied
        // without rebuilding the screen.
        controller.newIntent(Intent().putExtra("is_suggest_login", true).putExtra("suggest_type", "fb"))
        val views = controller.get().views
        // For suggest_type fb, the suggestion layout shows with its own labelled button, and the
        // regular Facebook button is hidden.
        assertEquals(listOf(true, false), shown(views.layoutSuggestLogin, views.btnFacebook))
        assertEquals("Login with Facebook", views.btnSuggestedLogin.text.toString())
    }

    @Test
    fun thePostPaymentLayoutApplies() {
        val views = start("IS_POST_PAYMENT" to true).get().views
        // Post-payment mode hides switching, skip and the phone button. Terms become INVISIBLE, so
        // they keep their space, while the login options stay visible.
        assertEquals(listOf(View.GONE, View.GONE, View.INVISIBLE, View.GONE, View.VISIBLE),
            listOf(views.layoutSwitchMode, views.layoutSkip, views.tvTerms, views.btnPhone, views.layoutLoginOptions).map { it.visibility })
        // With both primaryFieldPhone and userMobileVerify set, as strings, the phone button shows
        // even in post-payment mode.
        BackendStub.orgConfig().put("primaryFieldPhone", "true").put("userMobileVerify", "true")
        assertEquals(View.VISIBLE, start("IS_POST_PAYMENT" to true).get().views.btnPhone.visibility)
    }

    @Test
    fun anEmptyOrShortPhoneNumberShowsItsMessageAndSendsNothing() {
        // The new login UI is the one that holds the phone field and the OTP button.
        BackendStub.orgConfig().put("UIConfig", JSONObject().put("newLoginUi", true))
        val login = start().get()
        // The request count is taken before the clicks, so any request sent by them would show up
        // at the end.
        val sent = BackendStub.requests.size
        // An empty field and a four-digit number each produce their own toast.
        for ((number, message) in listOf("" to "Please enter your mobile number", "1234" to "Please enter a valid mobile number")) {
            login.views.editProfilePhone.setText(number)
            login.views.btnSendOtp.performClick()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // The view model state stays unset, so no OTP request was started.
        assertNull(login.viewModel.state.value)
        assertEquals(sent, BackendStub.requests.size)
    }
}
