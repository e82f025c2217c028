/*
 * Errors the meeting reports, each carrying one fixed code.
 */
package gj

enum class ErrorCode { Meeting_Init_Failed, Invalid_Auth_Token, Invalid_Base_Url, Unknown_Error }

/** An error the meeting reports to the app. */
data class DyteError(val code: ErrorCode)
