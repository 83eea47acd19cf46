package app.analytics.db

import app.appsettings.updater.AppConfigManager as AppSettings
import app.model4.Feature
import featureflags.isFeatureEnabled
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationApi

/**
 * The transfers mini app's remote settings: [UserPropertyDao]'s kind 3 role (built from the app
 * settings and a mini app name), split out with its text unchanged for TransferProcessFlow, which
 * reads its card-scan toggles and SMS verification type.
 */
class TransferRemoteSettings(appSettings: AppSettings, miniAppName: String) {
    private val primary: Any? = appSettings
    private val secondary: Any? = miniAppName

    fun getSmsVerificationApi(): SmsVerificationApi {
        val config = (this.primary as AppSettings).getMiniAppConfig(this.secondary as String)
        val value = config?.optString("transferSmsVerificationApi")
        return value?.let { SmsVerificationApi.forString(it) } ?: SmsVerificationApi.RETRIEVER_API
    }

    fun isCardToGoldCardScanEnabled(): Boolean {
        val miniAppName = this.secondary as String
        val iterator = ((this.primary as AppSettings).getFeatureToggles(miniAppName) as Iterable<*>).iterator()
        // The first toggle with this name decides. When there is none, isEnabled gets null.
        var foundItem: Feature? = null
        while (iterator.hasNext()) {
            val element = iterator.next() as Feature
            if (element.name == "TransfersCardToGoldCardScanEnabled") {
                foundItem = element
                break
            }
        }
        return isFeatureEnabled(foundItem)
    }

    fun isGoldToCardScanEnabled(): Boolean {
        val miniAppName = this.secondary as String
        val iterator = ((this.primary as AppSettings).getFeatureToggles(miniAppName) as Iterable<*>).iterator()
        var foundItem: Feature? = null
        while (iterator.hasNext()) {
            val element = iterator.next() as Feature
            if (element.name == "TransfersGoldToCardScanEnabled") {
                foundItem = element
                break
            }
        }
        return isFeatureEnabled(foundItem)
    }

    fun isGoldToGoldCardScanEnabled(): Boolean {
        val miniAppName = this.secondary as String
        val iterator = ((this.primary as AppSettings).getFeatureToggles(miniAppName) as Iterable<*>).iterator()
        var foundItem: Feature? = null
        while (iterator.hasNext()) {
            val element = iterator.next() as Feature
            if (element.name == "TransfersGoldToGoldCardScanEnabled") {
                foundItem = element
                break
            }
        }
        return isFeatureEnabled(foundItem)
    }
}
