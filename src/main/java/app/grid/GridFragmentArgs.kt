package app.grid

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The grid screen's list (app.flow.callbacks.ItemListRoute with useGridLayout): its title, its
 * service items and the analytics of the category tap.
 */
@Parcelize
data class GridFragmentArgs(
    val title: String,
    val items: ArrayList<Parcelable>,
    val categoryAnalytics: Map<String, String>
) : Parcelable
