/*
 * Loads ad widget data once in the view model's scope and writes it into the screen state. A
 * failed load is only logged and leaves the state untouched.
 */
package app.qr.flow

import androidx.lifecycle.viewModelScope
import app.common.ext.logger
import base.error.Failure
import base.error.Success
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private fun qrFlowInitCoroutine(
    viewModel: QrScannerViewModel
) {
    viewModel.viewModelScope.launch {
        when (val result = viewModel.adDataUseCase()) {
            is Success -> {
                val adData = result.data
                // An empty block list keeps whatever adWidgetData the state already held, so an
                // empty widget never replaces it.
                if (adData.blocks.isNotEmpty()) {
                    viewModel.state.update { it.copy(adWidgetData = adData) }
                }
            }
            is Failure -> {
                val error = result.error
                viewModel.logger().onError(
                    Exception("QrFlow: type ${error.type}; httpCode ${error.code} message ${error.title} description ${error.description}")
                )
            }
        }
    }
}
