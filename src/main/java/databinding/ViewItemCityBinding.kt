package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The region row's view binding (layout `view_item_city`), as RegionAdapter binds it after looking
 * its views up: the divider under the row, the region's flag, the line with the region's details
 * and the line with its name. RegionViewHolder holds it; the row's root takes the click.
 */
class ViewItemCityBinding(
    private val rootView: ConstraintLayout,
    @JvmField val divider: View,
    @JvmField val flag: ImageView,
    @JvmField val details: TextView,
    @JvmField val name: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
