/*
 * Builds a new PaymentsViewModelFactory on every call from a Marker that contextFactory makes from
 * the fragment's context, plus the fragment's flow and the fragment itself.
 */
package app.barcode.ui

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.base5.BaseFragment
import app.markers3.Marker
import kz.garroro.mobile.payments.common.view.PaymentsViewModelFactory

internal class PaymentsViewModelFactoryProvider(
    private val contextFactory: (Context) -> Marker,
    private val fragment: BaseFragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // requireContext throws IllegalStateException if the fragment is not attached at call
        // time.
        val context = fragment.requireContext()
        return PaymentsViewModelFactory(
            contextFactory(context),
            fragment.flow,
            fragment,
        )
    }
}
