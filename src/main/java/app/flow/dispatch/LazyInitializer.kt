/*
 * Wraps one captured target and an integer kind as a zero-argument function, and branches on the
 * kind each time it is invoked. Most kinds return the target cast to a fragment or another type. A
 * few flip a stored flag, read state as a float, or get a ViewModelStoreOwner from a nested
 * supplier.
 */
package app.flow.dispatch

import androidx.lifecycle.ViewModelStoreOwner
import app.accountactions.OPayBackdropFragment as BackdropFragment
import app.callbacks.CertificateReplyFragment
import app.callbacks.RepliesDialogFragment
import app.callbacks.SwitchedSupplier
import app.deferred.InternationalTransferFragment
import app.externalcard.ui.ExternalCardFragment
import app.nodes.NodeInvalidator
import app.receipt.ReceiptFragment
import app.state.StateHolder
import app.tabs.TabIndexAction
import app.tabs.TabSource
import app.ui.feed.ServicesFragment
import app.transfers.ui.SearchParams
import groups.viewmodel.GroupsFragment
import kotlin.jvm.internal.Lambda
import payments.history.PaymentHistoryFragment
import update.UpdateDialogFragment

class LazyInitializer(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Any kind not listed, such as 10, 13 or 20, falls to the last branch, and a target of the
     * wrong type throws ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        6 -> (target as RepliesDialogFragment)
        0 -> {
            val store = target as EventStore
            // A value that is not a Boolean throws here.
            store.toggleState.value = !(store.toggleState.value as Boolean)
            Unit
        }
        8 -> ((target as StateHolder).state.read() as Number).toFloat()
        // A supplied value of 0.5 gives 0.3f, and 1 or more gives 1f.
        9 -> (if (((target as Function0<*>).invoke() as Number).toFloat() >= 1f) 1f else 0.3f)
        // Resolves through another instance's invoke, so chained instances unwind until one yields
        // the owner.
        7, 22, 3, 17, 24, 26 -> ((target as LazyInitializer).invoke() as ViewModelStoreOwner)
        4, 5 -> ((target as SwitchedSupplier).invoke() as ViewModelStoreOwner)
        2 -> (target as CertificateReplyFragment)
        1 -> {
            NodeInvalidator.invalidate((target as FieldType))
            Unit
        }
        21 -> (target as SearchParams)
        15 -> (target as BackdropFragment)
        16 -> (target as PaymentHistoryFragment)
        12 -> (target as InternationalTransferFragment)
        // Always starts the action at index 0.
        11 -> (TabIndexAction((target as TabSource), 0))
        27 -> (target as ExternalCardFragment)
        25 -> (target as UpdateDialogFragment)
        28 -> (target as ReceiptFragment)
        23 -> (target as GroupsFragment)
        else -> (target as ServicesFragment)
    }
}
