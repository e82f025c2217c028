package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import backend.BackendStub
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.SessionUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The email or phone form: phone OTP, email with password and with email OTP, each to home. */
@RunWith(RobolectricTestRunner::class)
class EmailPhoneLoginTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        SessionUtility.getInstance(app).setDomain(BackendStub.start())
    }

    @After
    fun stopBackend() = BackendStub.stop()

    private fun start(vararg extras: Pair<String, Any?>) = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java,
        Intent(app, EmailPhoneLoginActivity::class.java).putExtras(bundleOf(*extras))).setup().get()

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("not reached; requests: " + BackendStub.requests)
    }

    private fun reachesHome(screen: EmailPhoneLoginActivity, authToken: String) {
        var next: Intent? = null
        waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(listOf(HomeActivity::class.java.name, "STORE", authToken), listOf(next!!.component!!.className,
            next!!.getStringExtra("GO_TO_TAB"), SessionUtility.getInstance(app).getPreferenceString("authToken")))
    }

    private fun failsWith(screen: EmailPhoneLoginActivity, message: String) {
        ShadowToast.reset()
        screen.binding.btnSubmit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(message, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun phoneOtpRefusesAWrongCodeWithTheServersMessageAndLogsInWithTheRightOne() {
        BackendStub.state.getJSONObject("otps").put("+919812345678", "482913")
        val screen = start("MOBILE_NUMBER_FROM_LOGIN_OTP_FLOW" to "+919812345678")
        screen.binding.otpInput.setText("111111")
        failsWith(screen, "Incorrect OTP")
        screen.binding.otpInput.setText("482913")
        screen.binding.btnSubmit.performClick()
        reachesHome(screen, "auth-u3")
    }

    @Test
    fun emailLoginWithPasswordChecksThePassword() {
        val screen = start("IS_EMAIL_LOGIN" to true)
        screen.binding.emailInput.setText("ravi@example.com")
        screen.binding.passwordInput.setText("wrong")
        failsWith(screen, "Wrong email, phone or password")
        screen.binding.passwordInput.setText("secret2")
        screen.binding.btnSubmit.performClick()
        reachesHome(screen, "auth-u3")
    }

    @Test
    fun emailOtpSendsACodeThenLogsIn() {
        val screen = start("is_login_with_email_otp" to true, "is_from_login_page" to true)
        assertEquals(View.GONE, screen.binding.passwordInput.visibility)
        screen.binding.emailInput.setText("asha@example.com")
        screen.binding.btnSubmit.performClick()
        waitFor { screen.binding.otpInput.visibility == View.VISIBLE }
        screen.binding.otpInput.setText(BackendStub.state.getJSONObject("otps").getString("asha@example.com"))
        screen.binding.btnSubmit.performClick()
        reachesHome(screen, "auth-u1")
    }
}
