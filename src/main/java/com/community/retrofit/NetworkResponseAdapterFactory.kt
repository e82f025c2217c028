/*
 * Claims only Call<NetworkResponse<T>> return types. It tells Retrofit to parse the body as T and
 * wraps the call so that error bodies come back as ErrorBody.
 */
package com.community.retrofit

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets ApiInterface's suspend methods return NetworkResponse: wraps each call in ErrorConvertingCall. */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next adapter factory.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java || responseType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, responseType)
        // A null skipPast asks for the first registered converter that accepts ErrorBody.
        val errorConverter = retrofit.nextResponseBodyConverter<ErrorBody>(null, ErrorBody::class.java, annotations)
        return object : CallAdapter<Any?, Call<Any?>> {
            override fun responseType() = bodyType
            override fun adapt(call: Call<Any?>): Call<Any?> = ErrorConvertingCall(call, errorConverter)
        }
    }
}
