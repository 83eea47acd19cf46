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

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): WidgetPromoBinding {
            inflater.inflate(R.layout.widget_promo, parent)
            return WidgetPromoBinding(parent)
        }
    }
}
