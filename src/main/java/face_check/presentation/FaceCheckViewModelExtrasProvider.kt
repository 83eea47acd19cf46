/*
 * Supplies view model CreationExtras taken from a lazily resolved store owner.
 */
package face_check.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class FaceCheckViewModelExtrasProvider(
    private val ownerProvider: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerProvider.value
        // Owners without a default factory yield CreationExtras.Empty; reading the Lazy creates
        // the owner on first use.
        return (owner as? HasDefaultViewModelProviderFactory?)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
