package com.galridex.reader.models

import com.google.gson.annotations.SerializedName

/**
 * Gson maps keys prefixed "galridex:". Every field is nullable; an explicit JSON null overrides the
 * false defaults, so callers must null-check.
 */
data class LiveClassResource(
    @SerializedName("galridex:type")
    var type: String? = null,

    @SerializedName("galridex:title")
    var title: String? = null,

    @SerializedName("galridex:courseAssetType")
    val courseAssetType: String? = null,

    @SerializedName("galridex:preClassMessage")
    var preClassMessage: String? = null,

    @SerializedName("galridex:postClassMessage")
    var postClassMessage: String? = null,

    @SerializedName("galridex:start")
    var start: Long? = null,

    @SerializedName("galridex:isLive")
    var isLive: Boolean? = false,

    @SerializedName("galridex:streamEnded")
    var streamEnded: Boolean? = false,

    @SerializedName("galridex:whiteboardPDFLink")
    var whiteboardPDFLink: String? = null
)
