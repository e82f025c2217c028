/*
 * Supplies the community API proxy and the OkHttp client under it. The client is cached per
 * ApplicationLevel instance, while the proxy is rebuilt on every read.
 */
package com.community.retrofit

import com.galridex.applicationlevel.ApplicationLevel
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit instance over ApiInterface, on the app's domain; requests carry the signed-in user's auth token. */
object CommunityApi {
    /**
     * The client is rebuilt when getInstance returns a different ApplicationLevel. The interceptor
     * reads the token on each request, so a new or absent token needs no rebuild, and a null token
     * sends no header.
     */
    private var appClient: Pair<ApplicationLevel, OkHttpClient>? = null

    /** The client of this run of the app, made at its first use with the device's trust as it is then. */
    val client: OkHttpClient
        get() = ApplicationLevel.getInstance().let { app ->
            appClient?.takeIf { it.first === app }?.second ?: OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply { app.getAuthToken()?.let { header("authToken", it) } }.build())
            }.build().also { appClient = app to it }
        }

    /**
     * Each read makes a new Retrofit with the current domain, so a domain change applies from the
     * next read.
     */
    val api: ApiInterface
        get() = Retrofit.Builder().baseUrl("https://${ApplicationLevel.getInstance().getDomain()}/").client(client)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiInterface::class.java)
}
