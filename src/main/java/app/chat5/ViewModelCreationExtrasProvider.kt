/*
 * Supplies CreationExtras for a view model from a lazily resolved store owner, which is only
 * resolved when the provider is called.
 */
package app.chat5

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * An owner without a default view model factory falls back to CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
