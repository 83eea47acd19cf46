package app.routing

import app.chat.model2.DeepLink2
import app.model.currency.TransfersRouter
import app.model16.TransferAnalyticsData
import app.parcels.NamedRoute

/**
 * The transfers route for this link, carrying [analyticsData] (TransfersRouter.buildRoute): what the transfer history
 * search opens for a receipt's repeat-transfer result (HistorySearchFragment2.onTransferResult), as the history list
 * (HistoryListFragment.openCardDetails) builds it for the same result.
 */
fun DeepLink2.transfersExtendedAnalyticData(analyticsData: TransferAnalyticsData?): NamedRoute =
    TransfersRouter.buildRoute(this, analyticsData)
