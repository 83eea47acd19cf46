/*
 * Draws one lazy list item as a full-width colored strip: a Spacer whose height comes from the g2
 * dimension resource, filled with a rectangle background.
 */
package app.milenia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource

class BackgroundItem(val color: Long) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val modifier = Modifier.height(dimensionResource(R.dimen.g2)).fillMaxWidth(1.0f)
        val shape = RectangleShape

        // color holds the packed Compose Color value, so toULong reinterprets its bits rather than
        // converting an ARGB int.
        Spacer(modifier.background(Color(color.toULong()), shape))
    }
}
