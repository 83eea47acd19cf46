/*
 * Supplies a ViewModel factory: the lazily resolved owner's default factory if it provides one,
 * and otherwise the fragment's own default factory, so a factory is always returned.
 */
package app.transfers.history2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactorySupplier(
    private val owner: HistoryFilterFragment,
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = (ownerProvider.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelProviderFactory ?: owner.defaultViewModelProviderFactory
}
