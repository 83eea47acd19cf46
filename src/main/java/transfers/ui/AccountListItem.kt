/*
 * Turns a BankAccount into the PriceItem shape for one list row, reading most values straight from
 * the account and resolving colours against the host dialog's context. The private kind comes from
 * the secondary constructor used: 0 for AccountSelectDialog, 1 for ReceiptHost. Kind changes the
 * text colour rules and whether the banner row can show. The colour getters call requireContext,
 * so read them only while the host is attached.
 */
package transfers.ui

import androidx.core.content.ContextCompat
import dialog.BaseDialog as BaseDialogFragment
import app.model14.PriceItem
import app.currency2.Currency
import app.parcel8.AnalyticsParcel
import app.model16.AccountType
import app.model16.BankAccount
import kz.garroro.mobile.R
import java.math.BigDecimal

class AccountListItem private constructor(private val kind: Int, private val host: BaseDialogFragment, private val account: BankAccount) : PriceItem {
    /**
     * Holds the account's iconUrl as it was at construction; label returns this stored copy and
     * does not read the account again.
     */
    private val number: String?

    init {
        number = account.iconUrl
    }

    constructor(host: ReceiptHost, account: BankAccount) : this(1, host, account)

    constructor(host: AccountSelectDialog, account: BankAccount) : this(0, host, account)

    override val quantity: Int
        get() {
            val context = this.host.requireContext()
            val textColor: Int

            // Disabled accounts get grey_23 in both kinds. When enabled, kind 0 always gets
            // warm_grey; kind 1 gets warm_grey_two for DOMESTIC_CARD or NUMBER_DOMESTIC_CARD and
            // warm_grey for any other type.
            if (this.kind == 0) {
                val isEnabled = this.account.isEnabled
                textColor = if (!isEnabled) R.color.grey_23 else R.color.warm_grey
            } else {
                val isEnabled = this.account.isEnabled
                textColor = if (!isEnabled) {
                    R.color.grey_23
                } else {
                    val accountType = this.account.viewType
                    if (accountType != AccountType.DOMESTIC_CARD && accountType != AccountType.NUMBER_DOMESTIC_CARD) {
                        R.color.warm_grey
                    } else {
                        R.color.warm_grey_two
                    }
                }
            }

            // Returns the resolved colour value, not the resource id.
            return ContextCompat.getColor(context, textColor)
        }

    override val label: String?
        get() = this.number

    override val price: BigDecimal?
        get() = this.account.totalAmount

    override val index: Int
        get() {
            val textColor =
                if (this.account.isEnabled) 2131100575 else R.color.grey_23
            return ContextCompat.getColor(this.host.requireContext(), textColor)
        }

    override val amountInfo: Currency?
        get() = this.account.currency

    override val status: Int
        get() = if (this.kind == 0 && this.account.banner != null) {
            0 // VISIBLE
        } else {
            8 // GONE
        }

    override val description: String? get() {
        return this.account.description
    }

    override val title: String? get() {
        return this.account.title
    }

    override val icon: AnalyticsParcel?
        get() = null

    override val isEnabled: Boolean get() {
        val account = this.account
        // isAvailable is compared with false, so a null availability counts as available; only
        // isEnabled false or an explicit false availability disables the row.
        return account.isEnabled && account.isAvailable != false
    }


}
