/*
 * Side effect that carries an AnalyticsEvent as its bottomSheetData.
 */
package app.sheets

import app.ui.levels.AnalyticsEvent

class BottomSheetAction(
    val bottomSheetData: AnalyticsEvent
) : SmsSideEffect()
