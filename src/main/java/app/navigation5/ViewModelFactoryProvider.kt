/*
 * Chooses the factory for AccountSelectBottomSheet's view model: the lazily resolved owner's
 * default factory when it offers a non-null one, otherwise the sheet's own default factory, so
 * creation works with either kind of owner.
 */
package app.navigation5

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    val fragment: AccountSelectBottomSheet,
    val storeOwnerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = storeOwnerLazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            val factory = owner.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
