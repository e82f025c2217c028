/*
 * Maps the server's session status strings to three states; fromValue ignores case, so "LIVE" or
 * "Live" gives LIVE.
 */
package com.galridex.reader.home.livesessions

/** A live session's state as the server names it. */
enum class SessionStatus(val value: String) {
    UPCOMING("upcoming"), LIVE("live"), COMPLETED("completed");

    companion object {
        /** The status of a server value (any case); null for none or an unknown one. */
        fun fromValue(value: String?): SessionStatus? = values().firstOrNull { it.value.equals(value, true) }
    }
}
