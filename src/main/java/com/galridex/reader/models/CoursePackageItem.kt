/*
 * Holds basic course package fields with no JSON key mapping, and is Serializable for Java
 * serialization.
 */
package com.galridex.reader.models

import java.io.Serializable

data class CoursePackageItem(
    val id: String?,
    val title: String?,
    val version: Int?,
    val defaultCover: String?
) : Serializable
