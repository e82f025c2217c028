package com.community.retrofit

/**
 * Both subclasses use Nothing, so through out variance they fit every NetworkResponse<T, U>.
 */
sealed class NetworkResponse<out T, out U : Any> {
    data class Success(val body: Any?) : NetworkResponse<Nothing, Nothing>()
    data class ApiError(val body: ErrorBody?, val code: Int) : NetworkResponse<Nothing, Nothing>()
}
