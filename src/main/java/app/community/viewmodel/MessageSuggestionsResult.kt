/*
 * Models a suggestions request as loading, success, or a network error; the success payload is
 * nullable, so a success can still carry no suggestions.
 */
package app.community.viewmodel

import com.community.retrofit.NetworkError
import com.galridex.reader.community.MessageSuggestions

sealed class MessageSuggestionsResult {
    object Loading : MessageSuggestionsResult()
    data class Success(val messageSuggestions: MessageSuggestions?): MessageSuggestionsResult()
    data class Error(val error: NetworkError): MessageSuggestionsResult()
}
