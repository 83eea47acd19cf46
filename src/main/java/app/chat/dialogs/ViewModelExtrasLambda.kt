/*
 * Supplies CreationExtras for the pinned-message dialog's view model: the owner's default extras
 * when it has a default factory, otherwise CreationExtras.Empty. Each call reads the owner lazy,
 * which resolves it on first use.
 */
package app.chat.dialogs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(
    private val viewModelStoreOwnerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        viewModelStoreOwnerLazy.value.run {
            if (this is HasDefaultViewModelProviderFactory) {
                defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
}
