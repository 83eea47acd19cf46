/*
 * Supplies CreationExtras for ViewModel creation by resolving a lazily provided
 * ViewModelStoreOwner on each call.
 */
package kz.garroro.qr.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val provider: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading value initializes the lazy owner on first call, so building this provider does
        // not force the owner.
        val owner = provider.value

        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners without a default factory get empty extras.
            CreationExtras.Empty
        }
    }
}
