package device

import kotlinx.serialization.Serializable

/** The device a peer joins from, sent with the join-room request. */
@Serializable
data class DeviceInfo(val isMobile: Boolean = true, val osName: String? = null, val osVersionName: String? = null)
