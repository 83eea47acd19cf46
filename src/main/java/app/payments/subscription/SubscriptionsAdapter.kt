/*
 * Binds SubscriptionItem rows into PaymentDataView cells of the redesigned subscriptions widget.
 * Each holder keeps a reference to the adapter, so binding reads the widget from it. Binding
 * converts the item into a CellPaymentUiModel and wires the row click and the end-icon click to
 * the widget together with the item. List diffing goes through ItemDiffCallback(1).
 */
package app.payments.subscription

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.barcode.SubscriptionItem
import app.barcode.SubscriptionKind
import app.callbacks.ClickHandler
import app.chat.list.ItemDiffCallback
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.scenario3.IconBinder
import kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.SubscriptionsWidgetRedesign
import payment.cell.CellPaymentUiModel
import image.ImageViewUiModel as Account2
import ui.payment.PaymentDataView

internal class SubscriptionsAdapter(val redesign: SubscriptionsWidgetRedesign) :
    ListAdapter<SubscriptionItem, SubscriptionViewHolder>(ItemDiffCallback(1) as androidx.recyclerview.widget.DiffUtil.ItemCallback<SubscriptionItem>) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val binding = PaymentDataView(parent.context)
        return SubscriptionViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val item: SubscriptionItem = getItem(position)

        val redesign = holder.adapter.redesign

        val iconUrl = item.iconUrl
        // A missing iconUrl gives an icon model with a null source instead of resolving a URL.
        val icon = Account2(if (iconUrl != null) IconBinder.resolveUrl(iconUrl) else null)
        val amount = item.amount
        // Amounts are always formatted in Currency.DEFAULT; a null amount leaves the amount text
        // null.
        val amountText = if (amount != null) CurrencyFormatter.formatCurrency(amount, Currency.DEFAULT, false) else null
        val labelText = item.badge?.title
        // Fake subscriptions get a different end icon than real ones
        val endIconRes = when (item.type) {
            SubscriptionKind.FAKE -> 2131231182
            else -> 2131231513
        }
        val endIcon = Account2(null, endIconRes)

        val paymentUiModel = CellPaymentUiModel(item.name, icon, item.description, amountText, labelText, endIcon)
        holder.binding.data = paymentUiModel

        holder.binding.setOnClickListener(ClickHandler(22, redesign, item))

        // Both kinds report the end-icon click to the same widget with the item; the mode is 0 for
        // FAKE items and 1 otherwise.
        val onEndIconClickListener = when (item.type) {
            SubscriptionKind.FAKE -> WidgetCallback(redesign, item, 0) as () -> Unit
            else -> WidgetCallback(redesign, item, 1) as () -> Unit
        }
        holder.binding.setOnEndIconClickListener(onEndIconClickListener)
    }
}
