package internationalparams

import app.model16.TransferAnalyticsData
import analytics11.TransferAnalyticsData as InternationalTransferAnalyticsData

/**
 * The transfers route's analytics data as the international transfer takes it (TransfersMiniAppRoute
 * hands it to transfer.international.MiniAppEntry): the same fields under the international module's
 * class. The route's data carries no target analytics and no redesign flag, so they go as null and
 * false.
 */
fun TransferAnalyticsData.toInternationalTransferParams(): InternationalTransferAnalyticsData = InternationalTransferAnalyticsData(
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
    targetAnalyticData = null,
    amount = amount,
    isRedesign = false,
)
