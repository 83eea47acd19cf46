/*
 * Holds a price and its period as parcelable text, plus the price's opacity (fully opaque by
 * default) and a color resource for the period.
 */
package pricing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceUiModel(
    val price: String = "",
    val period: String = "",
    val priceAlpha: Float = 1f,
    val periodTextColor: Int = R.color.uikit_color_product_text
) : Parcelable
