/*
 * Holds one continue-watching entry read by Gson, which maps namespaced JSON keys such as "_id"
 * and "galridex:title" onto plain property names.
 */
package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing key leaves null; the JSON key "coverUrl" fills
 * defaultCover, and both live counts share the LiveCountItem type.
 */
data class ContinueWatchingItem(
    @SerializedName("_id")
    val id: String?,

    @SerializedName("galridex:title")
    val title: String?,

    @SerializedName("galridex:coverVersion")
    val coverVersion: Int?,

    @SerializedName("galridex:publisher")
    val publisher: String?,

    @SerializedName("circle-courses")
    val circleCourses: List<String>?,

    @SerializedName("galridex:courseType")
    val courseType: String?,

    @SerializedName("galridex:courseUrl")
    val courseUrl: String?,

    @SerializedName("coverUrl")
    val defaultCover: String?,

    @SerializedName("livetestcount")
    val livetestcount: LiveCountItem?,

    @SerializedName("liveclasscount")
    val liveclasscount: LiveCountItem?,

    @SerializedName("reports")
    val reports: ContinueReports?
)
