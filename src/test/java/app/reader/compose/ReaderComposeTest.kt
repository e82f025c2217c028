/*
 * Robolectric tests render reader composables into a plain ComponentActivity and inspect them
 * through the semantics tree rather than through a Compose test rule. Every compose root created
 * is captured by the callback set in start(). Nodes are gathered from all captured roots, and a
 * lookup matches either a node's text or its first content description. Data comes from
 * BackendStub, whose address becomes the session domain before each test; a quiz part is fetched
 * with ApiClient on a separate thread. A click walks up to the nearest clickable ancestor, runs
 * its action and then lets the main looper settle.
 */
package app.reader.compose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import backend.BackendStub
import com.galridex.reader.models.QuizSummaryModelValue
import com.galridex.reader.utility.SessionUtility
import network.ApiClient
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Each composable is shown with its parameters, the test playing its caller (the data comes from the backend stand-in). */
@RunWith(RobolectricTestRunner::class)
class ReaderComposeTest {
    /**
     * JUnit makes a new test-class instance for each test, so the roots gathered here belong to
     * one test only.
     */
    private val roots = mutableListOf<ViewRootForTest>()

    @Before
    fun start() {
        SessionUtility.getInstance(RuntimeEnvironment.getApplication()).setDomain(BackendStub.start())
        // The callback is registered before anything is shown, so every root created during the
        // test is captured.
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    @After
    fun stopBackend() = BackendStub.stop()

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        idle()
    }

    /**
     * Ten rounds of 50 ms, 500 ms of looper time in all, give recomposition, layout and animations
     * time to settle.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
    /**
     * Merged semantics are read, so the text of a button's children is found on the clickable node
     * itself.
     */
    private fun nodes() = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    private fun texts() = nodes().flatMap { it.texts() }
    /**
     * Takes the first match across all roots and throws NoSuchElementException when nothing
     * matches.
     */
    private fun node(text: String) = nodes().first { text in it.texts() || config(it) == text }
    private fun config(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
    private fun click(text: String) {
        // The matched node may be text inside a clickable; the walk goes up through its parents to
        // the first node carrying OnClick and runs that action.
        generateSequence(node(text)) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    private fun quiz(part: String): JSONArray {
        var body = ""
        // The request runs on a new thread and join waits for it, so body is set before it is
        // parsed.
        kotlin.concurrent.thread { body = ApiClient.getRequest("quizzes/quiz1/$part", emptyMap(), true).body }.join()
        return JSONArray(body)
    }

    @Test
    fun quizSummaryShowsItsSectionsInTwoColumns() {
        val sections = quiz("summary").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            .map { QuizSummaryModelValue(it.getString("sectionName"), it.getString("sectionValue")) }
        show { QuizSummaryScreenBody(Modifier, "Quiz summary", quizSectionDataValue = sections) }
        // Bounds of the three section labels, in root coordinates.
        val (score, accuracy, time) = listOf("Score", "Accuracy", "Time taken").map { node(it).boundsInRoot }
        // Score and Accuracy share a top edge with Accuracy to the right, while Time starts a
        // lower row at Score's left edge: two columns.
        assertEquals(score.top, accuracy.top)
        assertTrue(accuracy.left > score.left)
        assertEquals(score.left, time.left)
        assertTrue(time.top > score.top)
        assertTrue(texts().containsAll(listOf("Quiz summary", "8/10", "80%", "12 min")))
    }

    @Test
    fun leaderBoardPagesItsTilesAndCloses() {
        val tiles = quiz("leaderboard").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            .map { LeaderBoardTileData(it.getInt("rank"), it.getString("name"), it.getString("score")) }
        // open is state held outside the composition, so when the close callback sets it to false
        // the next recomposition drops the dialog.
        var open by mutableStateOf(true)
        show {
            var page by remember { mutableStateOf(0) }
            // The page count is a ceiling division: with, say, 5 tiles per page and 7 tiles, (7 +
            // 4) / 5 = 2 pages.
            if (open) LeaderBoardDialog(leaderBoardTileDataList = tiles, title = "Leaderboard", isTopFifty = true, onClosePress = { open = false },
                pageIndex = page, pagerState = rememberPagerState { (tiles.size + LEADERBOARD_TILES_PER_PAGE - 1) / LEADERBOARD_TILES_PER_PAGE },
                onNavigateToPage = { page = it })
        }
        // The "(Top 50)" suffix is expected because isTopFifty is true; the sixth tile is not on
        // the first page.
        assertTrue(texts().containsAll(listOf("Leaderboard (Top 50)", "1. Asha", "5. Ana")))
        assertFalse("6. Li" in texts())
        // "2" is matched by its text as the control for the second page.
        click("2")
        assertTrue("6. Li" in texts())
        // The close control is found through its content description.
        click("Close icon")
        assertFalse("Leaderboard (Top 50)" in texts())
    }

    @Test
    fun decisionButtonsCallNoAndYes() {
        val calls = mutableListOf<String>()
        // The primary action records "Yes" and the secondary action records "No", so the order of
        // calls shows which button triggered which action.
        show { DecisionButtonWithDescription(Modifier, "Submit the quiz?", onPrimaryCtaClick = { calls += "Yes" }, onSecondaryCtaClick = { calls += "No" }) }
        click("No")
        click("Yes")
        assertEquals(listOf("No", "Yes"), calls)
    }
}
