/*
 * Wraps a reply whose "data" array stays an untyped Gson JsonArray rather than a typed list.
 */
package com.galridex.reader.models

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class ContinueWatchingResponse(
    @SerializedName("data")
    val data: JsonArray?
)
