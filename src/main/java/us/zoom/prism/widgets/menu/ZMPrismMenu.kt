package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

@Composable
fun ZMMenu(expanded: Boolean, onDismissRequest: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    DropdownMenu(expanded, onDismissRequest, containerColor = PrismTheme.colors.backgroundGroup(), content = content)
}

@Composable
fun ZMPrismMenuItem(
    text: String,
    onClick: () -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
) {
    DropdownMenuItem(text = { Text(text) }, onClick, leadingIcon = leadingIcon, trailingIcon = trailingIcon, enabled = enabled)
}

