/*
 * Models a links request as loading, success with an untyped list, or a network error.
 */
package app.community.viewmodel

import com.community.retrofit.NetworkError

sealed class LinksResult {
    object Loading : LinksResult()
    data class Success(val links: ArrayList<*>): LinksResult()
    data class Error(val error: NetworkError): LinksResult()
}
