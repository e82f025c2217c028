package us.zoom.prism.widgets.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import us.zoom.proguard.PrismTheme

@Composable
fun ZMPrismDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, color = PrismTheme.colors.tabsColorsDividerColor())
}
