/*
 * Renders a full-width, 48 dp tall clickable box whose only content is an image from the given
 * resource id, centered, and runs onClick on each tap. The caller's modifier is applied first, so
 * padding or size set there constrains the width and height chosen here.
 */
package onboarding.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R

@Composable
fun LoginButtonWithImage(
    modifier: Modifier = Modifier,
    imageRes: Int,
    onClick: () -> Unit
) {
    // The light gray fill is a plain rectangle, while only the 1 dp border follows the 8 dp
    // rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.LightGray)
            .height(48.dp)
            .border(
                width = 1.dp, color = colorResource(R.color.slate_stroke), shape = RoundedCornerShape(8.dp)
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = "Google Login Button",
        )
    }
}
