/*
 * Creates SmpViewModel from the saved-state handle and the LaunchTransferData given to this
 * factory, passed on as is, including null. Any class not assignable from SmpViewModel makes
 * create throw IllegalArgumentException.
 */
package kz.garroro.mobile.transfers.process.smp.utils

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.detail.SmpViewModel
import app.transfer.model3.LaunchTransferData

class SmpViewModelFactory(
    private val data: LaunchTransferData?,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {

        // The check accepts SmpViewModel or one of its supertypes, which keeps the unchecked cast
        // to T valid.
        if (modelClass.isAssignableFrom(SmpViewModel::class.java)) {
            return SmpViewModel(handle, data) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
