package app.core.auth

import analytics9.TargetAnalyticData
import kz.garroro.mobile.modules.main.globalsearch.flow.MainGlobalSearchFlow
import kz.garroro.qr.flow.QrFlow
import app.analytics11.QrAnalyticsData

class FlowInitializer(
    val query: String,
    val params: TargetAnalyticData?,
    val step: Int,
) : Function1<Any?, Unit> {

    override fun invoke(flow: Any?) {
        // Step 0 starts the global search flow, any other step the QR flow
        when (step) {
            0 -> {
                val searchFlow = flow as MainGlobalSearchFlow
                searchFlow.init(query)
                // A null params value is replaced by an empty TargetAnalyticData, so the search
                // flow always gets analytics data.
                searchFlow.start(params ?: TargetAnalyticData())
            }
            else -> {
                val qrFlow = flow as QrFlow
                // Only the query is passed to the QR flow; every other analytics field stays null,
                // and a null params value is replaced by an empty TargetAnalyticData.
                qrFlow.init(
                    QrAnalyticsData(
                        query, null, null, null, null, null, null, null, null, null, null, null, null, null
                    )
                )
                qrFlow.start(params ?: TargetAnalyticData())
            }
        }
    }
}
