package us.zoom.prism.widgets.switches

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

// Preview content: a column of rows, each row holding an unchecked and a checked switch
// for one combination of showIcon and enabled.
internal object ZMPrismSwitchPreviewLambda {
    @Composable
    operator fun invoke() {
        // Only the outer column gets the theme background colour.
        Column(Modifier.background(PrismTheme.colors.backgroundDefault())) {
            // The same 30dp is used for the horizontal gap between the two switches and the
            // vertical gap between rows.
            listOf(false to true, false to false, true to true, true to false).forEachIndexed { row, (showIcon, enabled) ->
                if (row > 0) Spacer(Modifier.height(30.dp))
                Row {
                    ZMSwitch(false, {}, showIcon, enabled)
                    Spacer(Modifier.width(30.dp))
                    ZMSwitch(true, {}, showIcon, enabled)
                }
            }
        }
    }
}
