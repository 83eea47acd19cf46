/*
 * Picks a view model factory for a lazily resolved owner. It uses the owner's own default factory
 * when it has one, otherwise falls back to the fragment's default factory, so a factory is always
 * returned.
 */
package app.transfers.history2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProvider(
    private val fragment: TransfersHistorySearchFragment,
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProvider.value
        val defaultProvider = owner as? HasDefaultViewModelProviderFactory
        return defaultProvider?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
