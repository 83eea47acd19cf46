/*
 * Acts as the factory half of the pinned-message dialog's createViewModelLazy setup and reads the
 * same owner lazy as ViewModelExtrasLambda.
 */
package app.chat.dialogs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/*
 * Uses the owner's default factory when it has one, otherwise the fragment's.
 */
class ViewModelFactoryLambda(
    private val fragment: ChatPinnedMessagePopupMenuDialog,
    private val viewModelStoreOwnerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    /**
     * A Fragment owner implements HasDefaultViewModelProviderFactory, so with the dialog as owner
     * the first branch is taken.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (viewModelStoreOwnerLazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
