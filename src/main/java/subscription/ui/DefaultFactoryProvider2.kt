/*
 * Resolves the view model factory for a lazily obtained owner: the owner's default factory when
 * the owner has one and it is not null, otherwise the fragment's own default factory.
 */
package subscription.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Uses the owner's default view model factory, falling back to the fragment's own. */
class DefaultFactoryProvider2(
    private val fragment: TransfersHomeFragment,
    private val ownerLazy: Lazy<*>
) : () -> Any {

    override fun invoke(): Any {
        // Reading the lazy value resolves the owner if needed; a null owner, or one without a
        // default factory, goes straight to the fragment fallback.
        val owner = ownerLazy.value as ViewModelStoreOwner?
        val factory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        if (factory != null) {
            val defaultViewModelProviderFactory: ViewModelProvider.Factory? = factory.defaultViewModelProviderFactory
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
