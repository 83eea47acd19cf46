/*
 * Supplies a ViewModelProvider.Factory on demand, resolving the lazy owner only when invoked.
 */
package app.chat.dialogs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Возвращает фабрику ViewModel владельца, а при её отсутствии — фабрику фрагмента.
 */
class ViewModelFactoryProvider(
    private val fragment: RatingDialog,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val ownerValue = owner.value
        // An owner without a default factory falls back to the RatingDialog fragment's own default
        // factory, so a factory is always returned.
        val factory = (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        return factory
    }
}
