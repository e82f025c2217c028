/*
 * Holds a Gson-parsed live class reply: a status flag, a message, a participant auth token,
 * seconds until live and a nested LiveClassResource.
 */
package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

/**
 * An explicit JSON null overrides the empty-string and zero defaults.
 */
data class LiveClassResponse(
    @SerializedName("response")
    val response: Boolean? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("mobileParticipantAuthToken")
    var mobileParticipantAuthToken: String? = "",

    @SerializedName("secondsTillLive")
    var timeToLive: Long? = 0,

    @SerializedName("galridex:resource")
    var resource: LiveClassResource? = null

)
