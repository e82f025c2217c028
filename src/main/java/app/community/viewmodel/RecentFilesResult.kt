/*
 * Models a recent-files request as loading, success carrying a RecentFilesMainResponse, or a
 * NetworkError failure.
 */
package app.community.viewmodel

import com.community.retrofit.NetworkError
import com.galridex.reader.community.RecentFilesMainResponse

sealed class RecentFilesResult {
    object Loading : RecentFilesResult()
    data class Success(val recentFilesMainResponsee: RecentFilesMainResponse): RecentFilesResult()
    data class Error(val error: NetworkError): RecentFilesResult()
}
