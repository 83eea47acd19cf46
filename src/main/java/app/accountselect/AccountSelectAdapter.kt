package app.accountselect

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cell.state.CellAccessory
import app.cell.state.CellSize
import app.currency2.CurrencyFormatter
import app.navigation5.AccountSelectBottomSheet
import app.navigation5.CallbackDispatcher
import app.payment.util.AccountUiModel
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector

/**
 * The account list of [AccountSelectBottomSheet]: one selector cell per account, checked for the
 * account the sheet was opened with, greyed out when the account is not enabled, with the
 * account's title and its formatted total. A tap hands the row's model to the sheet's selection
 * step (CallbackDispatcher kind 0: the parent's view model gets the choice and the sheet closes).
 */
class AccountSelectAdapter(
    val sheet: AccountSelectBottomSheet,
) : RecyclerView.Adapter<AccountSelectAdapter.AccountViewHolder>() {

    /** The rows shown; setting them redraws the list. */
    var items: List<AccountUiModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class AccountViewHolder(val cell: DsCellSelector) : RecyclerView.ViewHolder(cell)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val cell = DsCellSelector(parent.context)
        cell.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return AccountViewHolder(cell)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val item = items[position]
        val account = item.item
        val cell = holder.cell
        cell.setHasObject(false)
        cell.setHasDivider(false)
        // As in the bank-account list: a missing enabled flag counts as disabled.
        cell.setState(if (account.isEnabled ?: false) CellAccessory.DEFAULT else CellAccessory.DISABLED)
        cell.setBackgroundColor(item.backGroundColor)
        cell.setMainText(account.title)
        cell.setChecked(item.isSelect)
        cell.setRightContent(CellSize.TEXT)
        cell.setEndText(CurrencyFormatter.formatCurrency(account.totalAmount, account.currency, false))
        cell.setOnClickListener { CallbackDispatcher(sheet, 0).invoke(item) }
    }
}
