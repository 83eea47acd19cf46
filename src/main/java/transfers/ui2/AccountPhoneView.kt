/*
 * Shows one international account as an icon-header row with an edit action bound to onEditState,
 * and reflects transfer-state calls on it. The row model receives this view, which hands out the
 * account through getAccount. Only hideLoading and setError change the view. hideLoading restores
 * the grey background and hides the message, and setError reveals a message taken from the error.
 */
package transfers.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding2.IconHeaderBinding
import app.transfer.model3.OwnInternationalProduct
import actions.model.AsyncError

class AccountPhoneView(
    context: Context,
    private val account: OwnInternationalProduct,
    onEditState: WidgetCallbackInvoker,
) : LinearLayout(context, null, 0),
    TransferStateView,
    ReceiptAccountSource {

    override fun getAccount() = account

    /**
     * Declared above init so the binding is inflated and attached to this layout before init
     * assigns its models.
     */
    val binding: IconHeaderBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), 2131559176, this, true)

    init {
        binding.primaryModel = AccountRowModel(this, context)
        binding.secondaryModel = CallbackAction(1, onEditState)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        binding.apply {
            rootLayout.setBackgroundResource(R.drawable.rect_fill_grey)
            amountText.visibility = View.GONE
        }
    }

    override fun showEmpty() {
    }

    override fun setError(error: AsyncError) {
        // Only the targetCardNumber or targetCardHolderName entries count. For example,
        // {"targetCardHolderName" to "Name required"} shows that text on a warning background,
        // while an error with neither key leaves the view unchanged.
        val errorMessage = error.parameters
                .filterKeys { it == "targetCardNumber" || it == "targetCardHolderName" }
                .values
                .firstOrNull() as String?
        if (errorMessage != null) {
            binding.apply {
                rootLayout.setBackgroundResource(R.drawable.rect_fill_warning_light_ten)
                amountText.visibility = View.VISIBLE
                amountText.text = errorMessage
            }
        }
    }

    override fun clear() {
    }
}
