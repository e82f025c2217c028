package com.community.retrofit

/**
 * ApiError uses Nothing, so through out variance it fits every NetworkResponse<T, U>; Success
 * carries the body's type.
 */
sealed class NetworkResponse<out T, out U : Any> {
    data class Success<T>(val body: T?) : NetworkResponse<T, Nothing>()
    data class ApiError(val body: ErrorBody?, val code: Int) : NetworkResponse<Nothing, Nothing>()
}
