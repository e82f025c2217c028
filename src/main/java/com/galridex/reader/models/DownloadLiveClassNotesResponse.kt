/*
 * Reads a notes download reply, with a "response" flag and the JSON key "url" mapped to pdfUrl,
 * both non-null.
 */
package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

data class DownloadLiveClassNotesResponse(
    @SerializedName("response")
    val response: Boolean,

    @SerializedName("url")
    val pdfUrl: String
)
