/*
 * Fetches the org's membership offer and hands the parsed model to a callback on the main thread,
 * through IpInfoFetcher.call.
 */
package com.galridex.reader.utility

import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.retrofit.ApiError
import com.google.gson.Gson
import network.ApiClient

/** The org's membership offer from the server. */
object EventData {
    interface Callback {
        fun onSuccess(membershipModel: MembershipModel)
        fun onError(error: ApiError?)
    }

    /**
     * The Gson parsing sits in the success lambda, so it runs on the main thread.
     */
    @JvmStatic
    fun fetchMembership(callback: Callback) = IpInfoFetcher.call({ ApiClient.getRequest("membership", emptyMap(), true) },
        { body -> callback.onSuccess(Gson().fromJson(body, MembershipModel::class.java)) }, callback::onError)
}
