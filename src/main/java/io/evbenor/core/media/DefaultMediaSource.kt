package io.evbenor.core.media

/** The platform's media source: mic and camera tracks, and the screen share. */
fun getDefaultMediaSource(): MediaSource = ScreenCaptureSource
