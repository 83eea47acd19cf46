/*
 * Supplies the ViewModel factory. It returns the shared owner's default factory when the owner
 * implements HasDefaultViewModelProviderFactory, and otherwise falls back to the dialog's own
 * default factory, so a plain ViewModelStoreOwner still gets a usable factory.
 */
package app.dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactory(
    val fragment: CallSelectAudioDeviceDialog,
    val ownerProvider: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProvider.value
        return owner
            .let { it as? HasDefaultViewModelProviderFactory }
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
