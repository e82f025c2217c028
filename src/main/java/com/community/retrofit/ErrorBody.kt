package com.community.retrofit

/** The server's error JSON, parsed with Gson from an error response. */
data class ErrorBody(val message: String? = null)
