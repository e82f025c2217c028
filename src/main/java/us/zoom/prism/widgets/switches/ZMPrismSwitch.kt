/*
 * Wraps the Material 3 switch at a fixed 52 by 32 dp, with colours from a variation, and previews
 * it under the system theme flavour.
 */
package us.zoom.prism.widgets.switches

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme

/**
 * The caller owns checked and must update it from onCheckedChange, or the switch will not move.
 */
@Composable
fun ZMSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    showIcon: Boolean = false,
    enabled: Boolean = true,
    variations: ZMSwitchVariations = ZMSwitchVariations.Default,
    customSize: DpSize? = null,
) {
    // With showIcon, the thumb shows a check while checked and a close mark otherwise, with an
    // empty content description.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.size(DpSize(52.dp, 32.dp)),
        thumbContent = if (showIcon) {
            { Icon(if (checked) Icons.Filled.Check else Icons.Filled.Close, "") }
        } else null,
        enabled = enabled,
        colors = variations.colors,
    )
}

@Preview
@Composable
fun PreviewSwitch() {
    // Renders the preview grid of switch states inside the theme.
    ZMPrismTheme(ThemeFlavor.System) { ZMPrismSwitchPreviewLambda() }
}
