/*
 * Supplies ViewModel creation extras from a lazily resolved owner, falling back to
 * CreationExtras.Empty when the owner provides no default factory.
 */
package app.changecredentials

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtras(private val ownerProducer: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Reading value resolves the owner on the first call, not when this object is built.
        val value = ownerProducer.value
        val hasDefaultViewModelProviderFactory = value as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
