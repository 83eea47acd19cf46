/*
 * Loads parking data through a CachedLoader using optional coordinates and publishes each emitted
 * value as the screen's State. uiState starts at LOADING. Every getData call restarts collection
 * in viewModelScope, so only the latest request's flow updates the state, and collection stops
 * when the ViewModel is cleared.
 */
package kz.garroro.mobile.payments.main.view.subscriptions.geo.lorsaria

import app.payment.model.DataType
import app.payment.model.State
import app.payment.model.TypeResult

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job

import app.di12.CachedLoader

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Keep
class LorsaRiaViewModel(private val loadParkingUseCase: CachedLoader) :
    ViewModel() {

    internal val _uiState = MutableStateFlow<State>(TypeResult(DataType.LOADING))
    val uiState: StateFlow<State> = _uiState.asStateFlow()

    private var job: Job? = null

    fun getData(force: Boolean, coordX: String? = null, coordY: String? = null) {
        // This stops the previous request's flow, so a slow earlier load cannot overwrite the
        // result of a newer one.
        job?.cancel()

        val params = loadParkingUseCase.load(coordX, coordY, force)

        // Every emission is cast to State, and a value of any other type would throw inside the
        // collecting coroutine.
        val transform = params.onEach { _uiState.value = it as State }
        job = transform.launchIn(viewModelScope)
    }
}
