/*
 * Maps a rating summary from the JSON keys "total" and "avgRating" into nullable Ints.
 */
package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

data class CourseRating(
    @SerializedName("total")
    val total: Int?,

    @SerializedName("avgRating")
    val avgRating: Int?
)
