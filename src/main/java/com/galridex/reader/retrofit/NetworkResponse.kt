/*
 * Failure extends NetworkResponse<Nothing>, so, since T is out, one Failure fits a response of any
 * type.
 */
package com.galridex.reader.retrofit

/** A server call's outcome: its data, or the failure's status code and message. */
sealed class NetworkResponse<out T> {
    data class Success<T>(val data: T?) : NetworkResponse<T>()
    data class Failure(val statusCode: Int?, val message: String?) : NetworkResponse<Nothing>()
}
