/*
 * Collects the network monitor's connection state, read through asStateFlow and passed through
 * n_2.l, with a mode 1 PaymentStateCollector, which may disconnect a socket that is still
 * connecting.
 */
package paymentstate

import app.connectivity.NetworkMonitor
import app.cache3.JsFunctionsController
import app.input.n_2
import kotlinx.coroutines.flow.asStateFlow

class PaymentStateFetchJob(private val owner: JsFunctionsController) {

    suspend fun run() {
        val monitor = owner.networkMonitor as NetworkMonitor
        val connectionState = monitor.connectionState

        val availabilityFlow = n_2.l(connectionState.asStateFlow(), 1)

        val collector = PaymentStateCollector(owner, 1)
        availabilityFlow.collect(collector)
    }
}
