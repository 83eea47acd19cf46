package iconbadge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge.IconBadgeUiModel

/**
 * The model's icon in its tint, with the count in a round badge of the badge colour at the top end;
 * a count of 0 or less shows the icon alone.
 */
@Composable
fun RenderBadge(data: IconBadgeUiModel, modifier: Modifier?) {
    Box(modifier = modifier ?: Modifier) {
        Icon(
            painter = painterResource(data.iconDrawable),
            contentDescription = null,
            tint = colorResource(data.iconTint)
        )
        if (data.badgeCount > 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(colorResource(data.badgeColor), CircleShape)
                    .padding(horizontal = 4.dp)
            ) {
                Text(text = data.badgeCount.toString(), color = Color.White, fontSize = 10.sp)
            }
        }
    }
}
