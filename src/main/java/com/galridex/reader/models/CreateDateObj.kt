/*
 * Holds a date as separate calendar fields plus a Long time and a timezone offset, all non-null.
 */
package com.galridex.reader.models

data class CreateDateObj(
    val date: Int,
    val day: Int,
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
    val month: Int,
    val time: Long,
    val timezoneOffset: Int,
    val year: Int
)
