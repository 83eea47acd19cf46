/*
 * Picks the view model factory for a lazily resolved store owner: the owner's default factory when
 * it has one, otherwise the given fragment's default factory, resolved only on invoke.
 */
package app.transfers.history2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactoryProvider(private val fragment: PeriodFilterFragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val sf = ownerLazy.value as? HasDefaultViewModelProviderFactory
        return sf?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
