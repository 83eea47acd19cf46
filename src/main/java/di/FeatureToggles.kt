package di

import app.appsettings.updater.AppConfigManager
import app.model4.Feature
import org.json.JSONObject
import org.koin.core.context.GlobalContext

/**
 * The payments mini app's remote settings, as the payment process flow reads them: its config
 * object and its feature list from the app's [AppConfigManager] (Koin's root scope holds it), under
 * the mini app's config name "paymentsMiniapp" (the name PaymentMainFlow reads its config by).
 */
object FeatureToggles {
    private const val MINI_APP_NAME = "paymentsMiniapp"

    /** The mini app's config object, or null while none is loaded. */
    @JvmStatic
    fun config(): JSONObject? = GlobalContext.get().get<AppConfigManager>().getMiniAppConfig(MINI_APP_NAME)

    /** The mini app's features; empty while no config is loaded. */
    @JvmStatic
    fun features(): List<Feature> = GlobalContext.get().get<AppConfigManager>().getFeatures(MINI_APP_NAME)
}
