package com.community.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit instance over ApiInterface; baseUrl and client are set by the app's setup (and tests). */
object CommunityApi {
    var baseUrl = "https://127.0.0.1/"
    var client = OkHttpClient()

    val api: ApiInterface
        get() = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiInterface::class.java)
}
