/*
 * Supplies CreationExtras for a lazily resolved ViewModelStoreOwner: invoking it forces the Lazy,
 * returns the owner's default extras if it has a default factory, and CreationExtras.Empty
 * otherwise.
 */
package app.lambda2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultExtrasSupplier(
    @JvmField val owner: Lazy<*>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val value = owner.value as ViewModelStoreOwner
        val factory: HasDefaultViewModelProviderFactory? = if (value is HasDefaultViewModelProviderFactory) {
            value
        } else {
            null
        }
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
