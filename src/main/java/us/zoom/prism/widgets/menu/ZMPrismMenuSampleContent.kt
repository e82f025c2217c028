/*
 * Lays out the sample menu's rows in a fixed order: three numbered plain items, a full-width
 * divider, and items with a trailing icon, a leading icon and both. Another divider and one item
 * built with enabled = false follow. Each icon slot calls its own icon object, so any one of them
 * can change without touching the others.
 */
package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import us.zoom.prism.widgets.divider.ZMPrismDivider

/** Sample menu content: plain items, items with icons and a disabled item. */
internal object ZMPrismMenuSampleContent {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        var i = 0
        // Runs for i = 0, 1 and 2, which emits "Title 0", "Title 1" and "Title 2"; changing the
        // bound changes how many plain rows appear.
        while (i < 3) {
            ZMPrismMenuItem(text = "Title $i", onClick = {})
            i++
        }
        ZMPrismDivider(Modifier.fillMaxWidth())
        ZMPrismMenuItem(text = "Title Trailing", onClick = {}, trailingIcon = { ZMPrismMenuSampleTrailingIcon() })
        ZMPrismMenuItem(text = "Title Leading", onClick = {}, leadingIcon = { ZMPrismMenuSampleLeadingIcon() })
        ZMPrismMenuItem(text = "Title Both", onClick = {}, leadingIcon = { ZMPrismMenuSampleBothLeadingIcon() }, trailingIcon = { ZMPrismMenuSampleBothTrailingIcon() })
        ZMPrismDivider(Modifier.fillMaxWidth())
        // This row is the only one that passes enabled = false. Its icons come from the Disabled
        // icon objects, not from the ones used by the enabled rows.
        ZMPrismMenuItem(text = "Title Disable", onClick = {}, leadingIcon = { ZMPrismMenuSampleDisabledLeadingIcon() }, trailingIcon = { ZMPrismMenuSampleDisabledTrailingIcon() }, enabled = false)
    }
}
