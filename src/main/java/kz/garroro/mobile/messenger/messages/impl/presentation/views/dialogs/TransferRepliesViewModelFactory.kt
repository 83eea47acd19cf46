/*
 * Creates MessengerRepliesViewModel instances for a fragment, passing in the use cases given to
 * the factory.
 */
package kz.garroro.mobile.messenger.messages.impl.presentation.views.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import usecases.MessengerUseCases

class TransferRepliesViewModelFactory(
    fragment: Fragment,
    private val useCases: MessengerUseCases
) : AbstractSavedStateViewModelFactory(fragment, null) {

    override fun <T : ViewModel> create(
        key: String,
        clazz: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Key, class and handle are ignored. Every request returns a new replies view model cast
        // to T.
        return MessengerRepliesViewModel(useCases) as T
    }
}
