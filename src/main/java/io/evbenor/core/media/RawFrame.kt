package io.evbenor.core.media

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * A Middleware representation of a raw frame.
 *
 * @property byteArray Raw byte data of frame
 */
class RawFrame internal constructor(private val byteArray: ByteArray) {
    /**
     * Transforms Raw frame into Bitmap for custom processing.
     */
    fun toBitmap(): Bitmap {
        // Uses the last width and height set on RawFrameFactory, not the source bitmap's size; the
        // defaults are 1280x720. The buffer must hold width*height*4 bytes, for example 1280*720*4
        // = 3,686,400.
        val bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(toByteBuffer())
        return bitmap
    }

    /**
     * Transforms Raw frame into ByteBuffer for custom processing.
     */
    fun toByteBuffer(): ByteBuffer {
        // The buffer wraps the frame's own array, so writes through it change this frame.
        return ByteBuffer.wrap(byteArray)
    }

    /**
     * The dimensions are shared by every RawFrame.
     */
    companion object RawFrameFactory {
        private var frameHeight: Int = 720
        private var frameWidth: Int = 1280

        /**
         * Transforms given bitmap into a RawFrame
         *
         * @param bitmap Bitmap to be transformed
         */
        fun fromBitmap(bitmap: Bitmap): RawFrame {
            // For a 1280x720 ARGB_8888 bitmap, byteCount is 3,686,400.
            val byteBuffer = ByteBuffer.allocate(bitmap.byteCount)
            bitmap.copyPixelsToBuffer(byteBuffer)
            return fromByteBuffer(byteBuffer)
        }

        /**
         * Transforms given byteBuffer into a RawFrame
         *
         * @param byteBuffer ByteBuffer to be transformed
         */
        fun fromByteBuffer(byteBuffer: ByteBuffer): RawFrame {
            // Needs a heap-backed, writable buffer. The whole backing array is used without
            // copying, regardless of position or limit.
            return RawFrame(byteBuffer.array())
        }

        /**
         * Set the height used when a RawFrame is turned back into a bitmap.
         *
         * @param height height of the frame
         */
        fun setHeight(height: Int) {
            frameHeight = height
        }

        /**
         * Set the width used when a RawFrame is turned back into a bitmap.
         *
         *  @param width width of the frame
         */
        fun setWidth(width: Int) {
            frameWidth = width
        }
    }
}
