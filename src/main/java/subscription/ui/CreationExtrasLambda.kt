package subscription.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Supplies the creation extras of the lazily resolved view model store owner. */
class CreationExtrasLambda(private val ownerLazy: Lazy<*>) : () -> Any {

    /**
     * The owner is resolved on every call. A null owner, or one without a default factory, yields
     * CreationExtras.Empty.
     */
    override fun invoke(): Any {
        val owner = ownerLazy.value as ViewModelStoreOwner?
        val factory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        return if (factory != null) factory.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
