/*
 * Enums whose value strings match the server's names for poll states and question kinds, for
 * comparing with or sending to the server.
 */
package com.galridex.reader.utility

/** The state of a live session's poll, as the server names it. */
enum class PollState(val value: String) {
    POLL_RECEIVED("POLL_RECEIVED"), NO_POLL("NO_POLL"), CORRECT("CORRECT"), INCORRECT("INCORRECT"), TIME_UP("TIME_UP")
}

/** The kind of a poll's question, as the server names it. */
enum class QuestionType(val value: String) {
    BINARY_CHOICE("BINARY_CHOICE"), SINGLE_CORRECT("SINGLE_CORRECT"), MULTIPLE_CORRECT("MULTIPLE_CORRECT")
}
