/*
 * Supplies view model creation extras from the lazily resolved owner, using its default extras
 * when it has a default factory and CreationExtras.Empty otherwise.
 */
package kz.garroro.qr.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtras(private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val store = ownerLazy.value
        return (store as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras?: CreationExtras.Empty
    }
}
