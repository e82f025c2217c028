/*
 * Path and type are fixed at creation, while thumbnail, progress, upload status and selection
 * change as the file is picked and uploaded.
 */
package app.model

/** A file chosen to send: its path and kind, video thumbnail, upload progress and state, and whether the picker has it ticked. */
class AttachmentItem(val path: String?, val type: String? = null) {
    var thumbnail: String? = null
    var progress = 0
    var uploadStatus: UploadStatus? = null
    var isSelected = false
}

enum class UploadStatus { UPLOADING, FINISHED }
