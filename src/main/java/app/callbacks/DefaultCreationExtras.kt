/*
 * Supplies CreationExtras lazily. When invoked, it resolves the lazy store owner and returns that
 * owner's default creation extras, or CreationExtras.Empty when the owner has no default factory.
 */
package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultCreationExtras(
    val storeProvider: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val value = storeProvider.value as? HasDefaultViewModelProviderFactory
        return value?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
