/*
 * Holds the UI state of a location-based load: uiState starts as LOADING, and getData replaces any
 * running collection of the loader's flow with a new one bound to viewModelScope.
 */
package kz.garroro.mobile.feature_payments.main.view.subscriptions.geo.sytarel

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.payment.model.State as LoadState
import app.payment.model.DataType as LoadStatus
import app.payment.model.TypeResult
import app.di12.CachedLoader as LocationLoadUseCase

@Keep
internal class SytaRelViewModel(private val loadChargingUseCase: LocationLoadUseCase) : ViewModel() {

    private val _uiState = MutableStateFlow<LoadState>(TypeResult(LoadStatus.LOADING))
    val uiState: StateFlow<LoadState> = _uiState.asStateFlow()

    /**
     * Kept so the next getData call can cancel it; it is also cancelled with viewModelScope when
     * the view model is cleared.
     */
    private var job: Job? = null

    fun getData(force: Boolean, coordX: String? = null, coordY: String? = null) {
        job?.cancel()
        job =
            loadChargingUseCase.load(coordX, coordY, force)
                .onEach { state -> _uiState.value = state as LoadState }
                .launchIn(viewModelScope)
    }

}
