package coredeps

import app.connectivity.NetworkMonitor
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * The core module's component: the app-wide services the core screens ask for, here the network
 * monitor (the app's Koin single).
 */
class CoreComponentHolder(private val koin: Koin) {

    val networkMonitor: Any? get() = koin.get<NetworkMonitor>()

    companion object {
        /** The component over the app's global Koin container, started by the application. */
        @JvmStatic
        fun get(): CoreComponentHolder = CoreComponentHolder(GlobalContext.get())
    }
}
