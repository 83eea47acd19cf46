/*
 * Shows a list of bank accounts as selectable cells, each with an optional informer banner below
 * it. onCreateViewHolder inflates one layout and wraps its root, cell and informer into a holder.
 * onBindViewHolder fills the cell from the row's AccountUiModel, connects the banner link to
 * informerCallback and sets the cell's click action. Rows come from the ListAdapter's current list
 * through getItem, and diffCallback compares old and new lists.
 */
package bankaccounts

import accounts.AccountType
import uihelpers.ViewUtils
import click.setClickAction
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.cell.state.CellAccessory
import app.cell.state.CellSize
import app.cell.state.CellTextStyle
import app.chat.list.ItemDiffCallback
import app.currency2.CurrencyFormatter
import app.holder2.PayloadHolder
import app.location4.LambdaDispatcher
import app.scenario3.IconBinder
import app.sheet.CameraSupport
import app.transfer.ui.ViewClickHandler
import app.ui.actions.CallbackHolder
import android.view.LayoutInflater
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import payments.model.AccountUiModel

/**
 * informerCallback receives the account's enabledCurrency and id when a banner link is tapped.
 */
class BankAccountAdapter(
    val onClickListener: CallbackHolder,
    private val informerCallback: AccountType
) : ListAdapter<AccountUiModel, BankAccountViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = ItemDiffCallback(11)
    }

    override fun onBindViewHolder(holder: BankAccountViewHolder, position: Int) {
        val item = getItem(position)!!
        val binding = holder.binding
        
        (binding.tertiary as DsCellSelector).apply {
            setHasObject(true)
            setHasDivider(false)
            
            // A null isEnabled counts as disabled, so only an explicit true gives the DEFAULT
            // state.
            val isEnabled = item.item.isEnabled == true
            setState(if (isEnabled) CellAccessory.DEFAULT else CellAccessory.DISABLED)
            setObjectType(CellTextStyle.BADGE)
            setBackgroundColor(item.backgroundColor)
            
            val iconUrl = item.item.iconUrl
            // The avatar is cleared when there is no URL, so a recycled cell does not keep the
            // icon of the account it showed before.
            if (iconUrl != null) {
                setStartAvatar(IconBinder.avatarFromUrl(iconUrl))
            } else {
                setStartAvatar(null)
            }
            
            setMainText(item.item.title)
            
            // Accounts of type "domestic-card" get no amount on the right; every other type shows
            // totalAmount formatted in its own currency.
            if (item.item.type != "domestic-card") {
                setRightContent(CellSize.TEXT)
                val currencyCode = CameraSupport.currencyOf(item.item.currency)
                setEndText(CurrencyFormatter.formatCurrency(item.item.totalAmount, currencyCode, false))
            }
            
            setChecked(item.isSelected)
        }
        
        // The informer is filled only for items with a banner. Its link callback reads
        // enabledCurrency with !!, so it throws if an account with a banner has no currency.
        item.item.banner?.let { banner ->
            val value = ViewUtils.toInformerData(banner)
            
            val secondary = binding.secondary as DsInformer
            ViewUtils.prepare(secondary)
            secondary.setData(value)
            
            secondary.setOnLinkClickListener {
                val callback = holder.adapter.informerCallback
                val bankAccount = item.item
                callback.invoke(bankAccount.enabledCurrency!!, bankAccount.id)
            }
        }
        
        // A new click handler is built on every bind, so the action refers to the item now bound
        // at this position.
        val clickListener = ViewClickHandler(23, this, item)
        
        (binding.tertiary as DsCellSelector).setClickAction(LambdaDispatcher(clickListener, 28) as (View) -> Unit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankAccountViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.ds_item_cell_selector, parent, false)
        
        var resId: Int
        val cellDefault = ViewBindings.findChildViewById<DsCellSelector>(view, R.id.ds_cell_selector_account)
        
        // When a lookup fails, resId holds the id of the missing view. If the cell is absent it is
        // ds_cell_selector_account; if the cell exists but the informer does not, it is
        // information_informer. Either way the code falls through to the throw.
        if (cellDefault != null) {
            resId = R.id.information_informer
            val informer = ViewBindings.findChildViewById<DsInformer>(view, R.id.information_informer)
            
            if (informer != null) {
                val binding = PayloadHolder(24, view as ConstraintLayout, cellDefault, informer)
                return BankAccountViewHolder(this, binding)
            }
        } else {
            resId = R.id.ds_cell_selector_account
        }
        
        // The message carries the resource name rather than the numeric id, so the missing view
        // can be identified.
        val resourceName = view.resources.getResourceName(resId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
