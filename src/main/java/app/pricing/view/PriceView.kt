package app.pricing.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import pricing.PriceUiModel as BadgeModel
import app.lambda2.BadgeConverter

/**
 * A Compose-backed view that draws a price badge from dataState. Content reads that state, so each
 * change to it triggers recomposition.
 */
class PriceView(context: Context) : AbstractComposeView(context) {

    val dataState = mutableStateOf<BadgeModel?>(null)

    @Composable
    override fun Content() {
        // Nothing is drawn until setData has supplied a model.
        dataState.value?.let { BadgeConverter.PriceBadge(null, it) }
    }

    fun setData(data: BadgeModel) {
        dataState.value = data
    }

    fun setPriceAlpha(alpha: Float) {
        // Before setData this stays null, so the alpha and color setters have no effect until data
        // exists.
        dataState.value = dataState.value?.copy(priceAlpha = alpha)
    }
    fun setPeriodTextColor(color: Int) {
        dataState.value = dataState.value?.copy(periodTextColor = color)
    }
}
