/*
 * Supplies view-model creation extras as a no-argument function: each call reads the owner from
 * the lazy producer and returns its default extras, or the empty extras for any other owner.
 */
package app.transfer.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ActivityOwnerCreationExtras(val lazyOwnerProducer: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // Reading value runs the lazy producer if nothing has done so yet.
        val owner = lazyOwnerProducer.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> {
                owner.defaultViewModelCreationExtras
            }

            else -> CreationExtras.Empty
        }
    }
}
