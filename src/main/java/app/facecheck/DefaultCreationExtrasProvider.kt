/*
 * Gives a lambda that, when run, resolves the lazy owner and returns its default ViewModel
 * creation extras, or CreationExtras.Empty if it has no default factory.
 */
package app.faceCheck

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private val kotlin.Lazy<ViewModelStoreOwner>.extrasProducer
    get() = { (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
