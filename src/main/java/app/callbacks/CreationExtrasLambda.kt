package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the owner's default creation extras, or empty extras when the owner
 * has no default factory.
 */
class CreationExtrasLambda(
    val owner: Lazy<*>
) : () -> CreationExtras {

    /**
     * The owner is resolved and must be a ViewModelStoreOwner even when only its extras are
     * wanted.
     */
    override fun invoke(): CreationExtras {
        val value = owner.value as ViewModelStoreOwner
        // An owner without a default factory gets empty extras rather than an error.
        return (value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
