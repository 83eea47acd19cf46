/*
 * Returns the first mainMiniapp feature named isShopCartIconHidden from the Koin-held config, or
 * null when none matches.
 */
package app.mainpage

import app.model4.Feature
import app.appsettings.updater.AppConfigManager
import org.koin.core.context.GlobalContext

internal object MiniappLookup {
    fun findShopCartMiniapp(): Feature? =
        GlobalContext.get().get<AppConfigManager>().getFeatures("mainMiniapp").firstOrNull { it.name == "isShopCartIconHidden" }
}
