/*
 * Checks Prism widgets through semantics alone, without pixels. It covers the switch preview's
 * toggle states, a dark-themed switch turning on when clicked, the alert dialog's buttons and list
 * items calling their callbacks, and a tab becoming selected.
 */
package us.zoom.prism

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.prism.widgets.dialog.ZMAlertDialog
import us.zoom.prism.widgets.switches.PreviewSwitch
import us.zoom.prism.widgets.switches.ZMSwitch
import us.zoom.prism.widgets.tabs.ZMPrismTabsPreview

@RunWith(RobolectricTestRunner::class)
class PrismWidgetsTest {
    /**
     * Toggle states of every attached node in tree order; nodes without the property are dropped.
     */
    private fun toggles(ui: ComposeRoots) = ui.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }

    @Test
    fun switchPreviewShowsAllStatesAndSwitchToggles() {
        val states = toggles(ComposeRoots().show { PreviewSwitch() })
        // Builds Off, On repeated four times, the order in which the preview's switches appear in
        // the tree.
        assertEquals(List(4) { listOf(ToggleableState.Off, ToggleableState.On) }.flatten(), states)

        val ui = ComposeRoots().show {
            // remember keeps checked across recompositions, so the value set by the click's
            // callback is what the switch shows afterwards.
            var checked by remember { mutableStateOf(false) }
            ZMPrismTheme(ThemeFlavor.Dark) { ZMSwitch(checked, { checked = it }, showIcon = true) }
        }
        // Clicks the first toggleable node, the only one this content has.
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null })
        assertEquals(listOf(ToggleableState.On), toggles(ui))
    }

    @Test
    fun alertDialogButtonsAndListCallTheirActions() {
        val calls = mutableListOf<String>()
        val ui = ComposeRoots().show {
            ZMPrismTheme {
                ZMAlertDialog(
                    confirmText = "OK", dismissText = "Cancel",
                    onConfirmBtnClicked = { calls += "confirm" }, onDismissBtnClicked = { calls += "dismiss" },
                    title = "T", items = listOf("A", "B"), onListItemClicked = { calls += "item $it" },
                )
            }
        }
        ui.click("B")
        ui.click("OK")
        ui.click("Cancel")
        // List items report their index from zero, so clicking B gives item 1. The calls come in
        // click order because each click idles before the next.
        assertEquals(listOf("item 1", "confirm", "dismiss"), calls)
        // The dialog stays until its caller stops composing it.
        assertTrue("T" in ui.texts())
    }

    @Test
    fun tabsSelect() {
        val tabs = ComposeRoots().show(ZMPrismTabsPreview.content)
        tabs.click("Tab 2")
        // getOrNull gives null rather than false when a node does not set Selected, hence the
        // comparison with true.
        assertEquals(true, tabs.node("Tab 2").config.getOrNull(SemanticsProperties.Selected))
    }
}
