/*
 * Shows one account's arrest banner as a data-bound layout and switches it between an error look
 * and a normal look. Construction inflates the binding into this view and wires the row event
 * model, the state callback and the banner view's link callback, which reads the account back
 * through getAccount. setError and hideLoading undo each other, and the other state calls leave
 * the view unchanged.
 */
package transfers.ui2

import actions.model.AsyncError
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding2.ArrestedBannerBinding
import app.transfer.model3.OwnProduct2

class ArrestedBannerLayout(
    context: Context,
    @JvmField val account: OwnProduct2,
    a: (() -> Unit)?,
    d: TransferActionListener?
) : LinearLayout(context, null, 0), TransferStateView, ReceiptAccountSource {

    @JvmField
    val binding: ArrestedBannerBinding

    init {
        val inflated: ArrestedBannerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            2131559211,
            this,
            true
        )
        inflated.setBannerEvent(AccountRowWithListenerModel(this, context, d))
        inflated.setBannerState(CallbackAction(2, a))
        val listener = FileShareResultCoroutine(0, this, d)
        inflated.bannerView.setCallback(listener::invoke)
        binding = inflated
    }

    override fun setError(error: AsyncError) {
        binding.rootLayout.setBackgroundResource(2131231964)
        binding.actionText.setVisibility(View.VISIBLE)
        // The text changes only when the error carries this parameter; otherwise actionText keeps
        // the text it had before.
        val desc = error.parameters["targetCardNumber"] as String?
        desc?.let {
            binding.actionText.setText(it)
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        binding.rootLayout.setBackgroundResource(2131099840)
        binding.actionText.setVisibility(View.GONE)
    }

    override fun showEmpty() {
    }

    override fun clear() {
    }

    override fun getAccount(): OwnProduct2 {
        return account
    }
}
