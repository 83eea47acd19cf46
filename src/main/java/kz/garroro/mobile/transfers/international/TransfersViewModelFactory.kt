/*
 * Creates TransferViewModel instances for a SavedStateRegistryOwner. Each one is given the launch
 * data, the SavedStateHandle that AbstractSavedStateViewModelFactory supplies, and the actor.
 */
package kz.garroro.mobile.transfers.international

import app.dispatch3.ActorContextElement
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.transfer.model3.LaunchTransferData
import app.flow.collectors.TransferViewModel

class TransfersViewModelFactory(
    val actor: ActorContextElement,
    val owner: SavedStateRegistryOwner,
    private val launchTransferData: LaunchTransferData?,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * The cast to T is unchecked because the class is only tested with isAssignableFrom.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // This passes when TransferViewModel is the requested class or a subtype of it, including
        // a request for ViewModel itself.
        if (modelClass.isAssignableFrom(TransferViewModel::class.java)) {
            return TransferViewModel(launchTransferData, handle, actor) as T
        }
        // Any requested class that TransferViewModel cannot be assigned to fails here.
        throw IllegalArgumentException("Unable to construct viewmodel")
    }
}
