package kz.garroro.mobile.entrance.internal.v2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.entrance.viewmodel.EntranceViewModel
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

/**
 * Makes the entrance screens' [EntranceViewModel] on the screen's entrance flow. The screens pass
 * their flow as they hold it; the view model needs one, so a screen without a flow fails here.
 */
class EntranceViewModelFactory(private val flow: EntranceFlow?) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EntranceViewModel(flow!!) as T
}
