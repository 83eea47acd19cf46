/*
 * Saves the locale picked in the list, but only when it differs from the stored one, and tags the
 * change with "permissions" analytics data. Nothing happens when no entry is selected; if several
 * are selected, the first one wins.
 */
package permissions

import analytics9.TargetAnalyticData
import app.analytics.product.ProductAnalyticsData
import app.model.locale.LocaleUiModel
import auth.core.LocaleManager

class PermissionSelectionCoroutine(private val fragment: ComposeHostFragment) {

    suspend fun run(localeList: List<LocaleUiModel>) {
        val selectedLocale = localeList.firstOrNull { it.selected } ?: return
        val targetLocale = selectedLocale.kspLocale

        val localeManager = fragment.koin.get<LocaleManager>()
        val currentLocale = localeManager.readLocale()

        if (currentLocale !== targetLocale) {
            val currentLocale2 = fragment.koin.get<LocaleManager>()
            val productAnalyticsData = ProductAnalyticsData(
                productName = "permissions",
                targetAnalyticData = TargetAnalyticData()
            )
            currentLocale2.saveLocale(targetLocale, productAnalyticsData)
        }
    }
}
