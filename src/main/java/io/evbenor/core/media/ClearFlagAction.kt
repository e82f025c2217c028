package io.evbenor.core.media

import state.MediaState

/** Specifies an action to clear a boolean option from a data object. */
internal object ClearFlagAction : (MediaState) -> Unit {
    /**
     * Always passes false, whatever the current state of the flag.
     */
    override fun invoke(it: MediaState) {
        it.setFlagEnabled(false)
    }
}
