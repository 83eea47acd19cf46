/*
 * Saves the locale the user picked in the screen's list. Nothing happens when no item is selected
 * or when the choice equals the stored locale, so repeated emissions of one selection save only
 * once.
 */
package permissions

import analytics9.TargetAnalyticData
import app.model.locale.LocaleUiModel
import app.analytics.product.ProductAnalyticsData
import auth.core.LocaleManager

internal class PermissionsSelectionCollector(private val fragment: PermissionsFragment) {
    suspend fun collect(selections: List<LocaleUiModel>) {
        val chosenLocale = selections.find { it.selected }?.kspLocale ?: return
        if (fragment.getKoin().get<LocaleManager>().readLocale() != chosenLocale) {
            fragment.getKoin().get<LocaleManager>().saveLocale(
                chosenLocale,
                analyticsData = ProductAnalyticsData("permissions", TargetAnalyticData())
            )
        }
    }
}
