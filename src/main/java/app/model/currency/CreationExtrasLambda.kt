/*
 * Produces the CreationExtras for creating a view model and resolves the lazy owner on each call.
 * An owner with a default factory gives its default extras, and any other owner gives
 * CreationExtras.Empty.
 */
package app.model.currency

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(val owner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val viewModelStoreOwner = this.owner.value
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            return (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty

        } else return CreationExtras.Empty
    }
}
