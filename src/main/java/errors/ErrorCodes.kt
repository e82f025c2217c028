/*
 * The codes are negative, so they never clash with an HTTP status.
 */
package errors

/** Codes for failures that have no HTTP status. */
object ErrorCodes {
    fun networkErrorCode() = -1
    fun unknownErrorCode() = -2
}
