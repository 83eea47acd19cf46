/*
 * Supplies the CreationExtras used to build a view model from a lazily resolved owner, using
 * CreationExtras.Empty when the owner offers no default extras.
 */
package payments.subscriptions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class DefaultCreationExtrasProvider(private val ownerDelegate: Lazy<*>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading value creates the lazy owner on first use, and the cast throws if the result is
        // not a ViewModelStoreOwner.
        val owner = this.ownerDelegate.value as ViewModelStoreOwner
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else null
        return extras ?: CreationExtras.Empty
    }
}
