/*
 * Base for meeting controllers, giving each the shared container and an overridable init that does
 * nothing by default.
 */
package app.meeting

import core.ControllerBase

abstract class BaseController(val controllerContainer: ControllerContainer) : ControllerBase() {
    open fun init() {
    }
}
