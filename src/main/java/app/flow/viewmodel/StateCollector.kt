/*
 * Collects values from the fragment's view model flows and uses kind to decide how to read them.
 * Kind 0 treats each value as a BlocksItem and redraws the list. Any other kind reads it as a
 * BaseState. Both paths stop the refresh spinner when data arrives and report to the parent
 * through owner.sendResult.
 */
package app.flow.viewmodel

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.banners.BlocksItem
import app.event2.BaseState
import app.event2.EmptyState
import app.event2.TimestampedFlag
import app.event2.TimestampedResult
import app.parcel13.ParamsMap
import app.parcel13.TimedPayload
import app.parcel13.TimestampEvent
import app.products.ListDiffCallback
import content.BackdropContent
import dialogs.ViewUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import mappers.toBackDropData
import app.backdrop3.BackdropDialog

class StateCollector(
    private val owner: MainNativeFragment,
    private val kind: Int
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (kind) {
            // The casts assume the flow matches kind. Any other value type throws
            // ClassCastException.
            0 -> handleState(value as BlocksItem)
            else -> when (val state = value as BaseState) {
                is TimestampedFlag -> if (!state.enabled) {
                    owner.sendResult(TimestampEvent(state.updateTime))
                }
                is EmptyState -> {}
                is TimestampedResult -> {
                    owner.binding?.let { (it.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false }
                    owner.sendResult(TimedPayload(state.updateTime, state.result))
                }
            }
        }
    }

    suspend fun handleState(state: BlocksItem) {
        owner.binding?.let { (it.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false }

        owner.adapter?.updateItems(state.blocks, ListDiffCallback())
        // widgetListener is reassigned on every emission, pointing the adapter's widget callbacks
        // at the fragment.
        owner.adapter?.widgetListener = owner

        state.layout?.let {
            // The dialog waits 2000 ms and is skipped if the fragment is no longer resumed by
            // then.
            delay(2000)
            if (owner.isResumed) {
                val dialog = BackdropDialog.create(BackdropContent(it.toBackDropData()), null, owner.analyticsListener)
                ViewUtils.show(dialog, owner.childFragmentManager)
            }
        }
        // Config params are sent after the dialog step, so a state with a layout delays them by at
        // least 2000 ms.
        state.config?.params?.let { owner.sendResult(ParamsMap(it)) }
    }
}
