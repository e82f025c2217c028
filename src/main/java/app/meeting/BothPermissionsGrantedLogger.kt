/*
 * Writes one fixed log line each time the object is invoked.
 */
package app.meeting

import fk.Logger

internal object BothPermissionsGrantedLogger : () -> Unit {
    override operator fun invoke() {
        Logger.log("both audio and video platform permissions are granted")
    }
}
