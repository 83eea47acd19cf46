package app.bindings

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The binding of a ticket's flight row (ItemListView builds it by hand from the views it looks up
 * in the inflated row): the three carrier icons, the arrival and departure dates and times, the
 * flight time, the route and the transfer text under a constraint root.
 */
class ItemBinding(
    private val rootView: ConstraintLayout,
    val icon0: AppCompatImageView,
    val icon1: AppCompatImageView,
    val icon2: AppCompatImageView,
    val arrivalDate: TextView,
    val arrivalTime: TextView,
    val departureDate: TextView,
    val departureTime: TextView,
    val flyTime: TextView,
    val route: TextView,
    val transfer: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
