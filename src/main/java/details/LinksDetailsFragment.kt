/*
 * Bottom sheet that lists link strings under a title through LinksAdapter. It keeps items, title
 * and analytics params across recreation via the saved-instance bundle. Callers set detailsItems,
 * title and analyticsParams before display. onViewCreated restores them from saved state when
 * present, before the adapter is first created.
 */
package details

import android.os.Bundle
import android.view.View
import analytics9.Params
import analytics9.TargetAnalyticData
import app.feature.factory.StyledBottomSheetFragment
import kz.garroro.mobile.R

class LinksDetailsFragment() : StyledBottomSheetFragment() {

    val analyticsTracker: Lazy<TargetAnalyticData> = lazy {
        TargetAnalyticData("Payment services", "Single payment", "List of links")
    }

    lateinit var analyticsParams: Params
    /**
     * Created on first access in onViewCreated, after any restore, so it sees the restored items.
     * A null list gives an empty adapter, and reassigning detailsItems afterwards does not reach
     * it.
     */
    val linksAdapter: Lazy<LinksAdapter> = lazy { LinksAdapter(this, detailsItems ?: emptyList()) }

    @JvmField
    var detailsItems: ArrayList<String>? = null
    @JvmField
    var title: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            detailsItems = savedInstanceState.getStringArrayList("key_details_items")
            title = savedInstanceState.getString("key_details_title")
            // The !! throws if the bundle lacks params, which onSaveInstanceState always writes.
            analyticsParams = savedInstanceState.getParcelable<Params>("key_analytics_params")!!
        }

        setTitle(title?.trim() ?: "")
        setAdapterWithSpacing(
            linksAdapter.value,
            R.dimen.margin_0,
            R.dimen.margin_0,
            R.dimen.margin_space_x24,
            R.dimen.margin_space_x24
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null list is saved as an empty copy, so after a restore detailsItems is never null.
        outState.putStringArrayList("key_details_items", detailsItems?.let { ArrayList(it) } ?: ArrayList())
        outState.putString("key_details_title", title)
        outState.putParcelable("key_analytics_params", analyticsParams)
    }
}
