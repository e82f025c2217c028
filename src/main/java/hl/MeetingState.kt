package hl

/** Where the meeting is in its life. */
enum class MeetingState { Idle, Initializing, Joined, Left }
