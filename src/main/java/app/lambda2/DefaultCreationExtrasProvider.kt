/*
 * Supplies CreationExtras on demand: the lazy owner is resolved only when invoked, and the result
 * is the owner's default view-model creation extras if it has a default factory, otherwise
 * CreationExtras.Empty.
 */
package app.lambda2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy as LazyValue
import kotlin.jvm.internal.Lambda

class DefaultCreationExtrasProvider(val owner: LazyValue<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val value = owner.value
        val factory = value as? HasDefaultViewModelProviderFactory
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
