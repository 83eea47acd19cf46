/*
 * Wraps an inflated item_product_card root with no child views; a root that is not a FrameLayout
 * makes bind throw ClassCastException.
 */
package kz.garroro.core_ui.databinding

import android.view.View
import android.widget.FrameLayout

/**
 * Views of item_product_card (a bare FrameLayout).
 */
class ItemProductCardBinding private constructor(val root: FrameLayout) {

    companion object {
        @JvmStatic
        fun bind(view: View): ItemProductCardBinding = ItemProductCardBinding(view as FrameLayout)
    }
}
