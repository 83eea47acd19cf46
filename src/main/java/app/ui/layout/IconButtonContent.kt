/*
 * Draws a centered 48dp rounded square filled with a theme color, with one tinted icon centered
 * inside. It is a composable function over BoxScope, so it can be passed wherever box content is
 * expected. It needs the scope only to call align.
 */
package app.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import kotlin.jvm.functions.Function3 as TriFunction
import androidx.compose.foundation.layout.BoxScope as ContentScope
import app.sheet.ColorTheme

internal class IconButtonContent : @Composable (ContentScope) -> Unit {
    @Composable
    override fun invoke(
        contentScope: ContentScope,
    ) {
        // align exists only inside BoxScope, hence with(contentScope). clip comes before
        // background so the fill follows the rounded corners rather than the plain rectangle.
        val modifier = with(contentScope) {
            Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(dimensionResource(2131165189)))
                .background(ColorTheme.color(2131099705), RectangleShape)
                .align(Alignment.Center)
        }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription leaves the icon unlabeled for accessibility services, and
            // the tint replaces the painter's own colors.
            Icon(
                painter = painterResource(id = 2131231358),
                contentDescription = null,
                tint = ColorTheme.color(2131099728),
            )
        }
    }
}
