package miniapp

import app.talrarel.PcmV2EnvironmentImpl
import org.koin.core.context.GlobalContext

/**
 * The PCM mini app's component: its [registry] is the mini app's environment (services and paths),
 * taken from Koin, where the QR module registers PcmV2EnvironmentImpl.
 */
class MiniappComponent(val registry: Any) {

    companion object {
        private val component by lazy { MiniappComponent(GlobalContext.get().get<PcmV2EnvironmentImpl>()) }

        @JvmStatic
        fun getInstance(): MiniappComponent = component
    }
}
