package app.views

import account5.Account2
import accounts2.ServerSourceAccount

/**
 * The account as the transfer request's source: the same fields the target side
 * (toTransactionModel) sends, plus the card's expiry and CVV.
 */
fun Account2.toSourceModel() = ServerSourceAccount(
    productId = id,
    type = type,
    currency = currency.code,
    cardNumber = cardNumber,
    cardExpireDate = cardExpireDate,
    cardCVV = cardCVV,
    scannedExpDate = scannedExpDate,
    scannedEmbossedName = scannedEmbossedName
)
