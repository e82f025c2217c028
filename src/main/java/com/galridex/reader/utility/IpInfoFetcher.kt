/*
 * Runs server requests on a new background thread and delivers the outcome on the main thread
 * through listener or callback interfaces. fetch does the IP lookup with its own inline logic,
 * while call does the same job for the category, meeting and live-session requests. A 200
 * response's body goes to the success path; any other status, or an IOException, becomes an
 * ApiError. Parsing the body into JSON or Gson models happens inside the posted main-thread task,
 * not on the worker thread.
 */
package com.galridex.reader.utility

import android.os.Handler
import android.os.Looper
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.retrofit.NetworkResponse
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.home.livesessions.LiveSessionApiModel
import com.galridex.reader.models.LiveSessionsListResponse
import com.galridex.reader.models.ZoomMeetingResponse
import com.google.gson.Gson
import network.ApiClient
import network.ApiResponse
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
        // A new thread for every call; nothing limits how many run at once.
        thread {
            val main = Handler(Looper.getMainLooper())
            try {
                val response = ApiClient.getRequest("ipinfo", emptyMap(), false)
                // Only 200 counts as success: 201 or 204 go to onError with their status and body.
                if (response.statusCode == 200) {
                    main.post { listener.onIpInfo(JSONObject(response.body)) }
                } else {
                    main.post { listener.onError(ApiError(NetworkResponse.Failure(response.statusCode, response.body))) }
                }
            } catch (e: IOException) {
                // A network failure has no status, so the failure carries null and the exception's
                // message.
                main.post { listener.onError(ApiError(NetworkResponse.Failure(null, e.message))) }
            }
        }
    }

    interface Callback {
        fun onSuccess(categoryDataResponse: List<Any>)
        fun onError(error: ApiError)
    }

    interface ZoomMeetingCallback {
        fun onSuccess(response: ZoomMeetingResponse)
        fun onError(e: ApiError)
    }

    interface LiveSessionsCallback {
        fun onSuccess(response: LiveSessionsListResponse)
        fun onError(error: ApiError?)
    }

    /** A category's sub-categories (StoreCategoryEntity); an empty list when it has none. */
    @JvmStatic
    fun fetchCategoryData(callback: Callback, category: Any) = call({
        // category must be a StoreCategoryEntity; its title is sent as the query parameter.
        ApiClient.getRequest("store/categories/data", mapOf("query" to (category as StoreCategoryEntity).title), true)
    }, { body -> callback.onSuccess(Gson().fromJson(body, Array<StoreCategoryEntity>::class.java).toList()) }, callback::onError)

    /** The details a live session's meeting is joined with. */
    @JvmStatic
    fun fetchZoomMeeting(liveSessionId: String, callback: ZoomMeetingCallback) = call({
        // The session id goes into the path exactly as given.
        ApiClient.getRequest("livesessions/$liveSessionId/join", emptyMap(), true)
    }, { body -> callback.onSuccess(Gson().fromJson(body, ZoomMeetingResponse::class.java)) }, callback::onError)

    /** The live sessions that the request's filters, search text and page select. */
    @JvmStatic
    fun fetchLiveSessions(request: LiveSessionApiModel, callback: LiveSessionsCallback) = call({
        // The whole request model is serialized to JSON and sent as the query field of a POST.
        ApiClient.postRequest("livesessions/list", mapOf("query" to Gson().toJson(request)))
    }, { body -> callback.onSuccess(Gson().fromJson(body, LiveSessionsListResponse::class.java)) }, callback::onError)

    /** Runs a request off the main thread; its body (status 200) or its failure comes back on the main thread. */
    internal fun call(request: () -> ApiResponse, onSuccess: (String) -> Unit, onError: (ApiError) -> Unit) {
        thread {
            val main = Handler(Looper.getMainLooper())
            try {
                val response = request()
                if (response.statusCode == 200) {
                    main.post { onSuccess(response.body) }
                } else {
                    main.post { onError(ApiError(NetworkResponse.Failure(response.statusCode, response.body))) }
                }
            } catch (e: IOException) {
                main.post { onError(ApiError(NetworkResponse.Failure(null, e.message))) }
            }
        }
    }
}
