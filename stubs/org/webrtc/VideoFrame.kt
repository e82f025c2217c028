// Stand-in for org.webrtc's frames and buffers (WebRTC's native engine can't load on the JVM): plain
// I420 planes in memory; a GL texture can't be read back here, so its I420 copy is blank.
package org.webrtc

import android.graphics.Matrix
import android.os.Handler
import android.os.HandlerThread
import java.nio.ByteBuffer

class VideoFrame(val buffer: Buffer, val rotation: Int, val timestampNs: Long) {
    /**
     * Buffers here free nothing on release; WebRTC's are reference-counted and free their memory
     * at the last release.
     */
    fun release() = buffer.release()

    interface Buffer {
        val width: Int
        val height: Int
        fun toI420(): I420Buffer?
        fun release() {}
    }

    interface I420Buffer : Buffer {
        val dataY: ByteBuffer
        val dataU: ByteBuffer
        val dataV: ByteBuffer
        val strideY: Int
        val strideU: Int
        val strideV: Int
    }

    interface TextureBuffer : Buffer {
        enum class Type { OES, RGB }
    }
}

class JavaI420Buffer(
    override val width: Int, override val height: Int,
    override val dataY: ByteBuffer, override val dataU: ByteBuffer, override val dataV: ByteBuffer,
) : VideoFrame.I420Buffer {
    override val strideY get() = width
    override val strideU get() = (width + 1) / 2
    override val strideV get() = (width + 1) / 2

    override fun toI420() = this

    companion object {
        fun allocate(width: Int, height: Int): JavaI420Buffer {
            val chroma = (width + 1) / 2 * ((height + 1) / 2)
            return JavaI420Buffer(width, height, ByteBuffer.allocate(width * height), ByteBuffer.allocate(chroma), ByteBuffer.allocate(chroma))
        }
    }
}

class YuvConverter {
    fun convert(buffer: VideoFrame.TextureBuffer): VideoFrame.I420Buffer = JavaI420Buffer.allocate(buffer.width, buffer.height)
    fun release() {}
}

class TextureBufferImpl(
    override val width: Int, override val height: Int, val type: VideoFrame.TextureBuffer.Type, val textureId: Int,
    val transformMatrix: Matrix, val toI420Handler: Handler, private val yuvConverter: YuvConverter, val releaseCallback: Runnable?,
) : VideoFrame.TextureBuffer {
    override fun toI420() = yuvConverter.convert(this)
}

class SurfaceTextureHelper private constructor(val handler: Handler) {
    companion object {
        /**
         * Only starts a handler thread and ignores sharedContext; WebRTC's helper also builds an
         * EGL context and a SurfaceTexture on it.
         */
        fun create(threadName: String, sharedContext: Any?): SurfaceTextureHelper {
            val thread = HandlerThread(threadName).apply { start() }
            return SurfaceTextureHelper(Handler(thread.looper))
        }
    }
}
