package paymentevents

import app.call.status.UiHelpers
import app.currency3.TransferAnalyticsData

/**
 * The domestic transfer form's card change, as LambdaAction kind 20 sends it to the form's view
 * model: the card's type code, the card text as entered, and the flow's analytics data. Like the
 * group card's events2 params, it only carries its fields.
 */
class CardChanged(
    val cardType: String?,
    val cardNumber: String?,
    val analyticsData: TransferAnalyticsData?,
) : UiHelpers()
