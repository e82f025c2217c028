/*
 * The mic's states, including not allowed and mid-toggle.
 */
package state

enum class MicState { NOT_ALLOWED, ON, OFF, TOGGLING }
