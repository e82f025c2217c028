/*
 * Shows the modal and standard bottom-sheet previews. It checks through semantics texts that the
 * modal sheet's content appears only after its button is clicked, and that every attached root,
 * the sheet's window included, has a size and draws.
 */
package us.zoom.prism

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.widgets.bottomsheet.PreviewModalBottomSheet
import us.zoom.prism.widgets.bottomsheet.PreviewStandardBottomSheet

/** Legacy graphics: the sheets' settle animations never end under NATIVE graphics here. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetPreviewsTest {
    @Test
    fun modalSheetOpensFromItsButtonAndStandardSheetShows() {
        val ui = ComposeRoots().show { PreviewModalBottomSheet() }
        assertFalse("Bottom sheet content" in ui.texts())
        ui.click("Show Bottom Sheet")
        assertTrue("Bottom sheet content" in ui.texts())
        assertTrue(ui.allDrawn())

        val standard = ComposeRoots().show { PreviewStandardBottomSheet() }
        assertTrue(standard.texts().containsAll(listOf("Sheet content", "Screen content")))
        assertTrue(standard.allDrawn())
    }
}
