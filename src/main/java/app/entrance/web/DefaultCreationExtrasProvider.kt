/*
 * Builds ViewModel creation extras on demand by reading the owner from the lazy when first
 * invoked, and falls back to empty extras when that owner has no default factory.
 */
package app.entrance.web

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class DefaultCreationExtrasProvider(
    val ownerLazy: Lazy<*>,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val viewModelStoreOwner = ownerLazy.value as ViewModelStoreOwner
        val hasDefaultViewModelProviderFactory = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
        return hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
