/*
 * Supplies creation extras for a lazily resolved owner. It returns the owner's default extras when
 * the owner has a default factory, otherwise CreationExtras.Empty. The first call resolves the
 * Lazy.
 */
package app.transfers.history2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(private val ownerProvider: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerProvider.value
        val defaultProvider = owner as? HasDefaultViewModelProviderFactory
        return defaultProvider?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
