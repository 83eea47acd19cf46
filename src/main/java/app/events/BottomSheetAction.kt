/*
 * UiEvent wrapper that carries an AnalyticsEvent as bottom-sheet data.
 */
package app.events

import app.ui.levels.AnalyticsEvent

class BottomSheetAction(val bottomSheetData : AnalyticsEvent) : UiEvent(){
}
