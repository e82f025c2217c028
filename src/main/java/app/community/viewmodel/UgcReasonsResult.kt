/*
 * Models a request for UGC reasons as loading, success carrying a UGCResponseModel, or a
 * NetworkError.
 */
package app.community.viewmodel

import com.community.retrofit.NetworkError
import com.galridex.reader.community.UGCResponseModel

sealed class UgcReasonsResult {
    object Loading : UgcReasonsResult()
    data class Success(val ugcReasonsModel: UGCResponseModel): UgcReasonsResult()
    data class Error(val error: NetworkError): UgcReasonsResult()
}
