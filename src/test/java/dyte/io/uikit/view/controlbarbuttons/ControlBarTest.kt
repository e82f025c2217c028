/*
 * Tests the meeting screen's control bar buttons: the mic label and audio state, the icon colours
 * for each state, and how attaching a Meeting changes each button's enabled state. Each test
 * builds DyteLiveClassActivity through meetingScreen, optionally with the microphone permission
 * granted beforehand. A button follows only the Meeting it was last given through attachMeeting,
 * which is how the tests switch a button into webinar, group call or not-allowed states without
 * changing the screen's own meeting.
 */
package dyte.io.uikit.view.controlbarbuttons

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import com.galridex.reader.activity.DyteLiveClassActivity
import core.Meeting
import model.MeetingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The control bar as the meeting screen shows it: leave, mic and more over the meeting. */
@RunWith(RobolectricTestRunner::class)
class ControlBarTest {
    private fun meetingScreen(micGranted: Boolean = true): DyteLiveClassActivity {
        // Granting before the build matters, because without it the screen requests the
        // permission, as the test at 451 relies on.
        if (micGranted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        return Robolectric.buildActivity(DyteLiveClassActivity::class.java).setup().get()
    }

    @Test
    fun micTogglesAudioAndShowsItsState() {
        val screen = meetingScreen()
        val mic = screen.binding.micButton
        // The mic starts off even though the permission is granted.
        assertEquals("Mic off", mic.labelTextView.text)
        mic.performClick()
        assertTrue(screen.meeting.localUser.audioEnabled)
        assertEquals("Mic on", mic.labelTextView.text)
        mic.performClick()
        assertFalse(screen.meeting.localUser.audioEnabled)
        assertEquals("Mic off", mic.labelTextView.text)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun iconsTellMicOnOffNotAllowedLeaveAndMoreApartByColour() {
        val screen = meetingScreen()
        val bar = screen.binding
        // Draws the button's first child, its icon, into a bitmap and reads the centre pixel; this
        // needs the native graphics mode set above.
        fun colour(button: DyteControlBarButton) = (button.getChildAt(0) as ImageView).let { icon ->
            Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) }.getPixel(icon.width / 2, icon.height / 2)
        }
        val off = colour(bar.micButton)
        bar.micButton.performClick()
        val on = colour(bar.micButton)
        // A meeting that disallows audio puts the mic into its third, not-allowed state.
        bar.micButton.attachMeeting(Meeting().apply { localUser.isAudioAllowed = false })
        val colours = listOf(off, on, colour(bar.micButton), colour(bar.leaveButton), colour(bar.moreButton))
        // All five pixels must differ; the list is the failure message so the clashing colours are
        // shown.
        assertEquals(colours.toString(), 5, colours.toSet().size)
    }

    @Test
    fun micNotAllowedIsDisabledUntilAMeetingAllowsIt() {
        val screen = meetingScreen(micGranted = false)
        val request = shadowOf(screen).lastRequestedPermission
        // The denial is passed back with the request's own code and permissions.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        val mic = screen.binding.micButton
        assertFalse(mic.isEnabled)
        assertEquals("Mic off", mic.labelTextView.text)
        // A webinar presenter enables the mic even though audio.canProduce is false.
        mic.attachMeeting(Meeting(MeetingType.WEBINAR).apply { localUser.isPresenter = true; localUser.permissions.audio.canProduce = false })
        assertTrue(mic.isEnabled)
    }

    @Test
    fun micFollowsOnlyTheLastAttachedMeeting() {
        val screen = meetingScreen()
        val mic = screen.binding.micButton
        mic.attachMeeting(Meeting())
        // Audio is enabled on the screen's meeting, which the mic no longer follows after the
        // attach at 466.
        screen.meeting.localUser.enableAudio()
        assertEquals("Mic off", mic.labelTextView.text)
    }

    @Test
    fun leaveOpensTheLeaveDialog() {
        val screen = meetingScreen()
        // performClick returns true only if the button has a click listener.
        assertTrue(screen.binding.leaveButton.performClick())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.meeting.hasLeft)
        // Leaving does not change the more button's label.
        assertEquals("More", screen.binding.moreButton.labelTextView.text)
    }

    @Test
    fun leaveIsOffForNonPresentersInAGroupCall() {
        val leave = meetingScreen().binding.leaveButton
        assertTrue(leave.isEnabled)
        // A group call meeting whose local user is not a presenter disables leave.
        leave.attachMeeting(Meeting(MeetingType.GROUP_CALL))
        assertFalse(leave.isEnabled)
    }
}
