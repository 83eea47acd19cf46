package app.transfers.history2

import app.ui.compose6.ActionRunner
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelStoreOwner
import annotatedtext.AnnotatedText
import java.security.cert.X509Certificate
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
            8 -> {
                val sheetState = target as t0.c_2
                // Flips the current flag by passing its negation to the callback.
                sheetState.F0.invoke(!sheetState.E0)
                Unit
            }
            9 -> {
                // Throws when the peer is null; every certificate must be an X509Certificate or
                // the cast fails.
                val peer = (target as tL.k_2).e!!
                peer.a().map { certificate -> certificate as X509Certificate }
            }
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
            // Builds the end-of-input error message that shows the remaining unparsed input.
            17 -> "Unexpected end of input: yet to parse " + (target as vb.h).b()
            18 -> "Unexpected end of input: yet to parse '" + (target as vb.q_2).a + '\''
            19 ->
                ((target as x0.r_2).d as View).context
                    .getSystemService("input_method") as InputMethodManager
            20 -> BaseInputConnection((target as x0.x).a, false)
            21 -> {
                val serializer = target as xb.c_2
                val descriptor = pc.b_2.j(
                    "kotlinx.serialization.Polymorphic",
                    zb.c_2.b,
                    arrayOf<zb.g_2>(),
                    i4.b_2(serializer, 27)
                )
                zb.b_2(descriptor, serializer.a)
            }
            22 -> {
                val node = target as y0.h
                // Clears the reference before the three calls that follow, which receive the node.
                node.y0 = null
                q1.f_2.p(node)
                q1.f_2.o(node)
                q1.f_2.n(node)
                true
            }
            23 -> {
                val node = target as y0.k_2
                // Same sequence as index 22, for the other node type.
                node.u0 = null
                q1.f_2.p(node)
                q1.f_2.o(node)
                q1.f_2.n(node)
                true
            }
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
