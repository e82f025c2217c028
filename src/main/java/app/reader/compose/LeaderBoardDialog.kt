/*
 * Draws a white rounded card with a header row holding the title and a close icon, and below it
 * the leaderboard tiles for the current page. The dialog keeps no state of its own. The caller
 * owns pageIndex and pagerState, and both are passed down to LeaderBoardTiles together with
 * onNavigateToPage. Whenever the caller supplies a new pageIndex, the effect jumps the pager to
 * that page without animation. Closing is only reported through onClosePress, so hiding the dialog
 * is up to the caller.
 */
package app.reader.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LeaderBoardDialog(
    modifier: Modifier = Modifier,
    leaderBoardTileDataList: List<LeaderBoardTileData>,
    title: String,
    isTopFifty: Boolean,
    onClosePress: () -> Unit,
    pageIndex: Int,
    pagerState: PagerState,
    onNavigateToPage: (Int) -> Unit
) {

    // Keyed on pageIndex, so this runs on first composition and again only when the caller passes
    // a different index. A swipe inside the pager does not change pageIndex, so this effect does
    // not run for it. The pager and pageIndex can then disagree until the caller sends a new
    // index.
    LaunchedEffect(pageIndex) {
        pagerState.scrollToPage(pageIndex)
    }
    // The 1dp white border and the white background use the same 12dp corner shape. Padding comes
    // last in the chain, so it insets the content inside the background rather than around it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(BorderStroke(1.dp, Color.White), RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    )
    {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // With isTopFifty true, a title of "Weekly" shows as "Weekly (Top 50)".
            Text(
                text = if (isTopFifty) "$title (Top 50)" else title,
                style = TextStyle(
                    color = Color(0xFF3C4852),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                )

            )

            // A weight of 1f takes all the width left over in the row, which pushes the close icon
            // to the right edge.
            Spacer(modifier = Modifier.weight(1f))

            // The whole 24dp icon is the tap target. A tap only calls onClosePress.
            Image(
                painter = painterResource(id = R.drawable.leaderboard_close_icon),
                contentDescription = "Close icon",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        onClosePress()
                    }
            )

        }
        Spacer(modifier = Modifier.size(12.dp))

        LeaderBoardTiles(
            Modifier.fillMaxWidth().wrapContentHeight(),
            leaderBoardTileDataList,
            pageIndex,
            pagerState,
            onNavigateToPage
        )
    }
}
