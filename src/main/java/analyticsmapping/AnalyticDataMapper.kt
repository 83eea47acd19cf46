package analyticsmapping

import analytics9.TargetAnalyticData
import tabs.resolveTabInfo

/** Analytic data of a route opened from a screen. */
object AnalyticDataMapper {

    /** Where a route was opened from, by the shown screen (module) name: see tabs.resolveTabInfo. */
    fun fromScreen(screen: String?): TargetAnalyticData = resolveTabInfo(screen)
}
