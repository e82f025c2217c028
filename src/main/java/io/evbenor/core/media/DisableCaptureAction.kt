package io.evbenor.core.media

import state.MediaState

/** Specifies an action to disable a boolean option from a data object. */
internal object DisableCaptureAction : (MediaState) -> Unit {
    /**
     * Always passes false, whatever the current capture state.
     */
    override fun invoke(it: MediaState) {
        it.setCaptureEnabled(false)
    }
}
