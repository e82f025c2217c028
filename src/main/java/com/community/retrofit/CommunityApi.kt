package com.community.retrofit

import com.galridex.applicationlevel.ApplicationLevel
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit instance over ApiInterface, on the app's domain; client is set by the app's setup (and tests). */
object CommunityApi {
    var client = OkHttpClient()

    val api: ApiInterface
        get() = Retrofit.Builder().baseUrl("https://${ApplicationLevel.getInstance().getDomain()}/").client(client)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiInterface::class.java)
}
