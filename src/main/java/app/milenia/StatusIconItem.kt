/*
 * Shows a full-width status image as a lazy list item: a filled tick for variant 0, a filled minus
 * for any other variant, shared through two companion instances.
 */
package app.milenia

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

class StatusIconItem(val variant: Int) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val modifier = Modifier.fillMaxWidth(1.0f)
        // A null content description leaves the image undescribed for accessibility, and
        // FillBounds stretches it to full width without keeping its aspect ratio.
        Image(
            painterResource(
                if (variant == 0) R.drawable.pic_twocolor_filled_tick_circle_24 else R.drawable.pic_twocolor_filled_minus_circle_24
            ),
            null,
            modifier,
            contentScale = ContentScale.FillBounds,
        )
    }

    companion object {
        @JvmField
        val TICK_ICON = StatusIconItem(0)

        @JvmField
        val MINUS_ICON = StatusIconItem(1)
    }
}
