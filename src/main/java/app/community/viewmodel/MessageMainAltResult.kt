/*
 * Models a request for a MessageMainResponse as loading, success carrying that response, or a
 * NetworkError, with the same cases as MessageMainResult.
 */
package app.community.viewmodel

import com.community.retrofit.NetworkError
import com.galridex.reader.community.MessageMainResponse

sealed class MessageMainAltResult {
    object Loading : MessageMainAltResult()
    data class Success(val messageMainResponse: MessageMainResponse): MessageMainAltResult()
    data class Error(val error: NetworkError): MessageMainAltResult()
}
