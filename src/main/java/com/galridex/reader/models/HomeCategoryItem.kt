/*
 * Describes one course entry inside a home feed category; the JSON key "coverUrl" fills
 * defaultCover, and every field is nullable.
 */
package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

data class HomeCategoryItem(
    @SerializedName("id")
    val id: String?,

    @SerializedName("coverVersion")
    val coverVersion: Int?,

    @SerializedName("coverUrl")
    val defaultCover: String?
)
