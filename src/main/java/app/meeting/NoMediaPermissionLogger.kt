/*
 * Writes one fixed log line each time the object is invoked.
 */
package app.meeting

import fk.Logger

internal object NoMediaPermissionLogger : () -> Unit {
    override operator fun invoke() {
        Logger.log("we do not have access to audio/video permissions")
    }
}
