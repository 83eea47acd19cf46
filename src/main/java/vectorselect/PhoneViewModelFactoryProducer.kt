package vectorselect

import androidx.lifecycle.ViewModelProvider
import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment

/**
 * The factory producer of the redesigned vector-select screen's phone target view model: gives back
 * the screen's phoneViewModelFactory (the GenericViewModelFactory over ViewModelCreators.PHONE).
 */
class PhoneViewModelFactoryProducer(private val fragment: VectorSelectRedesignFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.phoneViewModelFactory
}
