/*
 * Mic button that turns meeting permissions and the local user's audio into a MicState, which sets
 * its icon, label, enabled flag and processing look. attachMeeting computes the first state, and
 * only when toggling is allowed does it keep the meeting, register micStateListener and accept
 * clicks. A click shows TOGGLING and asks the local user to flip audio, and the resulting
 * onAudioStateChanged event then sets ON or OFF. detachMeeting also runs when the view leaves the
 * window and unhooks both listeners.
 */
package dyte.io.uikit.view.controlbarbuttons

import model.MeetingType
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import core.Meeting
import stage.JoinState
import state.MicState
import resources.R
import listener.MeetingEventListener

class DyteMicToggleButton : DyteControlBarButton {

	private val micStateListener = MicStateListener()

	private val micClickListener = MicClickListener()

	private var meeting: Meeting? = null

	/**
	 * Holds the last state passed to applyMicState, so a failed toggle can restore it.
	 */
	private var micState = MicState.NOT_ALLOWED

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)

	override fun getDefaultIconResId() = R.drawable.ic_mic_on_24
	override fun getDefaultLabelResId() = R.string.dytemictogglebutton_on_state_label

	private fun stateForAudio(audioEnabled: Boolean) =
		if (audioEnabled) MicState.ON else MicState.OFF

	private fun computeMicState(meeting: Meeting) =
		when {
			!canToggle(meeting) -> MicState.NOT_ALLOWED
			meeting.localUser.audioEnabled -> MicState.ON
			else -> MicState.OFF
		}

	// removes the listener so that it is never registered twice
	private fun removeMicStateListener(meeting: Meeting) {
		meeting.removeMeetingEventsListener(micStateListener)
	}

	/**
	 * In a webinar, a presenter or a user accepted onto stage needs only isAudioAllowed, and
	 * everyone else also needs the audio canProduce permission. For example, a group-call attendee
	 * with canProduce false gets NOT_ALLOWED.
	 */
	private fun canToggle(meeting: Meeting): Boolean =
		when {
			meeting.meta.meetingType == MeetingType.WEBINAR && (meeting.localUser
				.isPresenter || meeting.stage.joinState == JoinState.ACCEPTED_TO_JOIN_STAGE) -> {
				meeting.localUser.isAudioAllowed
			}
			else -> {
				meeting.localUser.permissions.audio.canProduce && meeting.localUser.isAudioAllowed
			}
		}

	private fun applyMicState(state: MicState) {
		when (state) {
			MicState.NOT_ALLOWED -> {
				setProcessingState(false)
				setEnabled(false)
				setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mic_off_24))
				setLabelResource(R.string.dytemictogglebutton_off_state_label)
			}
			MicState.ON -> {
				setProcessingState(false)
				setEnabled(true)
				setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mic_on_24))
				setLabelResource(R.string.dytemictogglebutton_on_state_label)
			}
			MicState.OFF -> {
				setProcessingState(false)
				setEnabled(true)
				setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mic_off_24))
				setLabelResource(R.string.dytemictogglebutton_off_state_label)
			}
			MicState.TOGGLING -> {
				// TOGGLING changes only the processing indicator, so enabled, icon and label keep
				// the values of the previous state.
				setProcessingState(true)
			}
			else -> {}
		}
		micState = state
	}

	private fun setLabelResource(resId: Int) {
		labelTextView.setText(resId)
	}

	fun attachMeeting(meeting: Meeting) {
		detachMeeting()
		removeMicStateListener(meeting)
		val newMicState = computeMicState(meeting)
		// When toggling is not allowed, the meeting is not stored and no listeners are added, so
		// the button stays disabled until attachMeeting runs again.
		if (newMicState == MicState.NOT_ALLOWED) {
			applyMicState(newMicState)
			return
		}
		this.meeting = meeting
		meeting.addMeetingEventsListener(micStateListener)
		setOnClickListener(micClickListener)
		applyMicState(newMicState)
	}

	override fun onDetachedFromWindow() {
		detachMeeting()
		super.onDetachedFromWindow()
	}

	fun detachMeeting() {
		// This calls super directly and bypasses the filtering override below.
		super.setOnClickListener(null)
		meeting?.let {
			removeMicStateListener(it)
		}
		meeting = null
	}

	inner class MicClickListener : OnClickListener {
		override fun onClick(v: View?) {
			meeting?.let { meeting ->
				val previousState = micState
				applyMicState(MicState.TOGGLING)
				// On success the state stays TOGGLING here and moves to ON or OFF through
				// onAudioStateChanged.
				try {
					if (meeting.localUser.audioEnabled) {
						meeting.localUser.disableAudio()
					} else {
						meeting.localUser.enableAudio()
					}
				} catch (e: Exception) {
					// toggling failed, restore the previous state
					applyMicState(previousState)
				}
			}
		}
	}

	private inner class MicStateListener : MeetingEventListener {

		override fun onAudioStateChanged(enabled: Boolean) {
			super.onAudioStateChanged(enabled)

			meeting?.let {
				applyMicState(stateForAudio(enabled))
			}
		}

	}

	override fun setOnClickListener(l: OnClickListener?) {
		// Any listener other than MicClickListener is ignored, so callers cannot replace the
		// toggle behaviour, while null still clears it.
		if (l is MicClickListener || l == null) {
			super.setOnClickListener(l)
		}
	}
}
