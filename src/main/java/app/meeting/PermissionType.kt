/*
 * Maps each permission the meeting checks to the Android manifest permission string the system
 * expects.
 */
package app.meeting

import android.Manifest

enum class PermissionType(val manifestPermission: String) {
    CAMERA(Manifest.permission.CAMERA),
    MICROPHONE(Manifest.permission.RECORD_AUDIO),
    BLUETOOTH(Manifest.permission.BLUETOOTH_CONNECT)
}
