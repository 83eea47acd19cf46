package qrpayment

import app.chat.model2.DeepLink2

/**
 * The QR payment route for a scanned payment link, under the name and parameter QrFlow builds it by
 * (`QrPaymentByLink(deepLink = link)`): the same QrPaymentLinkTarget that ModelCreator restores with `link =`.
 */
fun QrPaymentByLink(deepLink: DeepLink2?): QrPaymentMiniappBase = QrPaymentLinkTarget(link = deepLink)
