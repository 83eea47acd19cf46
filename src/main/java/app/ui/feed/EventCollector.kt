/*
 * Receives values from two different flows and routes them by the kind given at construction. Kind
 * 0 treats each value as a SyncState and publishes its outcome to the view model. Any other kind
 * treats each value as a SessionState and clears the cached feed data when a session opens from
 * authentication or is closed by the user. After clearing, it calls startSync(false).
 */
package app.ui.feed

import app.auth6.Closed
import app.auth6.Opened
import kz.garroro.mobile.core.user.model.SessionCloseReason
import app.session.state.SessionOpenReason
import app.auth6.SessionState
import app.ui.feed.cache.ServicesCache
import app.mapping3.ErrorState
import app.mapping3.SuccessState
import app.mapping3.SyncFailure
import app.mapping3.SyncState
import app.mapping3.SyncSuccess
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 handles sync states, any other kind handles session changes.
class EventCollector(
    private val viewModel: SyncViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // If a flow of another type is collected with kind 0, this cast throws
            // ClassCastException; the SessionState cast below behaves the same way.
            0 -> handleState(value as SyncState)
            else -> {
                val sessionState: SessionState = value as SessionState
                when (sessionState) {
                    is Opened -> {
                        when (sessionState.sessionOpenInfo) {
                            // Only a session opened from authentication triggers a reset; other
                            // open reasons leave the cache as it is.
                            SessionOpenReason.OpenedFromAuth -> reset()
                            else -> Unit
                        }
                    }
                    is Closed -> {
                        when (sessionState.sessionCloseInfo.reason) {
                            // Only a close requested by the user triggers a reset; other close
                            // reasons are ignored.
                            SessionCloseReason.CloseByUser -> reset()
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Clears both the counters and the widgets of the shared ServicesCache before starting a sync,
     * so the next sync result fills an empty cache.
     */
    private fun reset() {
        // The cache is held in a Lazy, so reading value creates it on first use; the cast throws
        // if the held object is not a ServicesCache.
        val cache = (viewModel.messaging.p as Lazy<*>).value as ServicesCache
        cache.counters.reset()
        cache.widgets.clear()
        viewModel.startSync(false)
    }

    suspend fun handleState(state: SyncState) {
        when (state) {
            is SuccessState -> {
                viewModel.lastSyncTime.let { lastSyncTime -> if (lastSyncTime > 0) System.currentTimeMillis() - lastSyncTime else 0 }

                state.fromCache
                // Success is published on stateFlow first, then the payload goes to eventChannel,
                // which the fragment collects while it is started.
                viewModel.stateFlow.value = SyncSuccess()
                state.data
                    .also { viewModel.eventChannel.emit(it) }
            }
            is ErrorState -> {
                // On error the sync is restarted before SyncFailure is published; the fragment
                // ends its refresh indicator on any new stateFlow value.
                viewModel.restartSync()
                viewModel.lastSyncTime.let { lastSyncTime -> if (lastSyncTime > 0) System.currentTimeMillis() - lastSyncTime else 0 }
                state.error
                viewModel.stateFlow.value = SyncFailure()
            }
            else -> Unit
        }
    }
}
