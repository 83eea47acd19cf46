/*
 * Supplies ViewModel creation extras lazily: resolves the owner only when invoked, using its
 * default extras when it provides a default factory, otherwise CreationExtras.Empty.
 */
package alipay.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultCreationExtras(private val ownerLazy: Lazy<ViewModelStoreOwner>)
    : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }

}
