/*
 * Captures every Compose root view as it is created, so tests can read semantics, click and draw
 * across the activity and any dialog or popup windows. The callback is set in the constructor,
 * before show creates content. Roots are never removed from the list, so queries keep only those
 * still attached. Each show or click ends by idling the main looper, so recomposition and
 * animations run first.
 */
package us.zoom.prism

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Shows composables in an activity and reaches every compose root (dialogs and popups too). */
class ComposeRoots {
    val roots = mutableListOf<ViewRootForTest>()
    lateinit var activity: ComponentActivity

    init {
        // onViewCreatedCallback is one static slot, so the newest ComposeRoots takes it over and
        // older ones stop seeing new roots.
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    fun show(content: @Composable () -> Unit) = apply {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        idle()
    }

    /**
     * Ten steps of 50 ms advance the main looper's clock half a second in all, running posted work
     * and animation frames due in that time.
     */
    fun idle() = repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }

    private fun live() = roots.filter { it.view.isAttachedToWindow }

    /**
     * true asks for the merged tree, so texts of a button's children belong to the button's node.
     */
    fun nodes(): List<SemanticsNode> = live().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * first throws NoSuchElementException when no attached node carries exactly this text.
     */
    fun node(text: String) = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    fun click(node: SemanticsNode) {
        // Invokes the node's click action directly, with no touch input; reading the action throws
        // if the node has none.
        node.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    fun click(text: String) = click(node(text))

    /** Every shown root has a size and draws without error. */
    fun allDrawn() = live().all { root ->
        val view = root.view.rootView
        // A failed draw surfaces as an exception; the let only turns a finished draw into true.
        view.width > 0 && view.height > 0 &&
            Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)).let { view.draw(it); true }
    }
}
