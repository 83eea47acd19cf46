package adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dq0.AccountDetails
import dq0.AccountListener
import dq0.LoanAccount
import dq0.LoanInfo
import dq0.RedOfferInfo
import kz.garroro.mobile.opay.impl.widgets.AccountLoanOfferWidget
import kz.garroro.mobile.opay.impl.widgets.AccountLoanWidget
import kz.garroro.mobile.opay.impl.widgets.AccountRedOfferWidget

/**
 * The rows of the OPay checkout's accounts list (OpayAccountsWidget): one row widget per account,
 * chosen by the kind of the account's info (loan, red offer, loan offer). Each row gets the
 * [listener] before its account, since the rows read the listener's flags while binding.
 */
class AccountsAdapter(
    private val listener: AccountListener,
) : RecyclerView.Adapter<AccountsAdapter.AccountHolder>() {

    private var accounts: List<LoanAccount> = emptyList()

    fun submitList(list: List<LoanAccount>) {
        accounts = list
        notifyDataSetChanged()
    }

    /** Rebinds every row, e.g. after the selection or the listener's flags changed. */
    fun notifyChanged() {
        notifyDataSetChanged()
    }

    fun accountCount(): Int = accounts.size

    override fun getItemCount(): Int = accounts.size

    override fun getItemViewType(position: Int): Int =
        when (accounts[position].info) {
            is RedOfferInfo -> TYPE_RED_OFFER
            is AccountDetails -> TYPE_LOAN_OFFER
            is LoanInfo -> TYPE_LOAN
            else -> throw IllegalStateException("No row for account info ${accounts[position].info}")
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountHolder {
        val context = parent.context
        val view: View = when (viewType) {
            TYPE_RED_OFFER -> AccountRedOfferWidget(context, null).also { it.setAct(listener) }
            TYPE_LOAN_OFFER -> AccountLoanOfferWidget(context, null).also { it.setAct(listener) }
            else -> AccountLoanWidget(context, null).also { it.setAct(listener) }
        }
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return AccountHolder(view)
    }

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        val account = accounts[position]
        when (val view = holder.itemView) {
            is AccountRedOfferWidget -> view.setData(account)
            is AccountLoanOfferWidget -> view.setData(account)
            is AccountLoanWidget -> view.setData(account)
        }
    }

    class AccountHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_LOAN = 0
        const val TYPE_RED_OFFER = 1
        const val TYPE_LOAN_OFFER = 2
    }
}
