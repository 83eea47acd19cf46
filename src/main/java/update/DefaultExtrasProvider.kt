/*
 * Supplies CreationExtras for creating a ViewModel. It resolves the lazy owner on each call and
 * returns the owner's default extras when it has a default factory. Otherwise, including when the
 * owner is null, it returns CreationExtras.Empty.
 */
package update

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class DefaultExtrasProvider(private val owner: Lazy<ViewModelStoreOwner?>) : Lambda<CreationExtras>(
    0
), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val value = owner.value
        val factory = if (value is HasDefaultViewModelProviderFactory) value else null
        return if (factory != null) {
            factory.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
