/*
 * Models one entities request as one of three states: still loading, a successful
 * EntitiesResponse, or a NetworkError.
 */
package app.community.viewmodel

import com.community.retrofit.NetworkError
import com.galridex.reader.community.EntitiesResponse

sealed class EntitiesResult {
    object Loading : EntitiesResult()
    data class Success(val entitiesResponse: EntitiesResponse): EntitiesResult()
    data class Error(val error: NetworkError): EntitiesResult()
}
