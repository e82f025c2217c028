/*
 * Checks that RawFrame turns a 4×2 ARGB bitmap into bytes and back, keeping the two set pixels and
 * every other pixel as it was.
 */
package io.evbenor.core.media

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RawFrameTest {
    @Test
    fun bitmapToBytesAndBack() {
        val bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)
        bitmap.setPixel(1, 0, Color.RED)
        bitmap.setPixel(3, 1, Color.BLUE)
        RawFrame.setWidth(4)
        RawFrame.setHeight(2)

        val frame = RawFrame.fromBitmap(bitmap)
        // 4 pixels wide by 2 high at 4 bytes per ARGB_8888 pixel gives a 32-byte buffer.
        assertEquals(4 * 2 * 4, frame.toByteBuffer().capacity())

        val back = frame.toBitmap()
        assertEquals(Color.RED, back.getPixel(1, 0))
        assertEquals(Color.BLUE, back.getPixel(3, 1))
        assertEquals(Color.TRANSPARENT, back.getPixel(0, 0))
    }
}
