/*
 * Renders a prompt text above a row of two equal-width outlined buttons, passing each button's
 * click to the matching callback from the caller. The caller's modifier is extended with full
 * width, content height and 12dp vertical padding, and the column centres its children
 * horizontally. The isCentered flag controls two things at once: the prompt's text alignment and
 * which separator sits between the prompt and the buttons.
 */
package app.reader.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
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
import com.galridex.reader.R

/**
 * The "Yes" and "No" defaults apply only when the caller omits the labels; both callbacks are
 * required and are invoked without arguments.
 */
@Composable
fun DecisionButtonWithDescription(
    modifier: Modifier,
    description: String,
    primaryButtonText: String = "Yes",
    secondaryButtonText: String = "No",
    isCentered: Boolean = false,
    onPrimaryCtaClick: () -> Unit,
    onSecondaryCtaClick: () -> Unit
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The prompt is inset 12dp horizontally, while the button row below is inset 16dp, so
        // their edges do not line up exactly.
        Text(
            text = description, modifier = Modifier.padding(horizontal = 12.dp),
            style = TextStyle(
                color = Color(color = 0xFF1D1B1E),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.manrope_medium)),
                textAlign = if (isCentered) TextAlign.Center else TextAlign.Start,
            )
        )
        // The centred layout uses a plain 12dp gap, while the start-aligned layout inserts 16dp, a
        // 1dp divider and another 16dp, for 33dp in total between the prompt and the buttons.
        if (isCentered) {
            Spacer(modifier = Modifier.size(12.dp))
        } else {
            Spacer(modifier = Modifier.size(16.dp))
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFF9ECFF))
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
        // Both buttons take weight 1f, so after the 32dp of row padding and the 12dp spacer they
        // split the remaining width evenly; in a row 360dp wide each button gets (360 - 32 - 12) /
        // 2 = 158dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The secondary action sits on the left with a white fill and a black label, and
            // shares the primary button's border colour and 8dp corner shape.
            OutlinedButton(
                onClick = { onSecondaryCtaClick.invoke() },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, Color(0xFFF5EFF3)),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.White)
            ) {
                Text(
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                    text = secondaryButtonText,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.manrope_regular))
                    )
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
            // The primary action sits on the right, filled with the accent colour and given a
            // white label, which makes it the visually dominant choice.
            OutlinedButton(
                onClick = {
                    onPrimaryCtaClick.invoke()
                },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, Color(0xFFF5EFF3)),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color(0xFF796CC9))
            ) {
                Text(
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                    text = primaryButtonText,
                    style = TextStyle(
                        color = Color(0xFFFFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.manrope_regular))
                    )
                )
            }
        }
    }

}
