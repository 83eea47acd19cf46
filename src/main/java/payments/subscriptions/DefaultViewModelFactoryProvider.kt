/*
 * Picks the ViewModelProvider.Factory used to build a view model: the lazily resolved owner's
 * default factory when the owner provides one, otherwise the fragment's own default factory.
 */
package payments.subscriptions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryProvider(private val fragment: SubscriptionsFragment, private val ownerDelegate: Lazy<*>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // First use creates the lazy owner, and a value that is not a ViewModelStoreOwner fails
        // the cast.
        val owner = ownerDelegate.value as ViewModelStoreOwner
        val factory: HasDefaultViewModelProviderFactory? = if (owner is HasDefaultViewModelProviderFactory) owner else null
        // This is null only when the owner does not implement HasDefaultViewModelProviderFactory,
        // which sends control to the fallback below.
        val ownerFactory: ViewModelProvider.Factory? = factory?.defaultViewModelProviderFactory
        if (ownerFactory != null) {
            return ownerFactory
        }
        // falls back to the fragment's own factory
        return fragment.defaultViewModelProviderFactory
    }
}
