/*
 * Loads the data behind the reply screen for one message. The message is read from
 * SavedStateHandle under KEY when the view model is built, and init then starts a single load in
 * viewModelScope. A state flow starts as Loading and receives either RepliesLoaded or LoadingError
 * from the load's Result; the fragment only reads this flow and message.
 */
package app.callbacks

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.factory.ServiceLocator
import app.message3.Message2
import app.reply.state.Loading
import app.reply.state.LoadingError
import app.reply.state.RepliesLoaded
import app.inject.InjectionScope
import app.sync6.ContactsLoader
import kotlin.Lazy as LazyValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

private const val KEY = "kz.garroro.mobile.messenger.messages.CertificateReplyViewModel#message"

internal class CertificateReplyViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Throws IllegalArgumentException during construction if the saved state has no message under
     * KEY, so the screen must be opened with it.
     */
    val message: Message2 = requireNotNull(savedStateHandle.get<Message2>(KEY)) {
        "Missing value by key $KEY"
    }

    private val certificateRepository: LazyValue<ContactsLoader> =
        ServiceLocator.container.lazyInstance(ContactsLoader::class.hashCode(), true, ServiceLocator.container.defaultParameters())

    /**
     * Typed Any so it can hold Loading, RepliesLoaded or LoadingError; readers tell them apart
     * with is checks.
     */
    private val certificatesState = MutableStateFlow<Any>(Loading)

    val stateHolder: StateFlow<Any> = certificatesState.asStateFlow()

    init {
        // Runs once per view model instance, so recreating the view does not reload; the job is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            certificateRepository.value.loadContacts(message).fold(
                onSuccess = {
                    certificatesState.value = RepliesLoaded(it)
                },
                onFailure = {
                    certificatesState.value = LoadingError(it)
                }
            )
        }
    }

}
