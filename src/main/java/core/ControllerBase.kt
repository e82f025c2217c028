package core

/** Base of the meeting's controllers. */
open class ControllerBase
