package settings

import app.appsettings.updater.AppConfigManager
import org.koin.core.context.GlobalContext

/**
 * The settings SDK's entry, in the form of payments.PaymentsSdk (HistorySearchRedesignViewModel reads the payments
 * mini app's config through it): [getComponent] gives the SDK's component, whose [getAppConfigManager] is the app's
 * AppConfigManager, taken from Koin as ElveRaFlow takes it.
 */
abstract class SettingsSdk {

    abstract fun getAppConfigManager(): AppConfigManager

    companion object {
        @JvmStatic
        fun getComponent(): SettingsSdk = Component
    }

    private object Component : SettingsSdk() {
        override fun getAppConfigManager(): AppConfigManager = GlobalContext.get().get()
    }
}
