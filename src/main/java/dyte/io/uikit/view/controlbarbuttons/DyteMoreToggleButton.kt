/*
 * Control-bar "more" button whose icon and label come from the two resource overrides. It only
 * keeps the attached meeting and clears that reference when the view leaves the window.
 */
package dyte.io.uikit.view.controlbarbuttons

import android.content.Context
import android.util.AttributeSet
import core.Meeting
import resources.R

class DyteMoreToggleButton : DyteControlBarButton {

	private var meeting: Meeting? = null

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)

	override fun getDefaultIconResId() = R.drawable.ic_more
	override fun getDefaultLabelResId() = R.string.dytemoretogglebutton_label

	fun attachMeeting(meeting: Meeting) {
		this.meeting = meeting
	}

	override fun onDetachedFromWindow() {
		meeting = null
		super.onDetachedFromWindow()
	}
}
