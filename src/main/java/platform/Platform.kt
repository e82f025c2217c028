/*
 * Wraps the activity for the meeting's permission handling. checkPermissions records each
 * permission's current grant and calls back when all are granted or a rationale is due. Otherwise
 * the caller must ask with requestMicrophone or requestCamera, which register a one-shot launcher
 * per request.
 */
package platform

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.meeting.Permission
import app.meeting.PermissionType
import android.content.pm.PackageManager

/** The device the meeting runs on, reached through its activity. */
class Platform(activity: ComponentActivity) {
    private val permissions = PlatformPermissions(activity)

    fun permissions() = permissions
}

/** Android's runtime permissions, asked through the activity's result registry. */
class PlatformPermissions(private val activity: ComponentActivity) {
    private var requests = 0

    fun isGranted(permission: Permission) =
        ContextCompat.checkSelfPermission(activity, permission.type.manifestPermission) == PackageManager.PERMISSION_GRANTED

    fun requiresBluetooth() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Answers true when it has called back: all granted, or a rationale is to be shown. */
    fun checkPermissions(permissions: ArrayList<Permission>, onAllGranted: () -> Unit, onShowRationale: () -> Unit): Boolean {
        // The grant state is written back onto each Permission, so callers can read it afterwards.
        permissions.forEach { it.isGranted = isGranted(it) }
        when {
            // All granted wins over a rationale, and an empty list counts as all granted. Example:
            // mic granted and camera refused with a rationale due gives onShowRationale and
            // returns true.
            permissions.all { it.isGranted } -> onAllGranted()
            permissions.any { activity.shouldShowRequestPermissionRationale(it.type.manifestPermission) } -> onShowRationale()
            else -> return false
        }
        return true
    }

    fun requestMicrophone(onGranted: () -> Unit, onDenied: () -> Unit) = request(PermissionType.MICROPHONE, onGranted, onDenied)

    fun requestCamera(onGranted: () -> Unit, onDenied: () -> Unit) = request(PermissionType.CAMERA, onGranted, onDenied)

    private fun request(type: PermissionType, onGranted: () -> Unit, onDenied: () -> Unit) {
        // lateinit lets the callback refer to its own launcher, which it unregisters before
        // calling back.
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register("permission-${requests++}", ActivityResultContracts.RequestPermission()) {
            launcher.unregister()
            if (it) onGranted() else onDenied()
        }
        launcher.launch(type.manifestPermission)
    }
}
