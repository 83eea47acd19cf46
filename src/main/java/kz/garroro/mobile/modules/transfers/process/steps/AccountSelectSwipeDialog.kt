/*
 * Shows a swipe dialog listing bank accounts for a transfer step and reports the user's choice as
 * an AccountSelectResult. The account list travels in Args, which create passes to withArgs and
 * which is read lazily when onCreate builds the adapter. Each row pairs a display object, ItemObj,
 * with a click handler, ItemAct. Tapping an available account fires Selected. Cancelling, pressing
 * the cancel button, or having no transfer controller fires Canceled.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.math.BigDecimal
import kotlin.math.max

import kz.garroro.mobile.R
import kz.garroro.mobile.common.AbstractAccountSelectSwipeDialog
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.AccountViewType
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.modules.transfers.process.model.AccountSelectResult
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter

class AccountSelectSwipeDialog : AbstractAccountSelectSwipeDialog<AccountSelectResult>() {
    private val flow: TransferProcessFlow? by Flow.FlowDelegate(TransferProcessFlow::class.java)
    /**
     * Lazy, so the arguments are first read in onCreate, when the adapter is built.
     */
    private val args: Args by lazy { getArgs<Args>() }

    private var accountsSelectAdapter: BindingRecyclerAdapter? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // The adapter is built once per fragment instance and handed to the recycler view again
        // each time onCreateView runs.
        accountsSelectAdapter = Adapter(args.accounts)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        setTitle(context?.getString(R.string.transfers_account_select_text))
        setRecyclerViewAdapter(accountsSelectAdapter)
        // Both cancel paths report the same Canceled result, so the caller cannot tell a dismissal
        // from a button press.
        setCancelable {
            fireDialogResult(AccountSelectResult.Canceled)
        }
        setCancelButtonClickCallback {
            fireDialogResult(AccountSelectResult.Canceled)
        }

        // The listeners are registered before this check, and returning null means no view is
        // shown while Canceled is delivered.
        if (flow?.transferController == null) {
            // No transfer controller available: close the dialog
            fireDialogResult(AccountSelectResult.Canceled)
            return null
        }

        return view
    }

    private inner class Adapter(val data: List<BankAccount>) : BindingRecyclerAdapter() {
        override fun bindingForPosition(position: Int): Pair<Any, Any> {
            // Each row gets two objects for the same account: ItemObj supplies the displayed
            // values and ItemAct handles the tap.
            val account = data[position]
            return Pair(ItemObj(account), ItemAct(account))
        }

        override fun getItemCount(): Int = max(data.size, 1)

        override fun layoutIdForPosition(position: Int) = R.layout.transfers_domestic_card_account_widget
    }

    private inner class ItemObj(private val account: BankAccount) : CommonBankAccountObj {
        override val iconUrl: String? = account.iconUrl
        /**
         * A null availability counts as enabled, matching the click rule in ItemAct.onClick.
         */
        override val isEnabled: Boolean
            get() = account.isAvailable ?: true
        override val title: String
            get() = account.title
        override val description: String?
            get() = account.description
        override val amount: BigDecimal?
            get() = account.totalAmount
        override val currency: Currency
            get() = account.currency
        override val isDomesticCard: Boolean
            get() = account.viewType == AccountViewType.DOMESTIC_CARD || account.viewType == AccountViewType.NUMBER_DOMESTIC_CARD
    }

    private inner class ItemAct(private val account: BankAccount) : CommonBankAccountAct {
        override fun onClick() {
            // Only accounts whose availability is null or true produce a result; taps on
            // unavailable rows are ignored and the dialog stays open.
            if (account.isAvailable == null || account.isAvailable == true) {
                fireDialogResult(AccountSelectResult.Selected(account))
            }
        }

    }

    class Args(val accounts: List<BankAccount>) : KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the account list is written, so createFromParcel must read exactly one typed
            // list back.
            dest.writeTypedList(accounts)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)

                override fun createFromParcel(source: Parcel): Args {
                    // If no list can be read, the error is logged and an empty list is used
                    // instead.
                    val list = source.createTypedArrayList(BankAccount.CREATOR) ?: run {
                        Log("ParcelableExt").error(Exception("Expected arrayList " + BankAccount::class.java.simpleName + " , got null"))
                        ArrayList<BankAccount>()
                    }
                    return Args(list)
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory so the accounts are attached as arguments before the dialog is shown.
         */
        fun create(accounts: List<BankAccount>): AccountSelectSwipeDialog =
            AccountSelectSwipeDialog().apply { withArgs(Args(accounts)) }
    }
}
