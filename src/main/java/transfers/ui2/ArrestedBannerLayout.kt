package transfers.ui2

import accounts.Account
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding2.ArrestedBannerBinding
import app.error2.ErrorInfo

class ArrestedBannerLayout(
    context: Context,
    @JvmField val account: Account,
    a: BannerActions?,
    d: ArrestedBannerListener?
) : LinearLayout(context, null, 0), TransferField, AccountHolder {

    @JvmField
    val binding: ArrestedBannerBinding

    init {
        val inflated: ArrestedBannerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            2131559211,
            this,
            true
        )
        inflated.setClickHandler(BannerClickHandler(this, context, d))
        inflated.setActionHandler(ActionHandler(2, a))
        // Kind 0 needs this layout as first and the listener as second. When the banner URL is
        // clicked, it passes the account's arrest params and then opens the link.
        val listener = FileShareResultCoroutine(0, this, d)
        inflated.arrestedBanner.callback = listener
        binding = inflated
    }

    override fun setError(error: ErrorInfo) {
        binding.cardField.setBackgroundResource(2131231964)
        binding.errorText.setVisibility(View.VISIBLE)
        // Only the error for "targetCardNumber" is shown. When there is none, the error view is
        // made visible but keeps its previous text.
        val desc = error.fieldErrors["targetCardNumber"] as String?
        desc?.let {
            binding.errorText.setText(it)
        }
    }

    override fun onActivate() {
    }

    override fun resetError() {
        // This reverses setError by restoring the background and hiding the error text.
        binding.cardField.setBackgroundResource(2131099840)
        binding.errorText.setVisibility(View.GONE)
    }

    override fun onDeactivate() {
    }

    override fun clear() {
    }

    override fun getAccount(): Account {
        return account
    }
}
