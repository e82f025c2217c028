package model

enum class MeetingType { GROUP_CALL, WEBINAR }
