/*
 * Supplies SmpBanksViewModel instances with the saved-state handle plus the playlist, phone number
 * and selected bank given to this factory. Any other requested class is rejected with
 * IllegalArgumentException.
 */
package kz.garroro.mobile.transfers.process.smp.backdrop.utils

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.flow.collect.SmpBanksViewModel
import parcel.MediaPlaylist

class SmpBackdropViewModelFactory(
    private val data: MediaPlaylist?,
    private val phoneNumber: String?,
    private val selectedBank: String?,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {

        // isAssignableFrom accepts SmpBanksViewModel itself or any supertype of it, such as
        // ViewModel, so the unchecked cast to T holds in each accepted case.
        if (modelClass.isAssignableFrom(SmpBanksViewModel::class.java)) {
            return SmpBanksViewModel(handle, data, phoneNumber, selectedBank) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
