/*
 * Pairs a button with a ZMMenu whose rows come from ZMPrismMenuSampleContent. One remembered
 * Boolean controls whether the menu is open: the button sets it to true and a dismiss request sets
 * it to false.
 */
package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import us.zoom.prism.widgets.button.ZMPrismButton
import us.zoom.prism.widgets.button.ZMPrismButtonSize
import us.zoom.prism.widgets.button.ZMPrismButtonStyle

/** A button that opens the sample menu; the menu starts out expanded. */
internal object ZMPrismMenuSample {
    @Composable
    operator fun invoke() {
        // remember keeps the flag across recompositions; without it, every recomposition would
        // reset it to true.
        var expanded by remember { mutableStateOf(true) }
        Box {
            ZMPrismButton(size = ZMPrismButtonSize.Medium, style = ZMPrismButtonStyle.Primary, text = "Open Menu", onClick = { expanded = true })
            ZMMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Passes the content lambda's receiver, which must be a ColumnScope for this call
                // to compile.
                ZMPrismMenuSampleContent(this)
            }
        }
    }
}
