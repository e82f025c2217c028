package dyte.io.uikit.view.controlbarbuttons

import android.app.AlertDialog
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import core.Meeting
import model.MeetingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The control bar as the meeting screen shows it: leave, mic and more over the meeting. */
@RunWith(RobolectricTestRunner::class)
class ControlBarTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val leave = DyteLeaveButton(activity)
    private val mic = DyteMicToggleButton(activity)
    private val more = DyteMoreToggleButton(activity)

    init {
        activity.setContentView(LinearLayout(activity).apply { addView(leave); addView(mic); addView(more) })
    }

    @Test
    fun micTogglesAudioAndShowsItsState() {
        val meeting = Meeting()
        mic.attachMeeting(meeting)
        assertEquals("Mic off", mic.labelTextView.text)
        mic.performClick()
        assertTrue(meeting.localUser.audioEnabled)
        assertEquals("Mic on", mic.labelTextView.text)
        mic.performClick()
        assertFalse(meeting.localUser.audioEnabled)
        assertEquals("Mic off", mic.labelTextView.text)
    }

    @Test
    fun micNotAllowedIsDisabledUntilAMeetingAllowsIt() {
        val blocked = Meeting().apply { localUser.permissions.audio.canProduce = false }
        mic.attachMeeting(blocked)
        assertFalse(mic.isEnabled)
        assertEquals("Mic off", mic.labelTextView.text)
        mic.attachMeeting(Meeting(MeetingType.WEBINAR).apply { localUser.isPresenter = true; localUser.permissions.audio.canProduce = false })
        assertTrue(mic.isEnabled)
    }

    @Test
    fun leaveOpensTheLeaveDialog() {
        val meeting = Meeting().apply { localUser.isPresenter = true }
        leave.attachMeeting(meeting)
        assertTrue(leave.performClick())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(meeting.hasLeft)
        assertEquals("More", more.labelTextView.text)
    }

    @Test
    fun leaveIsOffForNonPresentersInAGroupCall() {
        leave.attachMeeting(Meeting(MeetingType.GROUP_CALL))
        assertFalse(leave.isEnabled)
        val webinar = DyteLeaveButton(activity).apply { attachMeeting(Meeting(MeetingType.WEBINAR)) }
        assertTrue(webinar.isEnabled)
    }
}
