/*
 * Runs a background job driven by the "XS_WEBSOCKET" entry of the platform settings features.
 * start reads intervalSec from that entry's payload into intervalMillis. It then registers
 * listener for "EVT_UNIVERSAL_SCENARIO" on the websocket component and launches a
 * DeviceIntegrityReporter coroutine in scope, but only when a user session is active and the
 * interval is positive. stop undoes the same pair.
 */
package app.blackscreen

import app.appsettings.updater.AppConfigManager
import app.di8.ComponentHolder
import app.timer.ProviderFactory
import app.user.session.UserSession
import di.locator.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import java.util.concurrent.TimeUnit

class WebSocketManager : KoinComponent {

    override fun getKoin(): Koin = GlobalContext.get()

    internal val settings by lazy(SwitchedTask(this, 0))
    private val dispatcher by lazy(ProviderFactory(24))
    private val scope by lazy(ProviderFactory(25))

    private val listener = ServiceLocator(this, 2)
    private var pollJob: Job? = null
    internal var intervalMillis: Long = 0L

    fun stop() {
        ComponentHolder.component.websocket.invoke()?.removeListener(
            "EVT_UNIVERSAL_SCENARIO",
            listener
        )
        pollJob?.cancel(null)  // stop scheduling
        pollJob = null
    }

    fun start() {
        // Stopping first cancels any earlier pollJob, so a repeated start does not leave two jobs
        // running.
        stop()  // cleanup if running
        val platformSettings = get<AppConfigManager>().getFeatures("platformSettings")
        val webSocket = platformSettings.find { it.name == "XS_WEBSOCKET" }
        val payload = webSocket?.payload
        // With no payload, intervalMillis keeps its previous value and nothing starts.
        if (payload != null) {
            // For example intervalSec 30 becomes 30000 ms; zero or less starts nothing.
            intervalMillis = payload.getLong("intervalSec").run {
                TimeUnit.SECONDS.toMillis(this)
            }
            if (get<UserSession>().hasActiveSession() && intervalMillis > 0L) {
                ComponentHolder.component.websocket.invoke()?.addListener(
                    "EVT_UNIVERSAL_SCENARIO",
                    listener
                )
                pollJob = (scope as CoroutineScope).launch { DeviceIntegrityReporter(this@WebSocketManager).run() }
            }
        }
    }
}
