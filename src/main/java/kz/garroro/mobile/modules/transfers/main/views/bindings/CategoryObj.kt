/*
 * Wraps a nullable transfer category for view binding, turning it into an icon URL and a
 * visibility value for its description line. Both tolerate a null category by falling back to
 * defaults.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import android.view.View

import kz.garroro.mobile.R
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

class CategoryObj(val category: Category?) {

    val iconUrl: String
        get() {
            // Returns here only when the category, its iconUrl and the processIconUrl result are
            // all non-null; recomputed on every read.
            category?.iconUrl
                    ?.processIconUrl()
                    ?.let { return it }

            // Fallback to the generic transfers icon for the current screen density
            return App.context.getString(R.string.resources_icons_transfers_url, null, Metrics.displayDensityName)
        }

    /**
     * Computed once at construction; a null category counts as having no description, giving GONE.
     */
    val descriptionVisibility: Int = if (category?.description != null) View.VISIBLE else View.GONE
}
