/*
 * Supplies a ViewModelProvider.Factory lazily. Invoking it resolves the store owner and returns
 * that owner's default factory, or the MessageRatingDialog's own default factory when the owner
 * provides none.
 */
package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactory(
    val owner: MessageRatingDialog,
    val storeProvider: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val value = storeProvider.value as? HasDefaultViewModelProviderFactory
        return value?.defaultViewModelProviderFactory ?: owner.defaultViewModelProviderFactory
    }
}
