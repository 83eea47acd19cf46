/*
 * Resolves the lazy owner only when invoked; it must be a ViewModelStoreOwner or the cast fails.
 * Returns the owner's default creation extras when it offers a default factory, otherwise
 * CreationExtras.Empty.
 */
package app.viewmodel.factory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtras(private val ownerProvider: Lazy<*>) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val owner = ownerProvider.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }

}
