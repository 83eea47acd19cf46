/*
 * Shows a payments error screen. It inflates the bump error layout, binds a name pair whose first
 * part is the title from the arguments and whose second part is null, and attaches an action
 * handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.barcode.NamePair
import app.base5.BaseFragment
import app.ui.binding4.ButtonTextBindingImpl

class PaymentsBumpErrorFragment : BaseFragment() {
    override val title: String get() {
        val string = getString(R.string.title_payments)
        return string
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<ButtonTextBindingImpl>(inflater, R.layout.payments_bump_error_view, container, false)
        // The title is null when the fragment has no arguments or the key is absent.
        binding.setItemModel(NamePair(arguments?.getString("kz.garroro.mobile.payments.main.view.PaymentsBumpErrorFragment#Title"), null))
        binding.setActionHandler(ActionHandler(this, 0))
        return binding.root
    }
}
