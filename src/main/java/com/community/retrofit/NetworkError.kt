/*
 * Flattens an ApiError's body, code and message into mutable fields; any other NetworkResponse
 * leaves all three null.
 */
package com.community.retrofit

class NetworkError {
    var body: ErrorBody? = null
    var code: Int?= null
    var message: String? = null

    constructor()

    constructor(error: NetworkResponse<*, *>) {
        if (error is NetworkResponse.ApiError){
            body = error.body
            code = error.code
            message = error.body?.message
        }

    }

}
