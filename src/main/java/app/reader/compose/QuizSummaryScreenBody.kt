/*
 * Draws a bold title, a 12dp gap and, when showSections is true, a grid with two quiz sections per
 * row. Each cell is a QuizSummarySection built from one model's sectionName and sectionValue.
 * Nothing is remembered, so the grid is rebuilt from the list on every recomposition. An empty
 * list yields no rows at all, leaving just the title and the gap.
 */
package app.reader.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.reader.models.QuizSummaryModelValue

@Composable
fun QuizSummaryScreenBody(
    modifier: Modifier,
    titleName: String,
    showSections: Boolean = true,
    quizSectionDataValue: List<QuizSummaryModelValue>
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = titleName,
            style = TextStyle(
                color = Color(0xFF1D1B1E),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.manrope_regular)),
                textAlign = TextAlign.Start,
            )
        )
        Spacer(modifier = Modifier.size(12.dp))
        // When false, only the title and the 12dp gap are drawn.
        if (showSections) {
            // Lays the sections out in rows of two, padding the last row with empty space

            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // chunked(2) keeps the list order. Five sections become [[a, b], [c, d], [e]], and
                // only the last chunk can hold fewer than two.
                val chunkedList = quizSectionDataValue.chunked(2)
                chunkedList.forEach {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        it.forEach {
                            // Each cell gets weight 1f, so two cells split the row width in half.
                            QuizSummarySection(
                                Modifier.weight(1f),
                                it.sectionName,
                                it.sectionValue
                            )
                        }

                        // This is 0 for a full row and 1 for a trailing single section. The
                        // weighted spacer claims the empty half, so the lone cell keeps the same
                        // half width as the cells above it instead of stretching across the row.
                        val spacesToAdd =
                            (2 - it.size)
                        repeat(spacesToAdd) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }


    }
}
