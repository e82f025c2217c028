/*
 * Control-bar button that opens a leave dialog for a meeting and draws a rounded background that
 * changes with the enabled state. attachMeeting stores the meeting, wires the click listener and
 * may disable the button. A click can only reach showLeaveDialog after attachMeeting, so the
 * lateinit meeting is always set by then. Leaving the window drops the listener, so a re-attached
 * view needs attachMeeting again.
 */
package dyte.io.uikit.view.controlbarbuttons

import model.MeetingType
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.view.View
import androidx.core.graphics.ColorUtils
import core.Meeting
import android.graphics.drawable.StateListDrawable
import ui.theme.BorderRadius
import ui.theme.ComponentStyle
import utils.DimensionUtils
import dialog.LeaveDialog
import resources.R

class DyteLeaveButton : DyteControlBarButton {

	private val clickListener = OnClickListener {
		showLeaveDialog(it)
	}

	private lateinit var meeting: Meeting

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)

	override fun getDefaultIconResId() = R.drawable.ic_leave_call_24
	override fun getDefaultLabelResId() = R.string.dyteleavebutton_label
	override fun createBackgroundDrawable(designTokens: ComponentStyle): Drawable {
		val drawableStates = StateListDrawable()
		val radius = designTokens.borderRadius.radiusFor(BorderRadius.RadiusStep.ONE,DimensionUtils.scaleFor(this))

		val disabledBackground = GradientDrawable().apply {
			// The disabled look uses the surface colour at alpha 128 of 255, about half opacity.
			setColor(ColorUtils.setAlphaComponent(designTokens.colors.surface.color, 128))
			cornerRadius = radius
		}
		// StateListDrawable uses the first entry that matches, so the not-enabled entry must come
		// before the wildcard, which matches every state.
		drawableStates.addState(
			intArrayOf(-android.R.attr.state_enabled),
			disabledBackground
		)

		val normalBackground = GradientDrawable().apply {
			setColor(designTokens.colors.surface.color)
			cornerRadius = radius
		}
		drawableStates.addState(StateSet.WILD_CARD, normalBackground)

		return drawableStates
	}

	fun attachMeeting(meeting: Meeting) {
		this.meeting = meeting
		setOnClickListener(clickListener)
		updateEnabledState()
	}

	private fun updateEnabledState() {
		// This step only ever disables the button, for a non-presenter in a group call; in every
		// other case the enabled state stays as it was.
		if (!meeting.localUser.isPresenter && meeting.meta.meetingType == MeetingType.GROUP_CALL) {
			setEnabled(false)
		}
	}

	private fun showLeaveDialog(v: View) {
		LeaveDialog(context, meeting).show()
	}

	override fun onDetachedFromWindow() {
		setOnClickListener(null)
		super.onDetachedFromWindow()
	}
}
