package vectorselect

import androidx.lifecycle.ViewModelProvider
import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment

/**
 * The factory producer of the redesigned vector-select screen's card target view model: gives back
 * the screen's cardViewModelFactory (the GenericViewModelFactory over ViewModelCreators.CARD).
 */
class CardViewModelFactoryProducer(private val fragment: VectorSelectRedesignFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.cardViewModelFactory
}
