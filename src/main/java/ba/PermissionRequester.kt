/*
 * Checks which permissions are already held, without prompting the user. request runs onGranted at
 * once when none are missing; otherwise the returned Request runs an onDenied action with the
 * missing ones.
 */
package ba

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/** Runs an action when the app holds the permissions; otherwise tells onDenied which it lacks. */
object PermissionRequester {
    class Denied(private val permissions: List<String>) {
        fun getDeniedPermissions(): List<String> = permissions
    }

    class Request(private val denied: List<String>) {
        fun onDenied(action: (Denied) -> Unit): Request {
            if (denied.isNotEmpty()) action(Denied(denied))
            return this
        }
    }

    /**
     * An empty array leaves nothing denied, so onGranted runs. At most one of onGranted and an
     * onDenied action ever fires.
     */
    fun request(activity: AppCompatActivity, permissions: Array<String>, onGranted: () -> Unit): Request {
        val denied = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) onGranted()
        return Request(denied)
    }
}
