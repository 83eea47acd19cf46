/*
 * Keeps a phone screen's UI state in a StateFlow, restored on construction from the saved state
 * handle. ToggleState intents, showLoaded and showError each replace the state with a new event.
 * Only showLoaded also saves it, so a recreated screen returns to the last loaded data or the
 * no-argument default event.
 */
package push.ui

import account2.TargetAccountState
import account2.ToggleState
import actions.model.AsyncError
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account2.PhoneTargetIntent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.loaded.ClientData
import parcel.base.DataWithFlagEvent
import parcel.base.ErrorWithMessageEvent
import parcel.base.LoadedEvent
import parcel.base.ParcelableRecord as PhoneUiState

public class PhoneViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * init overwrites this default before the flow can be collected.
     */
    private val state = MutableStateFlow<PhoneUiState>(DataWithFlagEvent())
    public val stateFlow: StateFlow<PhoneUiState> = state.asStateFlow()

    init {
        // Restore the state kept in the saved state handle, if any
        state.value = savedStateHandle.get<PhoneUiState>("uiStatePhone") ?: DataWithFlagEvent()
    }

    public fun onIntent(intent: PhoneTargetIntent) {
        when (intent) {
            is ToggleState -> {
                val source = intent.result
                val enabled = intent.state
                viewModelScope.launch {
                    // Puts both the intent's result and its flag into one event, replacing any
                    // loaded or error event.
                    state.emit(DataWithFlagEvent(source, enabled))
                }
            }
            is TargetAccountState -> {
                // Only calls back with the intent's model and false; the state is unchanged.
                intent.fireTargetAccountChanged.invoke(intent.model, false)
            }
        }
    }

    public fun showLoaded(data: ClientData) {
        viewModelScope.launch {
            state.emit(LoadedEvent(data))
            savedStateHandle["uiStatePhone"] = LoadedEvent(data)
        }
    }

    public fun showError(error: AsyncError, message: String?) {
        viewModelScope.launch {
            state.emit(ErrorWithMessageEvent(error, message))
        }
    }
}
