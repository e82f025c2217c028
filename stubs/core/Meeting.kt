// Stand-in for the meeting SDK's meeting client: built from the join's session (its participant token) and meeting type;
// the local user turns audio on and off as asked and tells the listeners.
package core

import listener.MeetingEventListener
import model.MeetingType
import stage.JoinState
import yj.MeetingSession

class Meeting(meetingType: MeetingType = MeetingType.GROUP_CALL, val session: MeetingSession = MeetingSession()) {
    private val listeners = mutableListOf<MeetingEventListener>()
    val localUser = LocalUser()
    val meta = Meta(meetingType)
    val stage = Stage()
    var hasLeft = false
        private set

    fun addMeetingEventsListener(listener: MeetingEventListener) {
        listeners.add(listener)
    }

    fun removeMeetingEventsListener(listener: MeetingEventListener) {
        listeners.remove(listener)
    }

    fun leaveRoom() {
        hasLeft = true
    }

    inner class LocalUser {
        var isPresenter = false
        var isAudioAllowed = true
        var audioEnabled = false
            private set
        val permissions = Permissions()

        fun enableAudio() = setAudio(true)

        fun disableAudio() = setAudio(false)

        private fun setAudio(enabled: Boolean) {
            audioEnabled = enabled
            listeners.toList().forEach { it.onAudioStateChanged(enabled) }
        }
    }

    class Permissions(val audio: Media = Media())

    class Media(var canProduce: Boolean = true)

    class Meta(var meetingType: MeetingType)

    class Stage(var joinState: JoinState = JoinState.NOT_REQUESTED)
}
