/*
 * Returns the same Platform instance it was built with.
 */
package app.meeting

import platform.Platform

/** What the meeting's controllers share: the device platform. */
class ControllerContainer(private val platform: Platform) {
    fun platform() = platform
}
