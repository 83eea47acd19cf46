/*
 * Shows a banner for an OwnProduct account that cannot be used as a normal source, inflating its
 * binding in init and attaching the banner model, a state action and an action listener. It
 * returns the account it was built with, and reacts to the transfer state calls: hideLoading sets
 * the plain background and hides the action text, and setError shows the error text of the
 * "targetCardNumber" parameter highlighted. The other state calls do nothing.
 */
package transfers.ui2

import actions.model.AsyncError
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.ArrestedBannerBinding
import app.transfer.model3.OwnProduct
import transfers.typ.DispatchLambda

class ArrestedAccountView
constructor(
        context: Context,
        private val account: OwnProduct,
        callback: WidgetCallbackInvoker?,
        listener: TransferActionListener?
): LinearLayout(context, null, 0),
    TransferAccountSource, TransferStateView {

    override fun getAccount() = account

    val binding: ArrestedBannerBinding

    init {

        // The binding is attached to this view, so the banner is its only content.
        binding = ArrestedBannerBinding.inflate(LayoutInflater.from(context), this, true)

        with (binding) {
            bannerEvent = AccountItemModel(
                    this@ArrestedAccountView, context, listener)
            bannerState = CallbackAction(0, callback)
            bannerView.onActionListener =
                DispatchLambda(29, this@ArrestedAccountView, listener)
        }

    }

    override fun showLoading() = Unit

    override fun hideLoading() {
        with (binding) {
            rootLayout.setBackgroundResource(R.color.grayEbony)
            actionText.visibility = GONE
        }
    }

    override fun showEmpty() = Unit

    override fun clear() = Unit

    override fun setError(error: AsyncError) {
        // The cast admits only a String or null; any other value type under this key throws
        // ClassCastException.
        val targetError = error.parameters["targetCardNumber"] as String?
        if (targetError != null) {
            with(binding) {
                // dynamic update the view to highlight an error
                rootLayout.setBackgroundResource(R.drawable.background_card)
                actionText.visibility = VISIBLE
                actionText.text = targetError
            }
        }
    }
}
