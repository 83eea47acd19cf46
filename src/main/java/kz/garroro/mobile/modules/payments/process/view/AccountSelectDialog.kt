/*
 * A bottom-anchored dialog that lists the bank accounts of one payment page and hands the user's
 * pick back to the payment flow. The page index and optional action id travel in the arguments
 * built by create(). onCreateView reads them and subscribes a listener to that page's
 * bank-accounts controller, and onDestroy unsubscribes it. Each ListData the controller pushes
 * goes into the inner adapter, which filters the accounts and shows a loader or error row when
 * nothing is left. Entries for adding a new card or contract are routed to onElevateAccount, and
 * every other account goes to accountSelected.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlin.math.max

import kz.garroro.mobile.R
import kz.garroro.mobile.common.widgets.AccountSelectLayoutWidget
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

internal class AccountSelectDialog : BaseDialog(), AccountSelectAct {

    companion object {
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageFragment#PageIndex"

        private const val ARGS_ACTION_ID = "kz.garroro.mobile.PageFragment#actionId"

        /**
         * Фабричный метод для создания AccountSelectDialog. Всегда использовать этот
         * метод, для создания инстанса этого диалога!
         *
         * @param pageIndex индекс страницы, для которого нужно буквально выбрать аккаунт
         */
        fun create(pageIndex: PageIndex, actionId: String? = null): AccountSelectDialog {
            return AccountSelectDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PAGE_INDEX, pageIndex)
                    putString(ARGS_ACTION_ID, actionId)
                }
            }
        }

    }

    /**
     * Assigned in onCreateView; onDestroy and both AccountSelectAct callbacks read it afterwards.
     */
    private lateinit var pageIndex: PageIndex

    private var actionId: String? = null

    private lateinit var adapter: Adapter

    /**
     * Nullable: when no PaymentProcessFlow is found, every flow?. call in the dialog is skipped.
     */
    private val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    private lateinit var bankAccountListener: ListDataListener<BankAccount>

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // The style must be set here, before onCreateDialog builds the dialog, or the theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
        adapter = Adapter()
        // Created once per dialog instance so the same listener object can be passed to both
        // subscribe and unsubscribe.
        bankAccountListener = object : ListDataListener<BankAccount>(actor) {
            override fun onDataChanged(data: ListData<BankAccount>) {
                adapter.setData(data)
            }
        }
    }

    override fun onCreateDialog(state: Bundle?): Dialog {
        val d = super.onCreateDialog(state)
        // Full width and wrap-content height, pinned to the bottom of the screen.
        d.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
        }
        return d
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        super.onCreateView(inflater, container, state)
        val view = AccountSelectLayoutWidget(requireContext())
        pageIndex =
            arguments?.getParcelable(ARG_PAGE_INDEX)
                ?: throw IllegalArgumentException("PageIndex is null. Create AccountSelectDialog through static fun create()")
        actionId = arguments?.getString(ARGS_ACTION_ID)
        view.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AccountSelectDialog.context)
            // Stops one multi-finger gesture from reaching two rows, so two accounts cannot be
            // tapped at once.
            isMotionEventSplittingEnabled = false
            adapter = this@AccountSelectDialog.adapter
        }
        view.cancelTextView.setOnClickListener {
            flow?.onCancelAccountDialog(pageIndex)
        }
        // A cancel by back or outside touch reports to the flow the same way as the cancel button.
        setCancelable {
            flow?.onCancelAccountDialog(pageIndex)
        }
        // Subscribing here is paired with the unsubscribe in onDestroy on the same controller id.
        flow?.getBankAccountsController(pageIndex.controllerId)?.subscribe(bankAccountListener)
        return view
    }

    override fun onDestroy() {
        flow?.getBankAccountsController(pageIndex.controllerId)
            ?.unsubscribe(bankAccountListener)
        super.onDestroy()
    }

    override fun onAccSelected(account: BankAccountObj) {
        // Only NEW_CARD and NEW_CONTRACT are elevated; NEW_EXTERNAL_CARD passes the filter but is
        // treated as an ordinary account.
        if (account.bankAccount.type == BankAccountType.NEW_CARD || account.bankAccount.type == BankAccountType.NEW_CONTRACT) {
            flow?.onElevateAccount(account.bankAccount, pageIndex.controllerId)
        } else {
            flow?.accountSelected(account.bankAccount, pageIndex, actionId)
        }
    }

    override fun refreshBankAccounts() {
        flow?.getBankAccountsController(pageIndex.controllerId)?.refresh(pageIndex.serviceId)
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Starts as Loading with no items, so a loader row appears before the first push.
         */
        private var data: ListData<BankAccount> = ListData.Loading(emptyList())
        private var items = listOf<BankAccount>()

        fun setData(data: ListData<BankAccount>) {
            this.data = data
            // Nulls are dropped before filtering. Example: three accounts, two of them BONUS,
            // leave one row.
            this.items = data.items.filterNotNull().filter { isAllowedBankAccount(it) }
            notifyDataSetChanged()
        }

        override fun layoutIdForPosition(position: Int): Int {
            return when {
                // The data state matters only when the filtered list is empty. Loading with cached
                // items shows those items, while Loaded with every account filtered out shows the
                // error row.
                items.isEmpty() && data is ListData.Loading -> R.layout.common_process_loader
                items.isEmpty() && (data is ListData.Failed || data is ListData.Loaded) ->
                    R.layout.payments_process_account_error
                else -> R.layout.payments_process_account_select_item
            }
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return when {
                items.isEmpty() && data is ListData.Loading -> null to null
                // The error row gets no item and the dialog as its second binding value.
                items.isEmpty() && (data is ListData.Failed || data is ListData.Loaded) -> null to this@AccountSelectDialog
                else -> {
                    val ba = items[position]
                    val isEnoughFund = flow?.isEnoughFundInAcc(items[position], pageIndex.controllerId)
                    // Prefers the account's own icon URL and otherwise builds one from a string
                    // resource with the type alias and the screen density name.
                    val iconUrl = items[position].iconUrl?.processIconUrl() ?: getString(
                        R.string.resources_icons_card_url,
                        items[position].type.alias,
                        Metrics.displayDensityName
                    )
                    BankAccountObj(ba, isEnoughFund ?: false, iconUrl) to this@AccountSelectDialog
                }
            }
        }

        override fun getItemCount(): Int {
            // Always at least one row, so the loader or error layout has a position to fill.
            return max(items.size, 1)
        }

    }

    /** Счета для оплаты (кроме бонусных), а также пункты добавления новой карты или договора */
    private fun isAllowedBankAccount(bankAccount: BankAccount): Boolean {
        // && binds tighter than ||. The three "new" types always pass, and any other account
        // passes only if it is not BONUS and isForPay is set.
        return listOf(BankAccountType.NEW_CARD, BankAccountType.NEW_CONTRACT, BankAccountType.NEW_EXTERNAL_CARD)
            .contains(bankAccount.type) || bankAccount.type != BankAccountType.BONUS && bankAccount.isForPay
    }
}
