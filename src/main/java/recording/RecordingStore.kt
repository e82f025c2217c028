/*
 * Keeps the last saved bytes in one shared instance; each save replaces them.
 */
package recording

/** The last recording broadcast's bytes. */
class RecordingStore {
    var bytes: ByteArray? = null
        private set

    fun save(bytes: ByteArray) {
        this.bytes = bytes
    }

    companion object {
        val instance = RecordingStore()
    }
}
