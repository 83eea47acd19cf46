package ui.action

import app.thankyou.model.ThankYouPageDataUiModel
import effects.ResultEffect

/**
 * The payment is done and the server asked for its thank-you page, shown with these analytics
 * parameters.
 */
data class NavigateToTyp(
    val typData: ThankYouPageDataUiModel,
    val analyticsParams: Map<String, String>
) : ResultEffect
