/*
 * Two independent booleans, both false at start, changed only through their setters.
 */
package state

/** A media option's flag and capture switches. */
class MediaState {
    var flag = false
        private set
    var capture = false
        private set

    fun setFlagEnabled(enabled: Boolean) {
        flag = enabled
    }

    fun setCaptureEnabled(enabled: Boolean) {
        capture = enabled
    }
}
