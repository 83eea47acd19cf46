/*
 * A list of payment accounts to choose from, with nested scrolling off, that serves as the click
 * callback for its own rows. setData turns QrAccount models into row objects, adding a loan-period
 * suffix for loan accounts and clearing the default flag of disabled ones. setSelectedAccount and
 * updateBonusChecked change those rows and rebind the whole list. A click on a usable account goes
 * to the act set through setAct, while a click on a disabled one opens an alert with its status
 * title and description instead.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.qr.model.AccountStatus
import kz.garroro.mobile.modules.qr.model.QrAccount
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj
import kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj
import kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAct
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.widgets.AlertPopup

class QrConfirmAccExpandedWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), QrConfirmExpandedAct {

    private var confirmAct: QrConfirmExpandedAct? = null
    private val accountAdapter = Adapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = accountAdapter
        isNestedScrollingEnabled = false
    }

    /**
     * Disabled accounts never reach confirmAct, and clicks that arrive before setAct is called are
     * dropped.
     */
    override fun onAccountSelected(account: QrConfirmExpandedAccObj) {
        if (account.account.status != AccountStatus.DISABLED) {
            confirmAct?.onAccountSelected(account)
        } else {
            AlertPopup(null,
                account.account.statusTitle,
                null,
                account.account.statusDescription,
                null
            )
                .addButton(context.getString(R.string.common_ok_caps))
                .showAlert(context)
        }
    }

    fun setAct(act: QrConfirmExpandedAct) {
        confirmAct = act
    }

    fun setData(data: List<QrAccount>?) {
        accountAdapter.setData(data?.map { it.toQrConfirmExpandedObj() })
    }

    /**
     * Matches rows by accountId; if account is null or no row matches, every row ends up
     * unchecked. Passing the same list back to setData only triggers notifyDataSetChanged so the
     * rows redraw.
     */
    fun setSelectedAccount(account: QrConfirmAccObj?) {
        accountAdapter.data.forEach { it.isChecked = false }
        accountAdapter.data.find { it.account.accountId == account?.accountId }?.isChecked = true

        accountAdapter.setData(accountAdapter.data)
    }

    fun updateBonusChecked(isChecked: Boolean) {
        // Each row keeps its identity but gets a copy of its account with the new bonus flag, so
        // the rebind shows the updated value.
        accountAdapter.data.forEach { it.account = it.account.copy(isBonusChecked = isChecked) }
        accountAdapter.setData(accountAdapter.data)
    }

    private fun QrAccount.toQrConfirmExpandedObj(): QrConfirmExpandedAccObj {
        val loanSuffix = if (info is QrAccountInfoExt.Loan)
            context.getString(R.string.qr_loan_period_suffix, info.period.toString())
        else null
        val account = QrConfirmAccObj(
            id,
            name,
            code,
            iconUrl,
            description,
            info,
            false,
            loanSuffix,
            status,
            statusTitle,
            statusDescription
        )
        // A disabled account's row is never pre-checked, even when the account is the default.
        return QrConfirmExpandedAccObj(account, if (status != AccountStatus.DISABLED) isDefault else false)
    }

    private inner class Adapter : BindingRecyclerAdapter() {
        var data = listOf<QrConfirmExpandedAccObj>()
            private set

        fun setData(data: List<QrConfirmExpandedAccObj>?) {
            this.data = data ?: emptyList()
            notifyDataSetChanged()
        }

        /**
         * Each row is bound together with this widget as its callback, which sends clicks through
         * onAccountSelected above.
         */
        override fun bindingForPosition(position: Int): Pair<Any, Any> =
            if (data.size == 1) data[position] to this@QrConfirmAccExpandedWidget
            else data[position] to this@QrConfirmAccExpandedWidget

        /**
         * A list of exactly one account uses a separate default item layout.
         */
        override fun layoutIdForPosition(position: Int) =
            if (data.size == 1) R.layout.qr_confirm_account_expanded_default_item
            else R.layout.qr_confirm_account_expanded_item

        override fun getItemCount() = data.size
    }

}
