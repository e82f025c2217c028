package us.zoom.prism.widgets.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

enum class ZMPrismButtonDataStyleSizeDef { SMALL, MEDIUM, LARGE }

enum class ZMPrismButtonDataStyleTypeDef { PRIMARY, SECONDARY, TERTIARY }

object ZMPrismButtonSize {
    val Medium = ZMPrismButtonDataStyleSizeDef.MEDIUM
}

object ZMPrismButtonStyle {
    val Primary = ZMPrismButtonDataStyleTypeDef.PRIMARY
}

/** Callers name the type either style or buttonType; buttonType wins when both are given. */
@Composable
fun ZMPrismButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ZMPrismButtonDataStyleSizeDef = ZMPrismButtonDataStyleSizeDef.MEDIUM,
    style: ZMPrismButtonDataStyleTypeDef = ZMPrismButtonDataStyleTypeDef.PRIMARY,
    buttonType: ZMPrismButtonDataStyleTypeDef = style,
    fontWeight: FontWeight = FontWeight.W500,
) {
    val brand = PrismTheme.colors.textColorsBrand()
    Button(
        onClick = onClick,
        modifier = modifier.height(
            when (size) {
                ZMPrismButtonDataStyleSizeDef.SMALL -> 32.dp
                ZMPrismButtonDataStyleSizeDef.MEDIUM -> 40.dp
                ZMPrismButtonDataStyleSizeDef.LARGE -> 48.dp
            }
        ),
        colors = if (buttonType == ZMPrismButtonDataStyleTypeDef.PRIMARY) {
            ButtonDefaults.buttonColors(containerColor = brand, contentColor = Color.White)
        } else {
            ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = brand)
        },
        border = if (buttonType == ZMPrismButtonDataStyleTypeDef.SECONDARY) BorderStroke(1.dp, brand) else null,
    ) {
        Text(text = text, fontWeight = fontWeight)
    }
}
