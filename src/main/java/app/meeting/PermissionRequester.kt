/*
 * Contract for checking one permission, or for asking for microphone and camera at once and
 * answering through onGranted or onDenied.
 */
package app.meeting

interface PermissionRequester {
    fun hasPermission(permissionType: PermissionType): Boolean

    suspend fun requestPermissions(microphone: Boolean, camera: Boolean, onGranted: () -> Unit, onDenied: () -> Unit)
}
