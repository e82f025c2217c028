/*
 * Preview content that shows six centered tabs and moves the selection on click. The lambda builds
 * the labels and keeps the selected index in remembered state. It passes both, with a setter
 * callback and the Default variation, to ZMPrismTabs over the theme's default background.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import us.zoom.proguard.PrismTheme

internal object ZMPrismCenteredTabsPreview {

    @JvmField
    val content: @Composable () -> Unit = {
        val tabs = mutableListOf<String>()
        for (i in 1..<7) {
            tabs.add("Tab $i")
        }
        var index by remember { mutableStateOf(0) }
        Column(modifier = Modifier.background(PrismTheme.colors.backgroundDefault())) {
            ZMPrismTabs(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Center,
                ZMTabsVariations.Default,
                selectedTabIndex = index,
                tabs = tabs,
                onTabSelected = { index = it }
            )
        }

    }
}
