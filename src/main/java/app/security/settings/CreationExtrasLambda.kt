/*
 * Function0 that supplies ViewModel CreationExtras from a lazily resolved owner. It returns the
 * default extras when the owner has a default factory, and otherwise CreationExtras.Empty.
 */
package app.security.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CreationExtrasLambda(
    val source: Lazy<*>,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading value forces the Lazy, and a value that is not a ViewModelStoreOwner throws
        // ClassCastException.
        val it = this.source.value as ViewModelStoreOwner
        return if (it is HasDefaultViewModelProviderFactory) {
            it.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
