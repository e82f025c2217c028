/*
 * Draws Prism widget previews into bitmaps under native graphics. It counts pixels of exact
 * light-palette colours, in a whole window or inside a semantics node's bounds, to check what each
 * widget paints. Most thresholds are loose lower bounds, such as half the area or a few dozen
 * pixels, while an exact zero asserts that a colour is absent.
 */
package us.zoom.prism

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import us.zoom.prism.widgets.dialog.PreviewAlertDialog
import us.zoom.prism.widgets.dialog.PreviewFullScreenDialog
import us.zoom.prism.widgets.menu.ZMPrismMenuSample
import us.zoom.prism.widgets.switches.PreviewSwitch
import us.zoom.prism.widgets.tabs.ZMPrismTabsPreview
import us.zoom.prism.widgets.tabs.ZMPrismScrollableTabsPreview
import us.zoom.prism.widgets.tabs.ZMPrismCenteredTabsPreview
import us.zoom.proguard.PrismColors

/** The previews drawn to pixels (text needs the fonts tools/prepare.sh puts in test-classes). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrismPixelsTest {
    private val light = PrismColors()

    /** Each shown window drawn: the activity's first, then its dialog or popup. */
    private fun ComposeRoots.shots() = roots.filter { it.view.isAttachedToWindow }.map { r ->
        val v = r.view.rootView
        Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
    }

    /**
     * Counts only pixels exactly equal to c's ARGB, so blended anti-aliased edges never count. The
     * rect is clipped to the bitmap and its float edges truncated: left 10.7 and right 20.9 cover
     * columns 10 to 19.
     */
    private fun Bitmap.count(c: Color, r: Rect = Rect(0f, 0f, width.toFloat(), height.toFloat())) =
        (r.left.toInt().coerceAtLeast(0) until r.right.toInt().coerceAtMost(width)).sumOf { x ->
            (r.top.toInt().coerceAtLeast(0) until r.bottom.toInt().coerceAtMost(height)).count { y -> getPixel(x, y) == c.toArgb() }
        }

    private val Bitmap.area get() = width * height

    @Test
    fun dialogPreviewsDrawOnThePrismSurface() {
        // Material's own light dialog container is tinted; white is the Prism light surface.
        val alert = ComposeRoots().show { PreviewAlertDialog() }.shots().last()
        assertTrue(alert.count(light.surfaceColor()) > alert.area / 2)
        assertTrue(alert.count(light.fillSelected()) > 50) // the preselected radio button
        val full = ComposeRoots().show { PreviewFullScreenDialog() }.shots().last()
        assertTrue(full.count(light.backgroundDefault()) > full.area / 2)
        // width * 40 asks for more than 40 full rows' worth of the group colour.
        assertTrue(full.count(light.backgroundGroup()) > full.width * 40) // the toolbar
    }

    @Test
    fun switchPreviewDrawsCheckedAndUncheckedTracksApart() {
        val ui = ComposeRoots().show { PreviewSwitch() }
        val shot = ui.shots().first()
        // Bounds of the toggleable nodes in tree order; the assertions below take index 0 as
        // unchecked, 1 as checked and 3 as checked but disabled.
        val bounds = ui.nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.map { it.boundsInWindow }
        val checked = light.switchColorsCheckedTrackColor()
        // Index 3 must show none of the checked colour, so a disabled checked track is drawn in
        // another colour.
        assertTrue(shot.count(checked, bounds[1]) > 500)
        assertEquals(0, shot.count(checked, bounds[0]))
        assertTrue(shot.count(light.switchColorsUncheckedTrackColor(), bounds[0]) > 300)
        assertEquals(0, shot.count(checked, bounds[3])) // checked but disabled
    }

    @Test
    fun tabPreviewsUnderlineTheSelectedTab() {
        // A new ComposeRoots per preview takes over the creation callback, so its roots hold only
        // this preview's windows.
        for (preview in listOf(ZMPrismTabsPreview.content, ZMPrismScrollableTabsPreview.content, ZMPrismCenteredTabsPreview.content)) {
            val ui = ComposeRoots().show(preview)
            // Draws a fresh shot on every call, so each count reflects the state after the latest
            // click.
            fun fill(tab: String) = ui.shots().first().count(light.fillSelected(), ui.node(tab).boundsInWindow)
            assertTrue(fill("Tab 1") > 50)
            assertEquals(0, fill("Tab 2"))
            ui.click("Tab 2")
            assertEquals(0, fill("Tab 1"))
            assertTrue(fill("Tab 2") > 50)
        }
    }

    @Test
    fun menuPreviewOpensInThePrismGroupColour() {
        // The menu's popup asks for a frame on every frame; paused, frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val ui = ComposeRoots().show { ZMPrismMenuSample() }
        val menu = ui.shots().last()
        assertTrue(menu.count(light.backgroundGroup()) > menu.area / 2)
    }
}
