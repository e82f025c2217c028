/*
 * Gson-mapped counts of upcoming and live items, defaulting to zero when absent.
 */
package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

data class LiveCountItem(
    @SerializedName("upcoming")
    val upcoming: Int? = 0,

    @SerializedName("live")
    val live: Int? = 0
)
