/*
 * Wraps the product card composable in a classic view, keeping the card model and click callback
 * in Compose state so each setter redraws the card.
 */
package kz.garroro.core.ui.design_system.core_components.product_card.view

import ui.productcard.ProductCardUiModel
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import components.ProductCardCardView

/**
 * Product card view; nothing is drawn until data is set
 */
class DsProductCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
): AbstractComposeView(context, attrs) {
    private val data: MutableState<ProductCardUiModel?> = mutableStateOf(null)
    private val clickListener: MutableState<(() -> Unit)?> = mutableStateOf(null)

    fun setData(productCardData: ProductCardUiModel) {
        data.value = productCardData
    }

    /**
     * Overloads View.setOnClickListener rather than overriding it, since it takes a Kotlin
     * function; the callback goes only to the composable, and null is passed on as onClick.
     */
    fun setOnClickListener(listener: (() -> Unit)?) {
        clickListener.value = listener
    }

    @Composable
    override fun Content() {
        data.value?.let { productData ->
            ProductCardCardView(
                card = productData,
                onClick = clickListener.value
            )
        }
    }
}
