/*
 * Both values are passed as strings, the attendance included.
 */
package listeners

/** Told when a live-session card's notes button marks the user's attendance. */
interface SessionActionListener {
    fun markAttendance(attended: String, sessionId: String)
}
