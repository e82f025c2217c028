/*
 * Models a request for a MessageMainResponse as loading, success carrying that response, or a
 * NetworkError failure.
 */
package app.community.viewmodel

import com.community.retrofit.NetworkError
import com.galridex.reader.community.MessageMainResponse

sealed class MessageMainResult {
    object Loading : MessageMainResult()
    data class Success(val messageMainResponse: MessageMainResponse): MessageMainResult()
    data class Error(val error: NetworkError): MessageMainResult()
}
