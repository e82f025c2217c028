/*
 * Runs one multiple-permission request per call and splits the result into accepted or declined. A
 * declined result lists the refused permissions the system will no longer ask for.
 */
package permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/** The outcome of a permission request; foreverDenied lists those the system no longer asks for. */
class Result(val isAccepted: Boolean, val foreverDenied: List<String>?)

class PermissionRequest {
    internal var declined: ((Result) -> Unit)? = null
    fun onDeclined(callback: (Result) -> Unit): PermissionRequest = apply { declined = callback }
}

/** Asks for the permissions; accepted goes to onResult, a refusal to onDeclined. */
fun askPermissions(activity: AppCompatActivity, permissions: Array<String>, onResult: (Result) -> Unit): PermissionRequest {
    val request = PermissionRequest()
    // The key gets the current nanoTime, so each call registers its own entry. onDeclined can be
    // chained after the call, because the result arrives later.
    activity.activityResultRegistry.register("permissions" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        val denied = granted.filterValues { !it }.keys
        if (denied.isEmpty()) onResult(Result(true, null))
        else request.declined?.invoke(Result(false, denied.filter { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }))
    }.launch(permissions)
    return request
}
