/*
 * Runs three Bluetooth checks: permission, then adapter state, then the scan itself. Each is
 * wrapped in a ResultMapper and passed to DialogClickListener, and the combined outcome is
 * reported to the JS host.
 */
package bluetooth

import checks.DialogClickListener
import app.flow.state.ResultMapper
import app.paging.state.ErrorState
import app.paging.state.EmptyState
import app.paging.state.Failure
import app.paging.state.LoadingState
import app.bluetooth.scan.ScanViewModel
import app.bluetooth.BluetoothPermissionHandler
import app.jsbridge.JsBridgeAction
import feature.bluetooth.BluetoothScanParams
import handlers.DravoLixFlowHandler as BluetoothAdapterChecker

class PermissionCheckCoroutine(
    private val host: JsBridgeAction,
    private val request: BluetoothScanParams
) {

    suspend fun run() {
        val components = listOf(
            ResultMapper(BluetoothPermissionHandler(host.actor!!)),
            ResultMapper(BluetoothAdapterChecker(host.actor)),
            ResultMapper(ScanViewModel(host.actor, request))
        )

        val result = DialogClickListener(components, 2).run()

        // A Failure fails the call with its reason under "reason", and EmptyState and ErrorState
        // both end in success. LoadingState sends nothing, so the host call gets no answer.
        when (result) {
            is Failure -> {
                host.failWithParams(kotlin.Pair<String, String?>("reason", result.reason))
            }
            EmptyState.INSTANCE, ErrorState.INSTANCE -> {
                host.succeed()
            }
            LoadingState.INSTANCE -> { }
        }
    }
}
