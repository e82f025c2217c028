/*
 * Fills its parent with a canvas and tiles copies of one text across it in a staggered grid, each
 * copy rotated about its own baseline start point.
 */
package app.reader.compose

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun DiagonalTextBackground(
    text: String,
    fontSize: TextUnit = 12.sp,
    color: Color = Color(0x85858566),
    angle: Float = -20f,
    horizontalSpacing: Float = 300f,
    verticalSpacing: Float = 300f
) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        val paint = Paint().apply {
            this.color = color.toArgb()
            textSize = fontSize.toPx()
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        val textWidth = paint.measureText(text)
        val textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top

        val stepX = textWidth + horizontalSpacing
        val stepY = textHeight + verticalSpacing

        val startX = 10
        val endX = size.width.toInt()
        val startY = 10
        val endY = size.height.toInt()

        val canvas = drawContext.canvas.nativeCanvas

        // Range steps must be positive, so text size plus spacing must truncate to at least 1px in
        // each direction or the step call throws. For example, a width of 100 plus spacing of 300
        // gives stepX 400 and columns at x = 10, 410, 810, whose x / stepX indexes 0, 1, 2 drive
        // the parity shift.
        for (x in startX until endX step stepX.toInt()) {
            for (y in startY until endY step stepY.toInt()) {
                // Every other column is shifted down by half a row
                val offsetY = y + if ((x / stepX.toInt()) % 2 == 0) 0f else stepY / 2
                // Saving and restoring around each rotate keeps rotations from piling up across
                // iterations, and the finally block restores the canvas even if drawing throws.
                val save = canvas.save()
                canvas.rotate(angle, x.toFloat(), offsetY)
                try {
                    canvas.drawText(text, x.toFloat(), offsetY, paint)
                } finally {
                    canvas.restoreToCount(save)
                }
            }
        }
    }
}
