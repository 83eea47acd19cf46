/*
 * Picks the ViewModel factory. It uses the lazily produced owner's default factory when the owner
 * has one, and otherwise falls back to the fragment's own default factory.
 */
package app.chat9

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
  private val fragment: SubhistoryFragment,
  private val ownerProducer: Lazy<ViewModelStoreOwner>
) {

  fun factory(): ViewModelProvider.Factory {
    val owner = ownerProducer.value
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
      ?: fragment.defaultViewModelProviderFactory
  }
}
