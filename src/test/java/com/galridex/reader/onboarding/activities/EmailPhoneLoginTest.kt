/*
 * Robolectric tests for EmailPhoneLoginActivity and its subclasses against BackendStub, covering
 * phone OTP, email with a password, email OTP, a phone shared by several accounts, email sign-up
 * and social sign-up. Each test fills the form through its binding, presses submit, then either
 * waits for a toast through failsWith or for the next started activity through next and
 * reachesHome, which also checks the stored auth token. The list of accounts is drawn with
 * Compose, so clickText finds a node by its text in the semantics tree and calls the click action
 * of the nearest clickable ancestor.
 */
package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.ui.binding.ActivityLoginBinding
import backend.BackendStub
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.activity.waitUntil
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.SessionUtility
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The email or phone form: phone OTP, email with password, email OTP, several accounts; sign-ups (email, social); each to home. */
@RunWith(RobolectricTestRunner::class)
class EmailPhoneLoginTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        SessionUtility.getInstance(app).setDomain(BackendStub.start())
    }

    @After
    fun stopBackend() = BackendStub.stop()

    private fun start(vararg extras: Pair<String, Any?>) = start(EmailPhoneLoginActivity::class.java, *extras)
    /**
     * The generic overload lets CreateNewAccountActivity and CustomFieldsActivity start with the
     * same setup as the base form.
     */
    private fun <T : EmailPhoneLoginActivity> start(type: Class<T>, vararg extras: Pair<String, Any?>) =
        Robolectric.buildActivity(type, Intent(app, type).putExtras(bundleOf(*extras))).setup().get()

    private fun clickText(screen: EmailPhoneLoginActivity, text: String) {
        // The Compose root is the first child of composeEmails; before it exists the cast gives
        // null and the lambda returns an empty list, so the wait below keeps polling.
        val nodes = { (screen.binding.composeEmails.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true).orEmpty() }
        waitUntil { nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }
        // The node holding the text may not be clickable itself, so the sequence walks up through
        // parents to the first node with OnClick; first throws if none has it.
        generateSequence(nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }) { it.parent }
            .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    /** The screen the form starts once it is done. */
    private fun next(screen: EmailPhoneLoginActivity): Intent {
        var next: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so each started screen
        // is seen once and the loop polls until the form starts one.
        waitUntil { next = shadowOf(screen).nextStartedActivity; next != null }
        return next!!
    }

    private fun reachesHome(screen: EmailPhoneLoginActivity, authToken: String, tab: String = "STORE") {
        val next = next(screen)
        // Comparing target, tab and stored token in one list shows all three when any of them
        // differs.
        assertEquals(listOf(HomeActivity::class.java.name, tab, authToken), listOf(next.component!!.className,
            next.getStringExtra("GO_TO_TAB"), SessionUtility.getInstance(app).getPreferenceString("authToken")))
    }

    private fun failsWith(screen: EmailPhoneLoginActivity, message: String) {
        // Resetting first keeps a toast from an earlier step from satisfying the wait.
        ShadowToast.reset()
        screen.binding.btnSubmit.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(message, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun phoneOtpRefusesAWrongCodeWithTheServersMessageAndLogsInWithTheRightOne() {
        BackendStub.state.getJSONObject("otps").put("+919812345678", "482913")
        // With homeTabEnabled set, the login lands on the HOME tab instead of the default STORE.
        BackendStub.orgConfig().put("homeTabEnabled", true)
        val screen = start("MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW" to "+919812345678")
        screen.binding.otpInput.setText("111111")
        failsWith(screen, "Incorrect OTP")
        screen.binding.otpInput.setText("482913")
        screen.binding.btnSubmit.performClick()
        reachesHome(screen, "auth-u3", "HOME")
        // A phone OTP login records loginType as phone.
        assertEquals("phone", SessionUtility.getInstance(app).getPreferenceString("loginType"))
    }

    @Test
    fun emailLoginWithPasswordChecksThePassword() {
        val screen = start("IS_EMAIL_LOGIN" to true, "GO_TO_TAB" to "LIBRARY")
        screen.binding.emailInput.setText("ravi@example.com")
        screen.binding.passwordInput.setText("wrong")
        failsWith(screen, "Wrong email, phone or password")
        screen.binding.passwordInput.setText("secret2")
        screen.binding.btnSubmit.performClick()
        reachesHome(screen, "auth-u3", "LIBRARY")
        // The user info kept after login must have no password key.
        assertFalse(JSONObject(SessionUtility.getInstance(app).getPreferenceString("userInfo")!!).has("password"))
    }

    @Test
    fun aLoginThroughTheFormTakesTheLoginScreensRouteToTheCheckout() {
        // IS_CART_READY is passed as the string "true"; with it the form goes on to
        // BillingDetailsActivity instead of HomeActivity.
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("IS_CART_READY", "true"))
            .setup().get()
        // bind attaches to the layout LoginActivity already inflated, giving access to its email
        // button.
        ActivityLoginBinding.bind(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).btnEmail.performClick()
        val screen = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        screen.binding.emailInput.setText("ravi@example.com")
        screen.binding.passwordInput.setText("secret2")
        screen.binding.btnSubmit.performClick()
        assertEquals(BillingDetailsActivity::class.java.name, next(screen).component!!.className)
    }

    @Test
    fun emailOtpSendsACodeThenLogsIn() {
        val screen = start("is_login_with_email_otp" to true, "is_from_login_page" to true)
        // In email OTP mode the password field is hidden.
        assertEquals(View.GONE, screen.binding.passwordInput.visibility)
        enterEmailAndItsCode(screen, "asha@example.com")
        reachesHome(screen, "auth-u1")
    }

    /** Sends a code to the email, then enters the code the stand-in sent. */
    private fun enterEmailAndItsCode(screen: EmailPhoneLoginActivity, email: String) {
        screen.binding.emailInput.setText(email)
        screen.binding.btnSubmit.performClick()
        // The OTP field becomes visible once the send-code response has arrived.
        waitUntil { screen.binding.otpInput.visibility == View.VISIBLE }
        // The code is read from the otps object BackendStub keeps for that email.
        screen.binding.otpInput.setText(BackendStub.state.getJSONObject("otps").getString(email))
        screen.binding.btnSubmit.performClick()
    }

    @Test
    fun emailOtpSignUpFromTheLoginScreenCreatesTheAccount() {
        // websiteV2 is set in UIConfig before the login screen starts.
        BackendStub.orgConfig().getJSONObject("UIConfig").put("websiteV2", true)
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("IS_SIGN_UP", true))
            .setup().get()
        ActivityLoginBinding.bind(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).btnEmail.performClick()
        val screen = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        enterEmailAndItsCode(screen, "new@example.com")
        reachesHome(screen, "auth-u4")
        // The new account is read from index 3 of the users array, matching the auth-u4 token the
        // test expects.
        assertEquals("new@example.com", BackendStub.state.getJSONArray("users").getJSONObject(3).getString("email"))
    }

    @Test
    fun aPhoneOfSeveralAccountsLogsInWithTheChosenEmail() {
        val screen = start("IS_LOGIN_PHONE" to true)
        screen.binding.phoneInput.setText("+919876543210")
        screen.binding.passwordInput.setText("secret1")
        // This phone and password match more than one account, so the form shows the list of
        // emails instead of going home.
        screen.binding.btnSubmit.performClick()
        clickText(screen, "asha.work@example.com")
        clickText(screen, "Use this email")
        reachesHome(screen, "auth-u2")
    }

    @Test
    fun emailSignUpCreatesTheAccountAndLandsHome() {
        val screen = start(CreateNewAccountActivity::class.java, "IS_SIGN_UP" to true)
        screen.binding.nameInput.setText("Mina")
        screen.binding.emailInput.setText("asha@example.com")
        screen.binding.passwordInput.setText("pw")
        // An email already taken is refused with the server's message; the same form then succeeds
        // with a new email.
        failsWith(screen, "An account with this email already exists")
        screen.binding.emailInput.setText("mina@example.com")
        screen.binding.btnSubmit.performClick()
        reachesHome(screen, "auth-u4")
        assertEquals("Mina", BackendStub.state.getJSONArray("users").getJSONObject(3).getString("fname"))
    }

    @Test
    fun requiredProfileFieldsGoAsTheNewSocialAccountsProfile() {
        // A required city field is added to the org data, and the Google id token is mapped to the
        // new email under accounts.
        BackendStub.state.getJSONObject("org").put("userProfileFields", JSONArray().put(JSONObject().put("name", "city").put("required", true)))
        BackendStub.state.getJSONObject("accounts").put("g-id", "mina@example.com")
        val session = SessionUtility.getInstance(app).apply { loadSettings() }
        // The form builds its fields from the session's org response, so the test waits until the
        // reloaded settings include userProfileFields.
        waitUntil { session.getOrgResponseJson().has("userProfileFields") }
        val screen = start(CustomFieldsActivity::class.java, "IS_SIGN_UP" to true, "group" to "google", "EMAIL_ID" to "mina@example.com", "FNAME" to "Mina", "id_token" to "g-id")
        (screen.binding.btnSubmit.parent as ViewGroup).children.filterIsInstance<EditText>().first { it.hint == "city" }.setText("Pune")
        screen.binding.btnSubmit.performClick()
        reachesHome(screen, "auth-u4")
        assertEquals(listOf("mina@example.com", "Pune"), BackendStub.state.getJSONArray("users").getJSONObject(3).let { listOf(it["email"], it["city"]) })
    }

    @Test
    fun aNewSocialUserSignsUpWithThePhoneGiven() {
        BackendStub.state.getJSONObject("accounts").put("fb-t", "mina@example.com")
        // Its accessToken matches the accounts entry added above.
        val user = JSONObject().put("type", "fb").put("email", "org1-mina@example.com").put("accessToken", "fb-t").put("userID", "f1")
        val screen = start("IS_SIGN_UP" to true, "USER_OBJ" to user.toString())
        screen.binding.phoneInput.setText("+919800000000")
        screen.binding.btnSubmit.performClick()
        reachesHome(screen, "auth-u4")
        assertEquals("+919800000000", BackendStub.state.getJSONArray("users").getJSONObject(3).getString("phone"))
    }

    @Test
    fun anExistingSocialUserVerifiesThePhoneByOtp() {
        val screen = start("IS_SIGN_UP" to false, "USER_OBJ" to JSONObject().put("type", "google").put("phone", "+919812345678").toString())
        // For an existing social user the phone from USER_OBJ is filled in already; submitting it
        // sends an OTP, and the stored code completes the login.
        assertEquals("+919812345678", screen.binding.phoneInput.text.toString())
        screen.binding.btnSubmit.performClick()
        waitUntil { screen.binding.otpInput.visibility == View.VISIBLE }
        screen.binding.otpInput.setText(BackendStub.state.getJSONObject("otps").getString("+919812345678"))
        screen.binding.btnSubmit.performClick()
        reachesHome(screen, "auth-u3")
    }
}
