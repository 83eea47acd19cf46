/*
 * Feeds each value of the socket manager's connectionState flow into a PaymentStateCollector in
 * mode 0, which handles values as payment events.
 */
package paymentstate

import app.cache3.JsFunctionsController
import app.socket2.WebSocketManager

class PaymentStateCollectJob(private val owner: JsFunctionsController) {

    // Collecting a state flow never completes
    suspend fun run(): Nothing {
        val socketManager = owner.socketManager as WebSocketManager
        val flow = socketManager.connectionState

        val collector = PaymentStateCollector(owner, 0)
        flow.collect(collector)
    }
}
