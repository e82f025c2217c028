/*
 * Groups a labelled home feed section with its "count" and a "courses" list of HomeCategoryItem,
 * filled as a java.util.ArrayList; any missing key stays null.
 */
package com.galridex.reader.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class HomeFeedCategories(
    @SerializedName("count")
    val count: Int?,

    @SerializedName("label")
    val label: String?,

    @SerializedName("courses")
    val courses: ArrayList<HomeCategoryItem>?
)
