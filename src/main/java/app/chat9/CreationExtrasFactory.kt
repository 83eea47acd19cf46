/*
 * Supplies the CreationExtras used to create a ViewModel. It takes the owner's default extras when
 * the owner offers them, and otherwise returns CreationExtras.Empty.
 */
package app.chat9

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFactory(
  private val ownerProducer: Lazy<ViewModelStoreOwner>
) {

  fun creationExtras(): CreationExtras {
    // Reading value resolves the Lazy here, so the owner is produced only when extras are first
    // requested.
    val owner = ownerProducer.value
    val defaultExtras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    return defaultExtras ?: CreationExtras.Empty
  }
}
