/*
 * Reacts to content-state changes from a weak state callback, where mode decides what owner and
 * target are cast to. Mode 0 serves GuideListFragment: it reports failures to the fragment's flow
 * and fills a MultiTypeAdapter with the first web item found inside a category. Any other mode
 * drives CategoryFragment's views: a skeleton grid while loading, submitted items once loaded, and
 * an unavailable panel when a failure leaves no items. In that mode the pull-refresh indicator is
 * updated after every state.
 */
package app.payment.util2

import androidx.recyclerview.widget.RecyclerView
import app.barcode.ServiceItem
import app.barcode.ServiceType
import app.callback3.ContentState
import app.callback3.FailedState
import app.callback3.LoadedState
import app.callback3.LoadingState
import app.callback3.WeakStateCallback
import app.di13.ProviderFactory
import app.dispatch3.ActorContextElement
import transfers.ui.MultiTypeAdapter
import app.ui.compose4.CategoryCardCell
import app.ui.compose4.GridCell
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import bindings.TransferBinding
import app.ui.dialog.ViewUtils
import category.CategoryFragment
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.grid.view.CategoryCardGridManager
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.R
import model.mode.ButtonStyle

/**
 * owner and target swap roles between modes: in mode 0 owner is the fragment and target the
 * adapter, otherwise target is the fragment and owner its TransferBinding.
 */
public class ArrestedListener(
    public @JvmField val owner: Any?,
    public @JvmField val target: Any?,
    actor: ActorContextElement,
    public @JvmField val mode: Int,
) : WeakStateCallback(actor) {

    override fun onStateChanged(state: ContentState) {
        when (mode) {
            0 -> {
                val `this` = owner as GuideListFragment
                val adapter = target as MultiTypeAdapter
                // A failure is reported but the method does not return, so items carried by the
                // failed state are still searched below.
                if (state is FailedState) {
                    `this`.flow?.onActionFailure(state.error, false)
                }
                // first web item of the first category that contains one
                val webItem = (state.items as Iterable<ServiceItem>).firstOrNull { it.type == ServiceType.CATEGORY && it.items?.any { it.type == ServiceType.WEB_ITEM } == true }?.items?.find { it.type == ServiceType.WEB_ITEM }
                // When no category holds a web item, the adapter keeps its previous data and is
                // not notified.
                if (webItem != null) {
                    adapter.data = webItem
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {
                val `this` = target as CategoryFragment
                val binding = owner as TransferBinding
                when (state) {
                    is LoadingState -> {
                        ViewUtils.show(binding.skeletonView as DsSkeletonList)
                        ViewUtils.hide(binding.unavailableView as DsUnavailable)
                        val source = binding.skeletonView as DsSkeletonList
                        // The column count comes from the grid manager when the recycler uses one;
                        // any other layout manager, or none, falls back to 2 columns.
                        val manager = ((binding.recycler as RecyclerView).layoutManager as? CategoryCardGridManager)?.spanCount ?: 2
                        source.setData(listOf(GridCell(CategoryCardCell, 16, manager, R.dimen.column_padding_card, R.dimen.column_padding_card)))
                    }
                    is LoadedState -> {
                        ViewUtils.hide(binding.unavailableView as DsUnavailable)
                        ViewUtils.hide(binding.skeletonView as DsSkeletonList)
                        `this`.adapter.submitItems(state.items)
                    }
                    is FailedState -> {
                        // A failure that still carries items leaves the shown content untouched;
                        // only an empty result replaces it with the connection error panel.
                        if (state.items.isEmpty()) {
                            ViewUtils.show(binding.unavailableView as DsUnavailable)
                            ViewUtils.hide(binding.skeletonView as DsSkeletonList)
                            val source = binding.unavailableView as DsUnavailable
                            source.setUnavailableData(UnavailableUiModel(`this`.getString(R.string.connection_error_title), R.drawable.ic_no_connection, description = `this`.getString(R.string.connection_error_content), button = UnavailableButton(`this`.getString(R.string.unavailable_button_title), ButtonStyle.OUTLINE, { ProviderFactory(15).invoke() })))
                        }
                    }
                }
                // This runs after every state, so a loaded or failed state always turns the
                // indicator off.
                val refresh = `this`.binding.refresh as DsPullRefresh
                val state2 = state
                // The indicator shows only while loading over existing items: a LoadingState with
                // 3 items turns it on, while one with 0 items leaves only the skeleton visible.
                refresh.setRefreshing(state2 is LoadingState && !state2.items.isEmpty())
            }
        }
    }
}
