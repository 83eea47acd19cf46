package app.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner producer of a fragment's view-model lazy: kind 1 gives the fragment itself as the
 * store owner, kind 2 calls the owner producer it wraps.
 */
class ViewModelOwnerProvider(
    private val source: Any,
    private val kind: Int,
) : () -> ViewModelStoreOwner {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStoreOwner {
        return when (kind) {
            1 -> source as ViewModelStoreOwner
            else -> (source as () -> ViewModelStoreOwner).invoke()
        }
    }
}
