/*
 * Runs the report, block and certificate tasks against BackendStub as a signed-in user: setup sets
 * the domain, the auth token held in BackendStub's state and a user id. The tasks finish
 * asynchronously, so tests poll with waitUntil for a dialog, a finishing host or a launch.
 * reportDialog finds a ReportBlockDialog on a host and returns its binding to read titles and
 * press buttons. Checks cover the dialog texts, the requests and blocked-user state BackendStub
 * records, and whether the host finishes or starts login or a browser.
 */
package com.galridex.reader.utility

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.ui.binding.ReportBlockBinding
import backend.BackendStub
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.galridex.reader.activity.CommentDetailActivity
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.activity.waitUntil
import com.galridex.reader.fragments.CertificateMessageDialog
import com.galridex.reader.fragments.ReportBlockDialog
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.onboarding.activities.LoginActivity
import i9.AppRuntime
import network.ApiClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportTasksTest {
    @Before
    fun signIn() {
        SessionUtility.getInstance(RuntimeEnvironment.getApplication()).setDomain(BackendStub.start())
        // The token comes from the backend's own state, so report requests authenticate.
        AppRuntime.getInstance().setAuthToken(BackendStub.state.getString("authToken"))
        SessionUtility.getInstance(RuntimeEnvironment.getApplication()).saveUserId("u1")
    }

    @After
    fun stopBackend() = BackendStub.stop()

    /**
     * Each call builds a new host, so dialogs and launches from one check do not mix with the
     * next.
     */
    private fun host() = Robolectric.buildActivity(CommentDetailActivity::class.java).setup().get()

    /**
     * Returns null until the dialog is added and its view exists; getBinding returns the binding
     * attached to that view.
     */
    private fun FragmentActivity.reportDialog(): ReportBlockBinding? =
        (supportFragmentManager.fragments.firstOrNull { it is ReportBlockDialog })?.view?.let { DataBindingUtil.getBinding(it) }

    @Test
    fun reportingAPostOrAUserShowsTheSuccessDialog() {
        val post = host()
        ReportPostTask(post).execute("f1", "", "spam")
        waitUntil { post.reportDialog() != null }
        assertEquals("Post reported", post.reportDialog()!!.titleText.text.toString())
        // The report is posted under the feed id, the first argument.
        assertTrue(BackendStub.requests.contains("POST /readerapi/feeds/f1/reportabuse"))

        val user = host()
        ReportUserTask(user).execute("u2", "c1", "abuse")
        waitUntil { user.reportDialog() != null }
        assertEquals("Member reported", user.reportDialog()!!.titleText.text.toString())
        // Pressing the success dialog's button leaves the host open.
        user.reportDialog()!!.actionButton.performClick()
        assertFalse(user.isFinishing)
    }

    @Test
    fun aReportWithTheTokenTheStandInsLoginIssuedIsAccepted() {
        // Signs in through the credentials endpoint and reports with the token it returns, so a
        // token issued at runtime works too.
        val login = ApiClient.postRequest("auth/credentials", mapOf("email" to "asha@example.com", "json" to """{"password":"secret1"}"""))
        AppRuntime.getInstance().setAuthToken(JSONObject(login.body).getString("authToken"))
        val user = host()
        ReportUserTask(user).execute("u2", "c1", "abuse")
        waitUntil { user.reportDialog() != null }
        assertEquals("Member reported", user.reportDialog()!!.titleText.text.toString())
    }

    @Test
    fun anAuthMismatchLogsOut() {
        AppRuntime.getInstance().setAuthToken("stale")
        val post = host()
        ReportPostTask(post).execute("f1", "c1", "spam")
        // An auth mismatch finishes the host, starts LoginActivity and clears the stored user id
        // to an empty string.
        waitUntil { post.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(post).nextStartedActivity.component!!.className)
        assertEquals("", AppRuntime.getInstance().getUserId())
    }

    /**
     * Shows a ReportBlockDialog in block or unblock mode, chosen by flag, and presses its action
     * button; changes collects each listener callback in order.
     */
    private fun blockDialog(host: FragmentActivity, flag: String, changes: MutableList<Pair<String, Boolean>>) {
        val dialog = ReportBlockDialog.newInstance(object : ReportBlockDialog.OnUserBlockUnblockListener {
            override fun onUserBlockStateChanged(userID: String, isBlocked: Boolean) { changes += userID to isBlocked }
        })
        dialog.arguments = Bundle().apply { putBoolean(flag, true); putString("NAME", "Asha Rao"); putString("userID", "u2") }
        dialog.show(host.supportFragmentManager, "block")
        // Idling the main looper commits the fragment transaction, so the dialog's view and
        // binding exist before the click.
        shadowOf(Looper.getMainLooper()).idle()
        host.reportDialog()!!.actionButton.performClick()
    }

    @Test
    fun blockingAndUnblockingTellTheListenerAndFinishAnOrdinaryHost() {
        val changes = mutableListOf<Pair<String, Boolean>>()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("GO_TO_TAB", "LIBRARY")).setup().get()
        blockDialog(home, "IS_BLOCK_USER", changes)
        assertEquals("User blocked", ShadowToast.getTextOfLatestToast())
        // The server update finishes after the toast, so the blocked state is polled.
        waitUntil { BackendStub.state.getJSONObject("blockedUsers").optBoolean("u2") }
        assertFalse(home.isFinishing)

        val other = Robolectric.buildActivity(BillingDetailsActivity::class.java).setup().get()
        blockDialog(other, "IS_UNBLOCK_USER", changes)
        assertEquals("User unblocked", ShadowToast.getTextOfLatestToast())
        // The default of true means a missing entry reads as blocked, so the wait ends only once
        // u2 is stored as false.
        waitUntil { !BackendStub.state.getJSONObject("blockedUsers").optBoolean("u2", true) }
        // BillingDetailsActivity finishes after the unblock, while the HomeActivity host stayed
        // open.
        assertTrue(other.isFinishing)
        assertEquals(listOf("u2" to true, "u2" to false), changes)
    }

    @Test
    fun certificateOpensInTheBrowserOrShowsWhyNot() {
        val host = host()
        CertificateTask(host, "c1").execute()
        // peek leaves the launch queued, so the next line can still take it.
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val url = shadowOf(host).nextStartedActivity.data.toString()
        // The certificate URL carries the auth token and user id set in setup, along with the
        // mobile flag and org id.
        assertTrue(url, url.contains("/readerapi/courses/c1/certificate?mobile=mobile&authToken=token1&userId=u1&orgId="))

        CertificateTask(host, "c2").execute()
        // Course c2 gets a message dialog instead of a browser launch.
        waitUntil { host.supportFragmentManager.fragments.any { it is CertificateMessageDialog } }
        val dialog = host.supportFragmentManager.fragments.first { it is CertificateMessageDialog } as CertificateMessageDialog
        assertEquals("Complete the course to get its certificate", dialog.requireArguments().getString("TITLE"))

        // with an animation, each request opens the certificate once, when its animation ends
        val animation = LottieAnimationView(host)
        // A minimal composition with no layers, loaded synchronously, gives the view a
        // LottieDrawable whose animation can be ended by hand.
        animation.setComposition(LottieCompositionFactory.fromJsonStringSync("""{"v":"5.7.0","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[]}""", null).value!!)
        repeat(2) {
            // The view is reset to GONE each round, so the wait sees this request make it visible.
            animation.visibility = View.GONE
            CertificateTask(host, "c1", animation).execute()
            waitUntil { animation.visibility == View.VISIBLE }
            (animation.drawable as LottieDrawable).endAnimation()
            // One intent is queued and none after it, so each request opens the certificate
            // exactly once.
            assertNotNull(shadowOf(host).nextStartedActivity)
            assertNull(shadowOf(host).nextStartedActivity)
        }
    }
}
