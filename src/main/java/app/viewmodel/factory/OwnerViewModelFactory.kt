/*
 * Picks the ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's own default
 * factory when the owner offers one, and otherwise the dialog's default factory. The owner is only
 * resolved when invoked.
 */
package app.viewmodel.factory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactory(
    private val dialog: SubscriptionBackdropDialog,
    private val ownerProvider: Lazy<*>,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProvider.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            dialog.defaultViewModelProviderFactory
        }
    }

}
