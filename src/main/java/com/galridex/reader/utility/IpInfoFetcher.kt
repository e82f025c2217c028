package com.galridex.reader.utility

import android.os.Handler
import android.os.Looper
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.retrofit.NetworkResponse
import network.ApiClient
import org.json.JSONObject
import java.io.IOException
import kotlin.concurrent.thread

/** Looks up the device's IP details on the server; the listener is called on the main thread. */
object IpInfoFetcher {
    interface IpInfoListener {
        fun onIpInfo(ipInfoJson: JSONObject)
        fun onError(apiError: ApiError)
    }

    @JvmStatic
    fun fetch(listener: IpInfoListener) {
        thread {
            val main = Handler(Looper.getMainLooper())
            try {
                val response = ApiClient.getRequest("ipinfo", emptyMap(), false)
                if (response.statusCode == 200) {
                    main.post { listener.onIpInfo(JSONObject(response.body)) }
                } else {
                    main.post { listener.onError(ApiError(NetworkResponse.Failure(response.statusCode, response.body))) }
                }
            } catch (e: IOException) {
                main.post { listener.onError(ApiError(NetworkResponse.Failure(null, e.message))) }
            }
        }
    }
}
