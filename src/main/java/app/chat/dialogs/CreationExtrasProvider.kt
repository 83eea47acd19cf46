/*
 * Supplies CreationExtras on demand: the owner is resolved only when invoked, and an owner without
 * a default factory yields CreationExtras.Empty.
 */
package app.chat.dialogs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Возвращает CreationExtras владельца или пустые, если владелец их не предоставляет.
 */
class CreationExtrasProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val ownerValue = owner.value
        // This is non-null only when the owner implements HasDefaultViewModelProviderFactory; the
        // safe cast avoids a ClassCastException.
        val factoryExtras = (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        val extras = factoryExtras ?: CreationExtras.Empty

        return extras
    }
}
