/*
 * Receives values from either the main-page fetch or the session stream and turns them into
 * FlowViewModel updates. Mode 0 casts each value to ResultState and any other mode casts to
 * SessionState, so a mismatched mode fails with ClassCastException. Page results update stateFlow
 * and eventFlow, while a first sign-in or a sign-out starts a new refresh through the view model.
 */
package app.flow.viewmodel

import app.auth6.Closed
import app.auth6.Opened
import app.auth6.AnalyticsEventType
import app.auth6.SessionOpenInfo
import app.auth6.SessionState
import app.banners.AbstractOffer
import app.banners.BlocksItem
import app.banners.PromoItem
import app.event2.Failure
import app.event2.ResultState
import app.event2.Success
import app.event2.TimestampedFlag
import app.event2.TimestampedResult
import kotlinx.coroutines.flow.FlowCollector

class FlowEventCollector(
    private val viewModel: FlowViewModel,
    private val mode: Int
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> handleState(value as ResultState)
            else -> {
                val state = value as SessionState
                with(viewModel) {
                    if (state is Opened) {
                        val openInfo = state.sessionOpenInfo
                        when (openInfo) {
                            // Only a first sign-in reloads the page; any other open info is
                            // ignored.
                            SessionOpenInfo.USER_FIRST_SIGN_IN -> {
                                componentHolder.value.getCachedPage()
                                refresh(false)
                            }
                            else -> {}
                        }
                    } else if (state is Closed) {
                        val closeInfo = state.sessionCloseInfo
                        when (closeInfo.reason) {
                            // Only a user sign-out reloads the page; any other close reason is
                            // ignored.
                            AnalyticsEventType.USER_SIGN_OUT -> {
                                componentHolder.value.getCachedPage()
                                refresh(false)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    private suspend fun handleState(state: ResultState) = with(viewModel) {
        when (state) {
            is Success -> {
                // Gives the milliseconds elapsed since refresh set startTime; for example, a start
                // of 1000 and a current time of 1450 give 450. The value -1 marks a start that was
                // never set.
                val updateTime = (if (startTime > 0L) System.currentTimeMillis() - startTime
                else -1L)
                stateFlow.value = TimestampedFlag(updateTime, state.isCached)

                // Promo items go through the mapper and are dropped when it yields null
                val data = state.data
                val blocks = ArrayList<AbstractOffer>()
                // Non-promo blocks pass through unchanged, and every kept block stays in its
                // original order.
                for (item in data.blocks) {
                    val mapped = if (item is PromoItem) processPromoItem(item) else item
                    if (mapped != null) {
                        blocks.add(mapped)
                    }
                }
                // eventFlow replays its last item, so a collector that subscribes later still
                // receives this page.
                eventFlow.emit(BlocksItem(blocks, data.meta, data.settings))
            }

            is Failure -> {
                // Starts waiting for connectivity before the error is published; the waiter
                // returns at once when the network is already up.
                startComponentWaiter()
                val updateTime = if (startTime > 0L) System.currentTimeMillis() - startTime else -1L
                val result = TimestampedResult(updateTime, state.error)
                stateFlow.value = result
            }
            else -> { }
        }
    }
}
