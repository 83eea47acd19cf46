package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the owner's default view model factory, falling back to the
 * fragment's own default factory.
 */
class ViewModelFactoryLambda(
    val viewModel: CertificateReplyFragment,
    val owner: Lazy<*>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner must be a ViewModelStoreOwner, or the cast throws before the fallback is
        // reached.
        val owner = (owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory
        // Uses the fragment's factory when the owner offers no default factory of its own.
        return owner?.defaultViewModelProviderFactory
            ?: viewModel.defaultViewModelProviderFactory
    }
}
