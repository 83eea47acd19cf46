/*
 * Sends device-integrity signals over the socket on a repeating timer. run sleeps one interval and
 * then loops forever, never returning on its own. Each pass reads a '|'-separated tag string from
 * the CallStateController resolved through Koin, decides whether it needs reporting, and if so
 * sends an EVT_DEVICE_INTEGRITY request through the event sender. The interval is read from owner
 * again on every pass, so a changed value takes effect on the next wait.
 */
package app.blackscreen

import app.call3.CallStateController
import org.koin.core.context.GlobalContext
import app.di8.ComponentHolder
import app.json.JSObject
import app.socket.SocketRequest
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

class DeviceIntegrityReporter(val owner: WebSocketManager) {

    suspend fun run() {
        // The first report waits a full interval, so nothing is sent as soon as run starts.
        delay(owner.intervalMillis)
        while (true) {
            // the checker is resolved before every pass
            owner.settings
            // Captured once so the seconds value in the request matches this pass, e.g. 30000 ms
            // gives 30.
            val intervalMs = owner.intervalMillis
            val signals = GlobalContext.get().get<CallStateController>().joinTags()
            // the first three '|' parts carry a flag after ':'; only all zeros means nothing to report
            val shouldReport = try {
                val runtimes: List<String?> = signals.split("|").subList(0, 3)
                    .map {
                        it.split(":").getOrNull(1)
                    }
                runtimes.joinToString("") != "000"
            } catch (e: Exception) {
                true
            }

            if (shouldReport) {
                val data = JSObject(null as String?).apply {
                    putString("xs", signals)
                }
                val request = SocketRequest(
                    "authMiniapp",
                    "EVT_DEVICE_INTEGRITY",
                    data,
                    Date(),
                    TimeUnit.MILLISECONDS.toSeconds(intervalMs)
                )
                // If the provider returns null, this pass sends nothing.
                ComponentHolder.getComponent().eventSenderProvider.invoke()?.send(request)
            }
            delay(owner.intervalMillis)
        }
    }
}
