/*
 * Shows a full-width dialog pinned to the bottom that lists bank accounts and reports the user's
 * choice as an AccountSelectResult. create() packs the accounts into Args, onCreate unpacks them
 * into the adapter, and onCreateView builds the list widget only when the transfer flow has a
 * controller, otherwise reporting Canceled at once. Each row is bound through an ItemObj for
 * display and an ItemAct for clicks. The cancel text, the cancelable callback and row taps each
 * end in fireDialogResult.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.LinearLayoutManager
import java.math.BigDecimal
import kotlin.math.max
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.widgets.AccountSelectLayoutWidget
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.modules.transfers.process.model.AccountSelectResult
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.createTypedArrayListExt
import kz.garroro.mobile.view.BindingRecyclerAdapter

class AccountSelectDialog : ResultDialog<AccountSelectResult>() {

    private val flow by Flow.FlowDelegate(TransferProcessFlow::class.java)

    /**
     * Lazy so the arguments are read on first use in onCreate, after withArgs has attached them;
     * the cast throws if the stored arguments are not an Args.
     */
    private val args by lazy { getArgs() as Args }

    private lateinit var adapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)

        adapter = Adapter(args.accounts)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Applied to the window of the dialog built by super, stretching it to full width and
        // pinning it to the bottom; a null window keeps its default size and placement.
        dialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A missing flow and a flow without a transferController both land here: the dialog fires
        // Canceled and returns no view.
        return if (flow?.transferController == null) {
            fireDialogResult(AccountSelectResult.Canceled)
            null
        } else AccountSelectLayoutWidget(requireContext()).apply {
            recyclerView.layoutManager = LinearLayoutManager(this@AccountSelectDialog.context)
            // With splitting off, a second finger's touch is not dispatched to another row, so two
            // rows cannot be tapped in the same gesture.
            recyclerView.isMotionEventSplittingEnabled = false
            recyclerView.adapter = adapter

            setCancelable {
                fireDialogResult(AccountSelectResult.Canceled)
            }

            cancelTextView.setOnClickListener { fireDialogResult(AccountSelectResult.Canceled) }
            cancelTextView.text = getString(R.string.common_cancel)
        }
    }

    private inner class Adapter(val data: List<BankAccount>) : BindingRecyclerAdapter() {
        override fun getItemCount() = max(data.size, 1)
        override fun layoutIdForPosition(position: Int) = R.layout.transfers_common_bank_account_widget
        override fun bindingForPosition(position: Int): Pair<Any, Any> {
            val acc = data[position]
            return ItemObj(acc) to ItemAct(acc)
        }
    }

    private inner class ItemObj(private val account: BankAccount) : CommonBankAccountObj {
        override val iconUrl: String? = account.iconUrl
        /**
         * A null availability counts as enabled, matching ItemAct, which ignores a click only when
         * isAvailable is exactly false.
         */
        override val isEnabled: Boolean get() = account.isAvailable ?: true
        override val title: String get() = account.title
        override val description: String? get() = account.description
        override val amount: BigDecimal? get() = account.totalAmount
        override val currency: Currency get() = account.currency
        override val isDomesticCard: Boolean get() = false
    }

    private inner class ItemAct(private val account: BankAccount) : CommonBankAccountAct {
        override fun onClick() {
            if (account.isAvailable != false) {
                fireDialogResult(AccountSelectResult.Selected(account))
            }
        }
    }


    class Args(val accounts: List<BankAccount>) : KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // Written with writeTypedList and read back with createTypedArrayListExt using
            // BankAccount.CREATOR, so both sides must keep the same element type.
            writeTypedList(accounts)
        }

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { Args(it.createTypedArrayListExt(BankAccount.CREATOR)) }
        }
    }


    companion object {
        fun create(accounts: List<BankAccount>) = AccountSelectDialog().apply { withArgs(Args(accounts)) }
    }
}
