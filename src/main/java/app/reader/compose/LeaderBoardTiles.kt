/*
 * Lays out leaderboard rows in a horizontal pager, five to a page, with clickable page numbers
 * underneath. The page the pager shows comes from pagerState, while the highlighted number comes
 * from pageIndex. The caller must keep the two in step and move the pager itself when
 * onNavigateToPage fires.
 */
package app.reader.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** One leaderboard row: the rank, the learner's name and score. */
data class LeaderBoardTileData(val rank: Int, val name: String, val score: String)

/** Tiles per pager page. */
const val LEADERBOARD_TILES_PER_PAGE = 5

/**
 * The tiles in pages of LEADERBOARD_TILES_PER_PAGE, then one page number per page; a tap on a number
 * asks the caller for that page.
 */
@Composable
fun LeaderBoardTiles(
    modifier: Modifier,
    tiles: List<LeaderBoardTileData>,
    pageIndex: Int,
    pagerState: PagerState,
    onNavigateToPage: (Int) -> Unit
) {
    // For example, 12 tiles give pages of 5, 5 and 2, and an empty list gives no pages and no
    // numbers.
    val pages = tiles.chunked(LEADERBOARD_TILES_PER_PAGE)
    Column(modifier) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
            Column {
                // The pager's page count comes from pagerState, not from pages, so a page past the
                // last chunk draws empty instead of failing.
                pages.getOrElse(page) { emptyList() }.forEach {
                    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text("${it.rank}. ${it.name}")
                        Text(it.score)
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            // Labels are 1-based, but the index passed back is 0-based: tapping "2" calls
            // onNavigateToPage(1).
            pages.indices.forEach { page ->
                Text(
                    text = "${page + 1}",
                    color = if (page == pageIndex) Color(0xFF796CC9) else Color.Gray,
                    modifier = Modifier.padding(8.dp).clickable { onNavigateToPage(page) }
                )
            }
        }
    }
}
