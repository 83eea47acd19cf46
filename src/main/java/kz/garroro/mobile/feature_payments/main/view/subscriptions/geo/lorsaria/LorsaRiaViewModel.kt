package kz.garroro.mobile.feature_payments.main.view.subscriptions.geo.lorsaria

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import qf0.LoadState
import qf0.LoadStatus
import rg0.LocationLoadUseCase

@Keep
internal class LorsaRiaViewModel(private val loadParkingUseCase: LocationLoadUseCase) : ViewModel() {

    /**
     * Starts in LOADING so observers see a loading state before the first getData call emits
     * anything.
     */
    private val _uiState = MutableStateFlow(LoadState(LoadStatus.LOADING))
    val uiState: StateFlow<LoadState> = _uiState.asStateFlow()

    private var job: Job? = null

    fun getData(force: Boolean, coordX: String? = null, coordY: String? = null) {
        // Cancelling the previous collection keeps a slower earlier request from overwriting the
        // state of a newer one.
        job?.cancel()
        job =
            loadParkingUseCase.execute(coordX = coordX, coordY = coordY, force = force)
                .onEach { state -> _uiState.value = state }
                .launchIn(viewModelScope)
    }
}
