package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.R

/**
 * The view binding of the messenger's rating part (layout `r71uo_item_view_rating`), as the
 * blocks.parts RatingView binds its inflated view and reads it: the name above the rating
 * (subtitle), the rating area whose width the bind sets (action), the emoji row it lays out with a
 * ConstraintSet (icon), the row the five stars go in (divider) and the link text under it (title).
 */
class ItemViewRatingBinding private constructor(
    private val rootView: View,
    @JvmField val subtitle: TextView,
    @JvmField val action: View,
    @JvmField val icon: ConstraintLayout,
    @JvmField val divider: LinearLayout,
    @JvmField val title: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun bind(view: View): ItemViewRatingBinding = ItemViewRatingBinding(
            view,
            view.findViewById(R.id.subtitle),
            view.findViewById(R.id.action),
            view.findViewById(R.id.icon),
            view.findViewById(R.id.divider),
            view.findViewById(R.id.title),
        )
    }
}
