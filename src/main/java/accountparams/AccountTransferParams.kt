package accountparams

import app.model16.TransferAnalyticsData
import app.currency3.TransferAnalyticsData as AccountTransferAnalyticsData

/**
 * The transfers route's analytics data as the own-accounts transfer takes it (TransfersMiniAppRoute
 * hands it to TransferMiniAppRequest): the same fields under the domestic module's class. The route's
 * data has no redesign flag, so it goes as false.
 */
fun TransferAnalyticsData.toAccountTransferParams(): AccountTransferAnalyticsData = AccountTransferAnalyticsData(
    transferCategory = transferCategory,
    method = method,
    inputCurrency = inputCurrency,
    transferCurrency = transferCurrency,
    transferType = transferType,
    cardDetailsPrefilled = cardDetailsPrefilled,
    sentMessage = sentMessage,
    cardName = cardName,
    countryName = countryName,
    bankName = bankName,
    analyticsData = analyticsData,
    launchAnalyticsData = launchAnalyticsData,
    amount = amount,
    isRedesign = false,
)
