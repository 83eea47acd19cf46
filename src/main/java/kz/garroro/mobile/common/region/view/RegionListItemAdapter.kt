/*
 * Base adapter for the region list that shows a single placeholder row while the list is empty and
 * region rows with sticky group headers otherwise. Subclasses supply the binding pair for each
 * position from the current ListData. setRegions swaps the data and redraws everything.
 */
package kz.garroro.mobile.common.region.view

import android.view.ViewGroup
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.model.RegionItem
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.PlainStickyHeaderViewHolder

abstract class RegionListItemAdapter : BindingRecyclerAdapter(),
    StickyRecyclerHeadersAdapter<PlainStickyHeaderViewHolder> {

    /**
     * Starts as Loading with no items, so the first layout shows the loading row.
     */
    private var regions: ListData<RegionItem> = ListData.Loading(emptyList())

    fun setRegions(regions: ListData<RegionItem>) {
        this.regions = regions
        notifyDataSetChanged()
    }

    override fun layoutIdForPosition(position: Int): Int {
        return when {
            // Failed and empty loaded data share the error layout; only a non-empty list uses the
            // region row.
            regions.items.isEmpty() && regions is ListData.Loading -> R.layout.payments_main_common_list_loading_item
            regions.items.isEmpty() && regions is ListData.Failed -> R.layout.payments_main_common_list_error_item
            regions.items.isEmpty() -> R.layout.payments_main_common_list_error_item
            else -> R.layout.common_region_list_item
        }
    }

    override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
        return bindingForPosition(regions, position)
    }

    abstract fun bindingForPosition(data: ListData<RegionItem>, position: Int): Pair<Any?, Any?>

    /**
     * Never below 1 so the placeholder row exists: 0 items gives 1 row, 5 items give 5.
     */
    override fun getItemCount() = maxOf(regions.items.size, 1)

    override fun onBindHeaderViewHolder(viewHolder: PlainStickyHeaderViewHolder, position: Int) {
        viewHolder.bind(regions.items.getOrNull(position)?.groupName.toString())
    }

    override fun getHeaderId(position: Int): Long {
        // Consecutive rows with the same groupId share one sticky header; the placeholder row gets
        // -1.
        return regions.items.getOrNull(position)?.groupId ?: -1L
    }

    override fun onCreateHeaderViewHolder(itemView: ViewGroup): PlainStickyHeaderViewHolder {
        return PlainStickyHeaderViewHolder(itemView)
    }
}
