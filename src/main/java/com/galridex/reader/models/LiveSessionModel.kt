/*
 * Gson targets for the live-session calls: a session with its schedule, pricing and registration,
 * the list wrapper, and the join response. LiveSessionModel and ZoomResource default every
 * parameter, so Kotlin gives them a no-argument constructor and absent keys keep null, or 0 for
 * registrations.
 */
package com.galridex.reader.models

/** A live session as the server lists it. */
data class LiveSessionModel(
    val id: String? = null,
    val title: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val coverPath: String? = null,
    val currency: String? = null,
    val sessionStatus: String? = null,
    val type: String? = null,
    val isPaid: Boolean? = null,
    val batchLimit: Boolean? = null,
    val userRegistered: Boolean? = null,
    val registrations: Int = 0,
    val batchSize: Int? = null,
    val mrp: Number? = null,
    val price: Number? = null,
    val zoomResource: ZoomResource? = null
)

/**
 * Whether the session's recording is done and the link of its whiteboard PDF; both null when
 * absent.
 */
data class ZoomResource(val recordingCompleted: Boolean? = null, val whiteboardPDFLink: String? = null)

/** The server's list of live sessions. */
data class LiveSessionsListResponse(val data: ArrayList<LiveSessionModel>?)

/** What joining a live session needs: the meeting's credentials for either meeting provider. */
data class ZoomMeetingResponse(
    val url: String?,
    val meetingId: String?,
    val meetingPassword: String?,
    val jwtToken: String?,
    val sdkkey: String?,
    val sdksecret: String?,
    val dyteAuthToken: String?
)
