/*
 * Gives CreationExtras on demand: resolves the lazy owner when called, returning its default
 * extras if it has a default factory, otherwise CreationExtras.Empty.
 */
package contacts.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    val owner: Lazy<*>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val value = owner.value as ViewModelStoreOwner
        val factory = value as? HasDefaultViewModelProviderFactory
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
