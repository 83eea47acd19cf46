package kz.garroro.core_ui.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.core_ui.R

/**
 * Views of widget_promo (a merge layout: PromoWidget inflates it into itself).
 */
class WidgetPromoBinding private constructor(val root: ViewGroup) {
    val carousel: RecyclerView = root.findViewById(R.id.carousel)

    /** The carousel, under the name PromoViewHolder reads when it sizes an item to the list's height. */
    val recyclerView: RecyclerView
        get() = carousel

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): WidgetPromoBinding {
            inflater.inflate(R.layout.widget_promo, parent)
            return WidgetPromoBinding(parent)
        }
    }
}
