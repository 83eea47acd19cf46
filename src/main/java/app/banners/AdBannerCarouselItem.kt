/*
 * Wraps an action handler model as a carousel entry that draws itself as a chat bubble. Equality
 * and the hash both go by the model alone, so two entries over equal models count as the same
 * item.
 */
package app.banners

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.callback.ItemRenderer
import app.ui.dialog.UiHelpers
import app.promo.ActionHandler

class AdBannerCarouselItem(
    val adBannerUiModel: ActionHandler
) : ItemRenderer<ItemRenderer<*>> {

    @Composable
    override fun render(modifier: Modifier, onItemClick: (ItemRenderer<*>) -> Unit) {
        UiHelpers.showChatBubble(
            modifier = null,
            model = adBannerUiModel,
            onClick = { onItemClick?.invoke(this) }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdBannerCarouselItem) return false

        if (adBannerUiModel != other.adBannerUiModel) return false

        return true
    }

    override fun hashCode(): Int {
        return adBannerUiModel.hashCode()
    }

    override fun toString(): String {
        return "CarouselItem(adBannerUiModel=$adBannerUiModel)"
    }
}
