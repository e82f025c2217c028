package us.zoom.prism.widgets.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Fixed tabs sharing the width. */
@Composable
fun ZMPrismTabs(
    modifier: Modifier = Modifier,
    variations: ZMTabsVariations = ZMTabsVariations.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onTabSelected: (Int) -> Unit,
) {
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        indicator = { Indicator(variations, it[selectedTabIndex]) },
        divider = { HorizontalDivider(color = variations.dividerColor) },
    ) { Tabs(variations, selectedTabIndex, tabs, onTabSelected) }
}

/** Fixed tabs at their own width, placed by horizontalAlignment. */
@Composable
fun ZMPrismTabs(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment,
    variations: ZMTabsVariations = ZMTabsVariations.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onTabSelected: (Int) -> Unit,
) {
    Box(modifier, contentAlignment = horizontalAlignment) {
        ZMPrismTabs(Modifier.wrapContentWidth(), variations, selectedTabIndex, tabs, onTabSelected)
    }
}

/** Scrollable tabs, for more tabs than fit. */
@Composable
fun ZMPrismTabsAlt(
    modifier: Modifier = Modifier,
    variations: ZMTabsVariations = ZMTabsVariations.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onTabSelected: (Int) -> Unit,
) {
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        indicator = { Indicator(variations, it[selectedTabIndex]) },
        divider = { HorizontalDivider(color = variations.dividerColor) },
    ) { Tabs(variations, selectedTabIndex, tabs, onTabSelected) }
}

@Composable
private fun Indicator(variations: ZMTabsVariations, position: TabPosition) = with(TabRowDefaults) {
    SecondaryIndicator(Modifier.tabIndicatorOffset(position), color = variations.indicatorColor)
}

@Composable
private fun Tabs(variations: ZMTabsVariations, selectedTabIndex: Int, tabs: List<String>, onTabSelected: (Int) -> Unit) {
    tabs.forEachIndexed { index, title ->
        Tab(
            selected = index == selectedTabIndex,
            onClick = { onTabSelected(index) },
            text = { Text(title) },
            selectedContentColor = variations.selectedContentColor,
            unselectedContentColor = variations.unselectedContentColor,
        )
    }
}
