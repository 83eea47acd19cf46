/*
 * Supplies MessagesViewModel instances tied to the fragment's saved-state registry. Passing null
 * default arguments means each handle holds only state restored for that key.
 */
package kz.garroro.mobile.messenger.messages.impl.presentation.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.chat9.MessagesViewModel
import usecases.MessengerUseCases

class MessagesViewModelFactory(
    fragment: Fragment,
    private val useCases: MessengerUseCases
): AbstractSavedStateViewModelFactory(fragment, null) {

    /**
     * The unchecked cast returns MessagesViewModel whatever class is requested.
     */
    override fun <T : ViewModel> create(key: String, clazz: Class<T>, handle: SavedStateHandle): T = MessagesViewModel(handle) as T
}
