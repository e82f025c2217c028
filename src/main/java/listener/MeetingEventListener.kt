/*
 * Meeting callbacks with empty defaults, so implementers override only what they need.
 */
package listener

interface MeetingEventListener {
    fun onAudioStateChanged(enabled: Boolean) {}
}
