/*
 * Holds the replies dialog's UI state in a StateFlow that starts at RepliesInitialState. Load and
 * reload intents both call load. That launches a LoadRepliesBlock on the IO dispatcher inside
 * viewModelScope, so the work is cancelled when the view model is cleared. The block receives this
 * view model, which lets it publish results through emitState.
 */
package kz.garroro.mobile.messenger.messages.impl.presentation.views.dialogs

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import repliesintent.LoadRepliesIntent
import repliesintent.ReloadRepliesIntent
import repliesintent.RepliesIntent
import repliesstate.RepliesInitialState
import repliesstate.RepliesUiState
import usecases.MessengerUseCases

@Keep
class MessengerRepliesViewModel(
    private val useCases: MessengerUseCases
) : ViewModel() {

    private val _uiState = MutableStateFlow<RepliesUiState>(RepliesInitialState)

    val uiState: StateFlow<RepliesUiState> = _uiState.asStateFlow()

    suspend fun emitState(state: RepliesUiState) {
        // A MutableStateFlow emit never suspends, and a state equal to the current one is not
        // delivered to collectors.
        _uiState.emit(state)
    }

    fun handleIntent(intent: RepliesIntent) {
        when (intent) {
            is LoadRepliesIntent -> load()
            is ReloadRepliesIntent -> load()
        }
    }

    private fun load() {
        // Each intent starts a new coroutine, which runs alongside any load already in progress.
        viewModelScope.launch(Dispatchers.IO) {
            LoadRepliesBlock(this@MessengerRepliesViewModel).run()
        }
    }
}
