/*
 * Supplies CreationExtras for a ViewModel from a lazily resolved owner: the owner's default extras
 * when it implements HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty, with the
 * owner resolved only when invoke runs.
 */
package transfers.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class ViewModelExtrasProvider(private val ownerProducer: Lazy<*>) :
    Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerProducer.value as ViewModelStoreOwner
        return owner.let {
            val hasExtras = it as? HasDefaultViewModelProviderFactory
            if (hasExtras != null) hasExtras.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
