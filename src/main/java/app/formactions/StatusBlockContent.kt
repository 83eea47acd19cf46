/*
 * Shows a status link's text with a color and a size-dependent style, with an icon placed before
 * it when the model has one. invoke() checks iconRes and iconUrl. With neither set, it emits a
 * lone Text. Otherwise it emits a Row holding WpRetryActionIcon and then the Text. In both
 * branches the click and long-click handlers reach the Text through clickableSafely, wrapped by
 * ClickModifier.inContext with the held context.
 */
package app.formactions

import android.content.Context

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import app.sheet.ColorTheme
import app.text2.CommonHelpers
import app.timer.clickableSafely
import app.keys2.ClickModifier
import app.links.LinkSize
import app.link.LinkUiModel

/**
 * Holds everything one status block needs, so invoke() takes no parameters and can be called as a
 * composable function object.
 */
internal class StatusBlockContent(
    private val status: LinkUiModel,
    private val modifier: Modifier,
    private val colorRes: Int,
    private val shape: MutableInteractionSource,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke() {
        // Without an icon the text stands alone; otherwise icon and text share a row.
        if (status.iconRes == null && status.iconUrl == null) {
            // Here the caller's modifier itself carries the click handling, so every extra
            // modifier the caller passes applies to the clickable text.
            Text(
                text = status.text,
                modifier = ClickModifier.inContext(this.modifier.clickableSafely(this.shape, this.onClick, this.onLongClick), false) { this@StatusBlockContent.context },
                color = ColorTheme.color(this.colorRes),
                style =
                    when (status.size) {
                        // Because this when is used as an expression it must cover every LinkSize
                        // value, so adding a size fails to compile until both branches map it.
                        LinkSize.SMALL -> CommonHelpers.createSmallBodyStyle()
                        LinkSize.MEDIUM -> CommonHelpers.createHintStyle()
                        LinkSize.LARGE -> CommonHelpers.createLightStyle()
                    },
            )
        } else {
            // The caller's modifier goes on the Row, while clicks are attached to a fresh Modifier
            // on the Text only, so the icon and the gap beside it do not respond to taps.
            Row(
                modifier = this.modifier,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131165278)),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    app.stub.formactions.WpRetryActionIcon(icon = status.iconRes, url = status.iconUrl)
                    Text(
                        text = status.text,
                        modifier = ClickModifier.inContext(Modifier.clickableSafely(shape, onClick, onLongClick), false) { this@StatusBlockContent.context },
                        color = ColorTheme.color(colorRes),
                        style =
                            when (status.size) {
                                // The same size-to-style mapping as the text-only branch; change
                                // both together so a status looks the same with or without an
                                // icon.
                                LinkSize.SMALL -> CommonHelpers.createSmallBodyStyle()
                                LinkSize.MEDIUM -> CommonHelpers.createHintStyle()
                                LinkSize.LARGE -> CommonHelpers.createLightStyle()
                            },
                    )
                },
            )
        }
    }
}
