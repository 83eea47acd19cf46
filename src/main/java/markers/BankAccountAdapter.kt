/*
 * Shows selectable bank accounts in a RecyclerView list adapter whose item changes are compared by
 * the companion's DIFF_CALLBACK. onCreateViewHolder inflates the row layout and wraps its cell
 * selector and informer in a FetchRepository binding. onBindViewHolder passes each AccountUiModel
 * to setupViews together with the purpose listener from the constructor. setupViews fills the
 * cell, shows the banner informer when the account has one, and wires the cell and link clicks.
 */
package markers

import app.account.AccountUiModel
import app.cell.state.CellAccessory
import app.cell.state.CellSize
import app.cell.state.CellTextStyle
import app.chat.list.ItemDiffCallback
import app.chat.thread.FlowActionDispatcher
import app.config4.ReferenceFunctionAdapter
import app.core2.FetchRepository
import app.core2.ViewFinder
import app.currency2.CurrencyFormatter
import app.scenario3.IconBinder
import app.transfer.ui.ViewClickHandler
import app.ui.actions.CallbackHolder
import click.setClickAction
import banners.mapToBanner
import android.view.LayoutInflater
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.mobile.R
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import recycler.ListResultCallback
import app.ui.dialog.ViewUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Адаптер для отображения банковских счетов
 */
class BankAccountAdapter(
    val onClickListener: CallbackHolder,
    private val purposeListener: ReferenceFunctionAdapter?,
) : ListResultCallback<AccountUiModel, BankAccountViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: BankAccountViewHolder, position: Int) {
        holder as BankAccountViewHolder
        val item = getItem(position) as AccountUiModel
        holder.setupViews(item, purposeListener)
    }

    /**
     * Initialize main view
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): BankAccountViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.garroro_item_account_transfer, group, false)
        // missingId tracks the view still being looked up, so the thrown message names the first
        // required view that is absent. For example, if the selector is found but the informer is
        // not, the message carries the informer's ID.
        var missingId = 2131362475
        val selector = ViewFinder.find(view, 2131362475) as DsCellSelector?
        if (selector != null) {
            missingId = 2131362486
            val informer = ViewFinder.find(view, 2131362486) as DsInformer?
            if (informer != null) {
                // Both views are required, and the inflated root must be a ConstraintLayout for
                // this cast.
                val binding = FetchRepository(11, view as ConstraintLayout, selector, informer)
                return BankAccountViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Setup item view data
     * @param bankAccount account to show
     * @param informerClick informer redirect click listener
     */
    private fun BankAccountViewHolder.setupViews(bankAccount: AccountUiModel, informerClick: ReferenceFunctionAdapter?) {
        val banner = bankAccount.item.banner
        (binding.dsCellSelectorAccount as DsCellSelector).apply {
            setHasObject(true)
            setHasDivider(false)
            setState(if (bankAccount.item.isEnabled) CellAccessory.DEFAULT else CellAccessory.DISABLED)
            setObjectType(CellTextStyle.BADGE)
            setBackgroundColor(bankAccount.backgroundColor)
            // With no iconUrl, the start avatar is set to null.
            setStartAvatar(bankAccount.item.iconUrl?.let { IconBinder.loadIcon(it) })
            setMainText(bankAccount.item.title)
            setRightContent(CellSize.TEXT)
            setEndText(CurrencyFormatter.formatCurrency(bankAccount.item.totalAmount, bankAccount.item.currency, false))

            setChecked(bankAccount.isSelected)
        }
        // The informer is shown and filled only for accounts with a banner; its link click goes to
        // a FlowActionDispatcher holding the banner and this holder.
        if (banner != null) {
            (binding.dsInformer as DsInformer).run {
                ViewUtils.show(this)
                data = mapToBanner(banner)
                setOnLinkClickListener(FlowActionDispatcher(12, banner, this@setupViews)::invoke)
            }
        }
        // A row click goes to a ViewClickHandler holding this adapter and the account; this local
        // name shadows the constructor property onClickListener.
        val onClickListener = ViewClickHandler(2, this@BankAccountAdapter, bankAccount)
        (binding.dsCellSelectorAccount as DsCellSelector).setClickAction(
            onClickListener::onClick
        )
        // The holder's clickHandler is assigned only when the banner carries a description;
        // otherwise it keeps whatever it held before.
        if (banner != null && banner.payload?.description != null) {
            clickHandler = informerClick
        }
    }

    companion object {
        /**
         * Items difference callback
         */
        private val DIFF_CALLBACK = ItemDiffCallback(5) as DiffUtil.ItemCallback<AccountUiModel>
    }
}
