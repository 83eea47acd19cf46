/*
 * Supplies the ViewModelStore of an owner that is resolved lazily. The Lazy is read only when
 * invoke runs, so the owner can be created after this object and is built on first access. Every
 * kind, including those not listed, returns the same store, so kind has no effect on the result.
 */
package app.callbacks

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model store of a lazily resolved owner; [kind] only tells
 * the call sites apart.
 */
class ViewModelStoreLambda(
    val owner: Lazy<*>,
    val kind: Int
) : () -> ViewModelStore {

    /**
     * Reading owner.value here resolves the Lazy if it has not been resolved yet. If the value is
     * not a ViewModelStoreOwner, the cast throws ClassCastException.
     */
    override fun invoke(): ViewModelStore {
        // All 29 numbered branches and the else branch are identical, so adding a new kind needs
        // no new branch.
        return when (kind) {
            0 -> (owner.value as ViewModelStoreOwner).viewModelStore
            1 -> (owner.value as ViewModelStoreOwner).viewModelStore
            2 -> (owner.value as ViewModelStoreOwner).viewModelStore
            3 -> (owner.value as ViewModelStoreOwner).viewModelStore
            4 -> (owner.value as ViewModelStoreOwner).viewModelStore
            5 -> (owner.value as ViewModelStoreOwner).viewModelStore
            6 -> (owner.value as ViewModelStoreOwner).viewModelStore
            7 -> (owner.value as ViewModelStoreOwner).viewModelStore
            8 -> (owner.value as ViewModelStoreOwner).viewModelStore
            9 -> (owner.value as ViewModelStoreOwner).viewModelStore
            10 -> (owner.value as ViewModelStoreOwner).viewModelStore
            11 -> (owner.value as ViewModelStoreOwner).viewModelStore
            12 -> (owner.value as ViewModelStoreOwner).viewModelStore
            13 -> (owner.value as ViewModelStoreOwner).viewModelStore
            14 -> (owner.value as ViewModelStoreOwner).viewModelStore
            15 -> (owner.value as ViewModelStoreOwner).viewModelStore
            16 -> (owner.value as ViewModelStoreOwner).viewModelStore
            17 -> (owner.value as ViewModelStoreOwner).viewModelStore
            18 -> (owner.value as ViewModelStoreOwner).viewModelStore
            19 -> (owner.value as ViewModelStoreOwner).viewModelStore
            20 -> (owner.value as ViewModelStoreOwner).viewModelStore
            21 -> (owner.value as ViewModelStoreOwner).viewModelStore
            22 -> (owner.value as ViewModelStoreOwner).viewModelStore
            23 -> (owner.value as ViewModelStoreOwner).viewModelStore
            24 -> (owner.value as ViewModelStoreOwner).viewModelStore
            25 -> (owner.value as ViewModelStoreOwner).viewModelStore
            26 -> (owner.value as ViewModelStoreOwner).viewModelStore
            27 -> (owner.value as ViewModelStoreOwner).viewModelStore
            28 -> (owner.value as ViewModelStoreOwner).viewModelStore
            else -> (owner.value as ViewModelStoreOwner).viewModelStore
        }
    }
}
