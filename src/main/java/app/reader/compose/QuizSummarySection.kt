/*
 * Draws a muted 12sp label over a darker semi-bold 14sp value. The 6dp vertical padding is applied
 * after the caller's modifier, so it sits inside whatever size or background that modifier sets.
 */
package app.reader.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One cell of the quiz summary: the section's name over its value. */
@Composable
fun QuizSummarySection(modifier: Modifier, name: String, value: String) {
    Column(modifier.padding(vertical = 6.dp)) {
        Text(name, style = TextStyle(color = Color(0xFF7A7289), fontSize = 12.sp))
        Text(value, style = TextStyle(color = Color(0xFF1D1B1E), fontSize = 14.sp, fontWeight = FontWeight.SemiBold))
    }
}
