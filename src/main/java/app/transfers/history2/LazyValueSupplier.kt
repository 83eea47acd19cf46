package app.transfers.history2

import app.ui.compose6.ActionRunner
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelStoreOwner
import annotatedtext.AnnotatedText
import app.chat9.MessengerMessagesFragment
import app.chat9.SubhistoryFragment
import app.amount.input.OwnTransferBackdropFragment
import app.model.currency.PhotoOverviewFragment
import app.ui.requestsettings.RequestSettingsFragment
import app.viewmodel.factory.SubscriptionBackdropDialog

// Lazy initializers and value producers, picked by index
class LazyValueSupplier(
    private val target: Any,
    private val index: Int
) : () -> Any? {
    /**
     * Each index fixes the cast applied to target, so a target of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        return when (index) {
            // Even indices up to 28 unwrap another supplier so that a view model store owner is
            // resolved lazily.
            0 -> (target as SearchFragmentSupplier)() as ViewModelStoreOwner
            1 -> target as PhotoOverviewFragment
            2 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            3 -> target as OwnTransferBackdropFragment
            4 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            5 -> target as SubscriptionBackdropDialog
            6 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            7 -> (target as ActionRunner).invoke() as ViewModelStoreOwner
            10 -> target as RequestSettingsFragment
            11 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            12 -> target as AnnotatedText
            13 -> {
                (target as k0.m_2).a.value = k0.j_2.a
                Unit
            }
            14 -> (target as v0.a0).d()
            15 -> v0.z0_2(target as l0.Q_2, 0.0f)
            16 -> {
                val offset = target as K1.i_2
                K1.h(i1.c_2.l(offset.a, offset.b))
            }
            19 ->
                ((target as x0.r_2).d as View).context
                    .getSystemService("input_method") as InputMethodManager
            24 -> X0.c_2(((target as F0.a1_2).value as X0.c_2).a)
            25 -> target as MessengerMessagesFragment
            26 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            27 -> target as SubhistoryFragment
            28 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            else -> {
                val descriptor = target as zb.h
                Bb.X_2.g(descriptor, descriptor.k)
            }
        }
    }
}
