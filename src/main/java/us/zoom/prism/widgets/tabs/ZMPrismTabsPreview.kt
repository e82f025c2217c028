/*
 * Preview content for ZMPrismTabs with three tabs, the Default variation and the theme's default
 * background. The selected index lives in remembered state and is replaced by each onTabSelected
 * call.
 */
package us.zoom.prism.widgets.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import us.zoom.proguard.PrismTheme

internal object ZMPrismTabsPreview {

    @JvmField
    val content: @Composable () -> Unit = {
        val tabs = mutableListOf<String>()
        for (i in 1..3) {
            tabs.add("Tab $i")
        }
        var index by remember { mutableStateOf(0) }
        Column(modifier = Modifier.background(PrismTheme.colors.backgroundDefault())) {
            ZMPrismTabs(
                modifier = Modifier.fillMaxWidth(),
                ZMTabsVariations.Default,
                selectedTabIndex = index,
                tabs = tabs,
                onTabSelected = { index = it }
            )
        }

    }
}
