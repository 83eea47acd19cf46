/*
 * Displays a single bank account as a read-only card. Assigning account rebuilds the binding's
 * object from that account and loads its icon into the image view. Every click handler and enabled
 * flag it sets is inert, so the widget only shows data.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import java.math.BigDecimal
import java.util.Locale
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.databinding.TransfersCommonBankAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.Account
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.bindIconUrl

class AccountWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = TransfersCommonBankAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each assignment, including null, replaces binding.obj with a fresh snapshot, so later
     * changes to the Account object are not reflected until it is assigned again.
     */
    var account: Account? = null
        set(value) {
            field = value
            binding.obj = object : CommonBankAccountObj {
                // With no iconUrl, the URL is built from a string resource formatted with the
                // account type, the lowercased currency name and the screen density name.
                override val iconUrl: String? = value?.iconUrl ?: context.getString(
                    R.string.resources_icons_transfers_bank_accounts_url, value?.type, value?.currency?.name?.lowercase(Locale.getDefault()), Metrics.displayDensityName
                )
                override val isEnabled: Boolean = false
                override val title: String = value?.title ?: ""
                override val description: String? = value?.description
                override val amount: BigDecimal? = value?.totalAmount
                // A null account or currency falls back to KZT.
                override val currency: Currency = value?.currency ?: Currency.KZT
                override val isDomesticCard: Boolean = false
            }
            // Passes the account's own iconUrl rather than the constructed fallback above, with
            // the wallet drawable as the second argument.
            binding.accountImage.bindIconUrl(
                value?.iconUrl,
                R.drawable.garroro_wallet_icon
            )
        }

    init {
        // The act is set once at construction and its onClick does nothing.
        binding.act = object : CommonBankAccountAct {
            override fun onClick() {
            }
        }
    }
}
