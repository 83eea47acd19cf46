/*
 * RecyclerView view holder for a transfer cell placed inside an island view. A static helper
 * formats a price string for display, and showCaption switches the cell's right side to an end
 * caption with an indication icon.
 */
package app.ui.cell2

import app.binding.TransferCellBinding
import app.binding.island
import app.binding.transferCell
import app.cell.state.CellTextAlign
import html.fromHtml
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.DsCellTransfer

class TransferCellHolder(val binding: TransferCellBinding) : BlockViewHolderBase(binding.island as DsIsland) {

    companion object {

        fun formatPrice(price: String, currency: Currency?): CharSequence {
            // A numeric string such as "1500.50" parses to a BigDecimal and goes through
            // CurrencyFormatter. Text such as "from 100" fails to parse and is instead joined with
            // the currency symbol and rendered as HTML.
            val balanceAmount = price.toBigDecimalOrNull()
            return if (balanceAmount != null) {
                CurrencyFormatter.formatCurrency(balanceAmount, currency, true)
            } else {
                "$price ${currency?.symbol}".fromHtml()
            }
        }
    }

    fun showCaption(text: String) {
        (binding.transferCell as DsCellTransfer).run {
            // The right content mode is set before the caption text and icon are applied.
            rightContent = CellTextAlign.SECONDARY_TEXT_CAPTION
            hasIndicationIcon = true
            setEndCaptionText(text)
            setIndicationIcon(2131231258)
        }
    }
}
