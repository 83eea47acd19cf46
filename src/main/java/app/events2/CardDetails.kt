/*
 * Carries a card number, save-card flag and optional transfer analytics.
 */
package app.events2

import app.currency3.TransferAnalyticsData
import app.call.status.UiHelpers

class CardDetails(val cardNumber: String, val saveCard: Boolean, val analyticsData: TransferAnalyticsData?) :
    UiHelpers()
