/*
 * Supplies the lazily resolved owner's default CreationExtras when it has a default factory, and
 * otherwise supplies CreationExtras.Empty. The lazy value is resolved when invoke is first called.
 */
package app.transfers.history2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasSupplier(
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = (ownerProvider.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
