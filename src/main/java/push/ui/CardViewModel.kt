/*
 * Keeps a card screen's UI state in a StateFlow, restored on construction from the saved state
 * handle. ErrorState and LoadedState intents, showLoaded and showError each replace the state with
 * a new result. Only showLoaded also saves it, so after process recreation the screen shows the
 * last loaded data or a data result holding null.
 */
package push.ui

import account2.ErrorState
import account2.LoadedState
import account2.TargetAccountFlow
import actions.model.AsyncError
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.loaded.ClientData
import parcel.base.ParcelableValue as CardUiState
import parcel.base.DataResultParcelable
import parcel.base.ErrorResultParcelable
import parcel.base.LoadedResultParcelable
import parcel.base.DataResultWrapper as SelectedResultParcelable
import account2.CardTargetIntent

public class CardViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Starts null, but init sets it before anyone can collect and nothing later assigns null, so
     * collectors never see null.
     */
    private val state = MutableStateFlow<CardUiState?>(null)
    public val stateFlow: StateFlow<CardUiState?> = state.asStateFlow()

    init {
        // Restore the state kept in the saved state handle, if any
        state.value = savedStateHandle.get<CardUiState>("uiStateCard") ?: DataResultParcelable(null)
    }

    public fun onIntent(intent: CardTargetIntent) {
        when (intent) {
            is ErrorState -> {
                val card = intent.transientState
                viewModelScope.launch {
                    state.emit(DataResultParcelable(card))
                }
            }
            is TargetAccountFlow -> {
                // Calls back synchronously with the intent's own model and false; the state is
                // left untouched.
                intent.onTargetAccountChanged.invoke(intent.model, false)
            }
            is LoadedState -> {
                val card = intent.checkoutState
                viewModelScope.launch {
                    state.emit(SelectedResultParcelable(card))
                }
            }
        }
    }

    public fun showLoaded(data: ClientData) {
        viewModelScope.launch {
            state.emit(LoadedResultParcelable(data))
            // Saves a fresh instance, after the emit, under the key that init reads.
            savedStateHandle["uiStateCard"] = LoadedResultParcelable(data)
        }
    }

    public fun showError(error: AsyncError, message: String?) {
        viewModelScope.launch {
            state.emit(ErrorResultParcelable(error, message))
        }
    }
}
