package app.ui.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A view model store owner producer, by [kind], as the screens' `viewModels(ownerProducer = ...)`
 * take them. Kind 8 is the Alipay scan screen's: the fragment itself, as the other screens' owner
 * producers return theirs (app.transfers.history2.LazyValueSupplier kinds 1, 3, 5 and 10). No other
 * kind has a user.
 */
class LazyValueSupplier(private val target: Any, private val kind: Int) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = when (kind) {
        8 -> target as Fragment
        else -> throw IllegalStateException("LazyValueSupplier kind $kind")
    }
}
