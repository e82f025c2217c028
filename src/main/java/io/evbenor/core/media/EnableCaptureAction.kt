package io.evbenor.core.media

import state.MediaState

/** Specifies an action to enable a flag in a data object. */
internal object EnableCaptureAction : (MediaState) -> Unit {
    /**
     * Always passes true, whatever the current capture state.
     */
    override fun invoke(it: MediaState) {
        it.setCaptureEnabled(true)
    }
}
