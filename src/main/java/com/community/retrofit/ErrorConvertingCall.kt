/*
 * Wraps a Retrofit call so its callback always receives a successful Response whose body is a
 * NetworkResponse: Success for a 2xx with a body, ApiError in every other case. enqueue hands the
 * delegate an ErrorConvertingCallback, which turns transport failures and error statuses into
 * ApiError values; parseErrorBody reads the error JSON into ErrorBody. The other Call methods pass
 * through to the delegate. execute throws, so the wrapper works only through enqueue.
 */
package com.community.retrofit

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import errors.ErrorCodes
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException

class ErrorConvertingCall(
    private val delegate: Call<Any?>,
    private val errorConverter: Converter<ResponseBody, ErrorBody>
) : Call<Any?> {
    val tag = "NetworkResponse"

    /**
     * The delegate is cloned too, since a Retrofit call can run only once.
     */
    override fun clone(): ErrorConvertingCall {
        return ErrorConvertingCall(delegate.clone(), errorConverter)
    }

    /**
     * string() consumes the error stream, so it can be read only once. An absent, empty or
     * unparsable body yields null, and a parse failure is logged.
     */
    fun parseErrorBody(response: Response<*>): ErrorBody? {
        val errorBody = response.errorBody()?.string()
        if (!errorBody.isNullOrEmpty()) {
            return try {
                Gson().fromJson(JsonParser().parse(errorBody), ErrorBody::class.java)

            } catch (e: Exception) {
                Log.d(tag, e.toString())
                null
            }
        }
        return null
    }

    override fun isExecuted() = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled() = delegate.isCanceled

    override fun enqueue(callback: Callback<Any?>) =
        delegate.enqueue(ErrorConvertingCallback(callback, this))

    override fun request(): Request = delegate.request()

    override fun execute(): Response<Any?> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    private class ErrorConvertingCallback(
        private val callback: Callback<Any?>,
        private val errorCall: ErrorConvertingCall
    ) : Callback<Any?> {
        /**
         * Failures are never passed on as onFailure; they are turned into a successful Response
         * carrying an ApiError.
         */
        override fun onFailure(call: Call<Any?>, throwable: Throwable) {
            Log.d(errorCall.tag, "onFailure: " + throwable.message)

            // An IOException, such as a dropped connection or timeout, maps to the network error
            // code; any other throwable maps to the unknown error code. Both carry the throwable's
            // message in ErrorBody.
            if (throwable is IOException)
                callback.onResponse(
                    errorCall, Response.success(
                        NetworkResponse.ApiError(
                            ErrorBody(
                                message = throwable.message.toString()
                            ), ErrorCodes.networkErrorCode()
                        )
                    )
                )
            else
                callback.onResponse(
                    errorCall, Response.success(
                        NetworkResponse.ApiError(
                            ErrorBody(message = throwable.message.toString()),
                            ErrorCodes.unknownErrorCode()
                        )
                    )
                )

        }

        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
            val body = response.body()

            // A 2xx response with a body is a Success. Any other status, or a 2xx without a
            // body, carries the parsed error body and the HTTP code.
            if (response.isSuccessful && body != null) {
                callback.onResponse(
                    errorCall,
                    Response.success(NetworkResponse.Success(body))
                )
            } else {
                // A 204 with no body reaches this branch. It has no error body either, so the
                // result is ApiError(null, 204).
                callback.onResponse(
                    errorCall,
                    Response.success(
                        NetworkResponse.ApiError(
                            errorCall.parseErrorBody(response),
                            response.code()
                        )
                    )
                )
            }
        }
    }
}
