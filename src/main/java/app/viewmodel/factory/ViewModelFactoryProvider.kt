package app.viewmodel.factory

import androidx.lifecycle.ViewModelProvider
import kz.garroro.mobile.core_utils.ViewModelFactory

/**
 * Supplies the factory of the dialog's form model, which builds it from the dialog's arguments.
 */
class ViewModelFactoryProvider(
    private val dialog: SubscriptionBackdropDialog,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = ViewModelFactory(BackdropArgsProvider(dialog))
}
