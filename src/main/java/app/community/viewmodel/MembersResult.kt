/*
 * Models a members request as loading, success with an untyped list, or a network error.
 */
package app.community.viewmodel

import com.community.retrofit.NetworkError

sealed class MembersResult {
    object Loading : MembersResult()
    data class Success(val membersList: List<*>) : MembersResult()
    data class Error(val error: NetworkError) : MembersResult()
}
