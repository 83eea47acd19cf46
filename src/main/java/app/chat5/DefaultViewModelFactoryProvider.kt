package app.chat5

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lambda responsible for providing the default [ViewModelProvider.Factory].
 *
 * Resolution order:
 *
 * 1. If the obtained owner implements [HasDefaultViewModelProviderFactory],
 *    use its provided factory.
 * 2. Otherwise, use the containing [GroupChatFragment]'s default factory.
 *
 */
class DefaultViewModelFactoryProvider(
    private val owner: GroupChatFragment,
    private val storeProvider: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // A safe cast is used, so an owner without a default factory yields null instead of
        // throwing.
        val ownerRef = storeProvider.value as? HasDefaultViewModelProviderFactory

        // The fragment's factory is the fallback when the owner supplies none.
        return ownerRef?.defaultViewModelProviderFactory
            ?: owner.defaultViewModelProviderFactory
    }
}
