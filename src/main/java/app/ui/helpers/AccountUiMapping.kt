package app.ui.helpers

import account5.Account2
import app.currency2.Currency
import app.currency2.formatCurrency
import payments.model.DomesticAccountUiModel

/**
 * The domestic transfer screen's card for [this] account, as its source and target states keep
 * it: the amount formatted with the account's currency symbol (see [formatCurrency]), the banner
 * as the arrested-account message, the description under the card, and the card's number, CVV and
 * expiry.
 */
fun Account2.mapToRequestData(): DomesticAccountUiModel = DomesticAccountUiModel(
    viewType = viewType,
    title = title,
    totalAmount = totalAmount.formatCurrency(Currency(currency.symbol, currency.code), false),
    iconUrl = iconUrl,
    arrestedBannerData = banner,
    cardDescription = description,
    isChangeable = isChangeable,
    cardNumber = cardNumber,
    cvvNumber = cardCVV,
    dateExpire = cardExpireDate
)
