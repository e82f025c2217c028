/*
 * Shows a full-screen picker that lets the user choose one of several email addresses and hand it
 * back to the caller. A saved index is the only state. Tapping a row stores that row's index, and
 * each recomposition redraws every row's check and highlight from it. The bottom button reads the
 * same index to pick the email passed to onClick. The back arrow only calls onBackPress.
 */
package onboarding.components

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.ColorRes
import resources.DrawableRes
import resources.FontRes
import resources.StringRes

@Composable
fun MultipleEmailsScreen(
    onClick: (String) -> Unit,
    emailsList: List<String>,
    onBackPress: () -> Unit,
) {
    // The cast requires the hosting context to be an Activity, or it throws. The activity is used
    // only to resolve the screen's strings.
    val activity = LocalContext.current as Activity
    // Index of the chosen email, kept across configuration changes
    var selectedIndex by rememberSaveable {
        // Starting at 0 means the first email is preselected, so the button can be pressed without
        // any tap.
        mutableIntStateOf(0)
    }
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
    ) {
        // The Column fills the whole Box, so the Box's centering has no visible effect. Children
        // stack from the top with 24dp padding on every side.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The back arrow handles only taps on the image itself; this screen does not intercept
            // the system back button.
            Image(
                painter = painterResource(DrawableRes.ic_back_new),
                contentDescription = "back arrow",
                modifier = Modifier.clickable(
                    onClick = { onBackPress() },
                ),
            )
            Spacer(
                modifier = Modifier.height(32.dp)
            )
            // A Color.Unspecified text color falls back to the style's color and then to the
            // ambient content color.
            Text(
                text = activity.getString(StringRes.multiple_emails_detected),
                color = Color.Unspecified,
                style = TextStyle(
                    fontFamily = FontFamily(
                        Font(FontRes.manrope_bold)
                    ),
                    fontWeight = FontWeight(800),
                    fontSize = 24.sp
                )
            )
            Spacer(
                modifier = Modifier.height(24.dp)
            )
            Text(
                text = activity.getString(StringRes.carefully_select_one_email_you_like_to_continue_using),
                color = Color.Unspecified,
                style = TextStyle(
                    fontFamily = FontFamily(
                        Font(FontRes.manrope_bold)
                    ),
                    fontWeight = FontWeight(500),
                    fontSize = 16.sp
                )
            )
            Spacer(
                modifier = Modifier.height(24.dp)
            )
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Rows are keyed by position only. With emails ["a", "b", "c"], tapping "c" sets
                // selectedIndex to 2, and on recomposition only row 2 is checked and shaded.
                items(emailsList.size) { index ->
                    val email = emailsList[index]
                    // Modifiers apply outermost first. The click area spans the full bordered row.
                    // The background is clipped to the same 4dp rounded shape as the border. The
                    // 12dp padding insets only the content.
                    EmailWithRadioButton(
                        modifier = Modifier.clickable {
                                // Writing the saved state triggers recomposition of every row, so
                                // the previously chosen row loses its check without separate
                                // bookkeeping.
                                selectedIndex = index
                            }.fillMaxWidth()
                            .border(
                                width = 2.dp,
                                shape = RoundedCornerShape(4.dp),
                                color = colorResource(
                                    ColorRes.stroke_blue_color
                                )
                            )
                            .clip(RoundedCornerShape(4.dp))
                            .background(
                                if (index == selectedIndex) colorResource(ColorRes.selected_white_color)
                                else Color.Unspecified
                            )
                            .padding(
                                12.dp
                            ),
                        text = email,
                        checked = (index == selectedIndex),
                    )
                }
            }
            // Weighted children are measured after the others, so this spacer takes all leftover
            // height. That pushes the button toward the bottom whenever the list is short.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // The click indexes emailsList directly, so it only works when the list holds an entry
            // at selectedIndex. That means the list needs at least one email.
            Button(
                modifier = Modifier.fillMaxWidth().height(48.dp)
                    .border(
                        width = 1.dp,
                        color = colorResource(
                            ColorRes.stroke_blue_color
                        ),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        colorResource(ColorRes.stroke_blue_color)
                    ),
                onClick = {
                    onClick(
                        emailsList[selectedIndex]
                    )
                },
            ) {
                // Button content sits in a row scope, which is why vertical centering is set on
                // the label itself.
                Text(
                    text =
                        activity.getString(StringRes.use_this_email),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = Color.Unspecified,
                        fontFamily = FontFamily(
                            Font(FontRes.manrope_regular)
                        ),
                        fontWeight = FontWeight(400),
                        fontSize = 14.sp,
                    )
                )
            }
            // This spacer keeps a fixed 24dp gap between the button and the padded bottom edge.
            Spacer(
                modifier = Modifier.height(24.dp)
            )
        }

    }
}
