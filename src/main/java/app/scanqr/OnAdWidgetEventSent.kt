/*
 * Adapter callback carrying an ad widget analytics action and its parameters.
 */
package app.scanqr

import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams

data class OnAdWidgetEventSent(
    val type: ActionType,
    val params: WidgetsAnalyticsParams
) : AdapterCallbacks
