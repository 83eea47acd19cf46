/*
 * Reacts to two flows, chosen by collectorType. Mode 0 turns each PaymentEvent into a new value of
 * the handler's MutableStateFlow, first running a cache action for login and network events. Any
 * other mode takes NetworkAvailability values and disconnects the WebSocketManager when the
 * network turns AVAILABLE while the socket is still in ConnectingState. PaymentStateCollectJob
 * creates mode 0 and PaymentStateFetchJob creates mode 1; both instances share state only through
 * owner.
 */
package paymentstate

import com.google.firebase.messaging.o_2
import app.core2.ConfigHolder
import app.connectivity.NetworkMonitor
import app.cache3.JsFunctionsController
import core.EntryCache
import java.util.concurrent.ConcurrentHashMap
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda
import app.navigation3.DispatchFunction
import kz.garroro.mobile.core.network.NetworkAvailability
import paymentevent.AvailableState
import app.session.states.ConnectedState
import paymentevent.ConnectingState
import paymentevent.DisconnectedState
import paymentevent.IdleState
import paymentevent.IgnoredEvent
import paymentevent.LoginEvent
import paymentevent.NetworkEvent
import paymentevent.PaymentEvent
import paymentevent.RetryEvent
import paymentevent.RetryState
import paymentevent.StartEvent
import paymentevent.UnavailableState
import app.socket2.WebSocketManager

class PaymentStateCollector(
    private val owner: JsFunctionsController,
    private val collectorType: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Only 0 selects event handling; every other number, not just 1, falls into the
        // availability branch.
        when (this.collectorType) {
            0 -> {
                val event = value as PaymentEvent
                val p = owner.eventHandler as o_2
                val monitor = p.d as NetworkMonitor
                val state = p.i as MutableStateFlow<Any?>

                // StartEvent needs neither the config holder nor the cache, so it is handled
                // before they are read.
                if (event is StartEvent) {
                    monitor.startConnectivityCheck()
                    state.value = IdleState
                } else {
                    val configHolder = p.e as ConfigHolder
                    val cache = configHolder.cache as EntryCache
                    when (event) {
                        is LoginEvent -> {
                            cache.process(DispatchFunction(configHolder, 18))
                            state.value = ConnectedState
                        }
                        is IgnoredEvent -> Unit
                        is NetworkEvent -> {
                            // Each state change here clears the cache in the same way: process
                            // HistorySearchLambda(17), then empty the entries map, then publish
                            // the new state.
                            when (monitor.isNetworkConnected()) {
                                false -> {
                                    cache.process(HistorySearchLambda(17))
                                    (cache.entries as ConcurrentHashMap<*, *>).clear()
                                    state.value = DisconnectedState
                                }
                                true -> {
                                    // Any availability other than UNAVAILABLE or AVAILABLE leaves
                                    // both the cache and the state untouched.
                                    when (monitor.availability) {
                                        NetworkAvailability.UNAVAILABLE -> {
                                            cache.process(HistorySearchLambda(17))
                                            (cache.entries as ConcurrentHashMap<*, *>).clear()
                                            state.value = UnavailableState
                                        }
                                        NetworkAvailability.AVAILABLE -> {
                                            cache.process(HistorySearchLambda(17))
                                            (cache.entries as ConcurrentHashMap<*, *>).clear()
                                            state.value = AvailableState
                                        }
                                        else -> Unit
                                    }
                                }
                            }
                        }
                        is RetryEvent -> {
                            // Retry only moves the state and leaves the cache alone.
                            state.value = RetryState
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                // Non-AVAILABLE values are ignored; this mode never reconnects anything.
                when (value as NetworkAvailability == NetworkAvailability.AVAILABLE) {
                    false -> Unit
                    true -> {
                        // The socket state is read as a snapshot at the moment availability
                        // arrives. Example: AVAILABLE while the socket is Connecting calls
                        // disconnect, while AVAILABLE with any other socket state does nothing.
                        val statusValue = (owner.socketManager as WebSocketManager).connectionState.value
                        when (statusValue is ConnectingState) {
                            false -> Unit
                            true -> {
                                val socketManager = owner.socketManager as WebSocketManager
                                socketManager.disconnect()
                            }
                        }
                    }
                }
            }
        }

    }
}
