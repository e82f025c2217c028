/*
 * Draws the Material filled Favorite icon through the Material 3 Icon at a fixed 16 dp square,
 * holding no state of its own.
 */
package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon

import androidx.compose.ui.unit.dp

/**
 * The operator invoke lets callers write ZMPrismMenuSampleLeadingIcon() as if it were a composable
 * function.
 */
internal object ZMPrismMenuSampleLeadingIcon {
    /**
     * Can only be called from a composable context, such as the leadingIcon lambda in
     * ZMPrismMenuSampleContent.
     */
    @Composable
    operator fun invoke() {
        // Leading icon of "Title Leading"; drawn the same as ZMPrismMenuSampleBothLeadingIcon.
        Icon(Icons.Filled.Favorite, "", Modifier.size(16.dp))
    }
}
