package app.checkflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.parcel10.DialogClosed
import app.parcel10.PrivoZoResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import privozo.event.PrivoZoAction

/**
 * The PrivoZo dialog's state: whether it is [loading], and the [result] it ends with. A closed
 * dialog ends "CANCELLED", a failed check "FAILED" (the tags of a check's end, as in Cancellable).
 */
class PrivoZoViewModel : ViewModel() {

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    private val results = MutableSharedFlow<PrivoZoResult>(replay = 1)
    val result: SharedFlow<PrivoZoResult> = results.asSharedFlow()

    fun onAction(action: PrivoZoAction) {
        val status = when (action) {
            DialogClosed -> "CANCELLED"
            PrivoZoAction.Failed -> "FAILED"
            else -> return
        }
        loadingState.value = false
        viewModelScope.launch { results.emit(PrivoZoResult(status)) }
    }
}
