package app.viewmodel.factory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Same lookup as OwnerCreationExtras, used for the backdrop model's owner.
 */
class ViewModelCreationExtras(private val ownerProvider: Lazy<*>) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val owner = ownerProvider.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) {
            // Falls back to empty extras when the owner offers no defaults.
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }

}
