/*
 * Factory that gives GroupsViewModel a SavedStateHandle bound to the given fragment's saved state.
 */
package kz.garroro.mobile.messenger.groups.impl.presentation.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import groups.viewmodel.GroupsViewModel
import usecases.GroupsUseCases

class GroupsViewModelFactory(
    fragment: Fragment,
    private val useCases: GroupsUseCases,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    /**
     * Key and clazz are not consulted: the result is always a GroupsViewModel cast to T, so
     * callers must request that class.
     */
    override fun <T : ViewModel> create(key: String, clazz: Class<T>, handle: SavedStateHandle): T {
        return GroupsViewModel(
            handle,
        ) as T
    }
}
