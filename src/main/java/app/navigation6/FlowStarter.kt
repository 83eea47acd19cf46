/*
 * A function object that casts its argument to the flow type chosen by kind and starts it with the
 * stored analytics data. Kinds 0 to 4 map to ServicesFlow, PermissionPromptFlow, QrScanFlow,
 * DsMainTransfersFlow and TransferFlow. If kind and argument type disagree, the cast throws
 * ClassCastException.
 */
package app.navigation6

import analytics9.TargetAnalyticData

import kz.garroro.feature_services.kkz_impl.flow.ServicesFlow
import kz.garroro.features.permission_prompt.configs.navigation.PermissionPromptFlow
import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow
import kz.garroro.mobile.qr2.configs.navigation.QrScanFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import kz.garroro.mobile.transfers.flow.TransferSearchFlow

class FlowStarter(
    val argument: TargetAnalyticData,
    val kind: Int,
) : (Any) -> Unit {

    override fun invoke(target: Any) {
        // Any kind outside 0 to 4, negatives included, falls through to TransferSearchFlow.
        when (kind) {
            0 -> {
                val flow = target as ServicesFlow
                flow.start(argument)
            }
            1 -> {
                val flow = target as PermissionPromptFlow
                flow.start(argument)
            }
            2 -> {
                val flow = target as QrScanFlow
                flow.start(argument)
            }
            3 -> {
                val flow = target as DsMainTransfersFlow
                flow.start(argument)
            }
            4 -> {
                val flow = target as TransferFlow
                flow.start(argument)
            }
            else -> {
                val flow = target as TransferSearchFlow
                flow.start(argument)
            }
        }
    }
}
