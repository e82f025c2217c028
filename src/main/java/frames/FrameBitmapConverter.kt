/*
 * Converts one WebRTC video frame to an Android bitmap pixel by pixel, then rotates the result
 * when a rotation is given.
 */
package frames

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import org.webrtc.VideoFrame

/** Turns a video frame's I420 picture into an ARGB bitmap, turned by rotation degrees. */
class FrameBitmapConverter(private val frame: VideoFrame, private val rotation: Int, val timestampNs: Long) {
    fun toBitmap(): Bitmap? {
        val i420 = frame.buffer.toI420() ?: return null
        val width = i420.width
        val height = i420.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) for (x in 0 until width) {
            // Limited-range luma: Y 16 maps to 0 and Y 235 to about 254.9. The mask reads the
            // signed byte as 0 to 255.
            val l = 1.164f * ((i420.dataY.get(y * i420.strideY + x).toInt() and 0xff) - 16)
            // Chroma is stored at half size in both directions, so one U and one V sample serve
            // each 2 by 2 block of pixels.
            val u = (i420.dataU.get(y / 2 * i420.strideU + x / 2).toInt() and 0xff) - 128
            val v = (i420.dataV.get(y / 2 * i420.strideV + x / 2).toInt() and 0xff) - 128
            pixels[y * width + x] = Color.rgb(clamp(l + 1.596f * v), clamp(l - 0.392f * u - 0.813f * v), clamp(l + 2.017f * u))
        }
        i420.release()
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        if (rotation == 0) return bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, Matrix().apply { postRotate(rotation.toFloat()) }, true)
    }

    private fun clamp(value: Float) = value.toInt().coerceIn(0, 255)
}
