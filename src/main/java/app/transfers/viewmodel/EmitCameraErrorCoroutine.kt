/*
 * Emits one alert effect on the view model, carrying the alert held by the given camera error.
 */
package app.transfers.viewmodel

import effects.AlertUiModel
import transfermodels.CameraError

class EmitCameraErrorCoroutine(
    private val viewModel: TransfersViewModel,
    private val cameraError: CameraError
) {
    suspend fun emitCameraError() {
        viewModel.effects.emit(
            AlertUiModel(alert = cameraError.alert)
        )
    }
}
