/*
 * Creates ChatViewModel instances for a fragment, handing each the SavedStateHandle made for its
 * key; the null superclass argument means no default arguments are supplied.
 */
package kz.garroro.mobile.messenger.chat.impl.presentation.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.chat5.ChatViewModel
import bk0.ChatUseCases

class ChatViewModelFactory(
    owner: Fragment,
    private val useCases: ChatUseCases
) : AbstractSavedStateViewModelFactory(owner, null) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, clazz: Class<T>, handle: SavedStateHandle): T {
        return ChatViewModel(handle) as T
    }
}
