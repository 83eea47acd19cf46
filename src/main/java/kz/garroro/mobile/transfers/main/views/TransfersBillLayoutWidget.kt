/*
 * Fills the inflated bill layout from a TransferReceiptData: the recipient footer, the title,
 * colours and amounts from the status label, a list of receipt details and the accessibility text.
 * The binding is created once in the constructor, and each bindBill call writes into it. The
 * compact flag swaps in the recipient subtitle, hides the status icon and keeps only the details
 * that are not enabled. Every read of the bill is null-safe, so a null bill leaves the footer,
 * colours and dividers as they were and shows a zero KZT amount.
 */
package kz.garroro.mobile.transfers.main.views

import accessibility.setAccessibilityLabel
import accessibility.setAccessibilityText
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.BillListBinding
import app.currency2.Currency as CurrencyCode
import app.currency2.CurrencyFormatter
import app.alert.DividerItemDecoration as BillItemDecoration
import app.scenario3.loadIconWithListener
import app.scenario3.resolveDensityPlaceholders
import java.math.BigDecimal
import app.list2.ItemListAdapter
import app.transfer.model3.ReceiptDetail
import app.transfer.model3.TransferReceiptData

public class TransfersBillLayoutWidget : ConstraintLayout {

    internal val binding: BillListBinding

    public constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, DEFAULT_MODE) {

        val inflater = LayoutInflater.from(context)
        // Attaching to this widget makes the bill views its direct children.
        binding = BillListBinding.inflate(inflater, this, true)
    }

    public val view: BillListBinding
        get() = binding

    public fun bindBill(bill: TransferReceiptData?, compact: Boolean) {

        bill?.recipient?.let {
            binding.footer.visibility = View.VISIBLE
            var recipientTitle = it.title
            if (compact) {
                // Falls back to the title when the subtitle is null.
                recipientTitle = it.subtitle ?: recipientTitle
            }
            binding.amountText.text = recipientTitle
            it.note?.let { icoUrl ->
                if (icoUrl.isNotBlank()) {
                    // A blank note skips the icon entirely. requestLayout runs from the load
                    // listener so the view re-measures once the icon has loaded.
                    binding.statusIcon.loadIconWithListener(
                        url = icoUrl.resolveDensityPlaceholders()
                    ) { requestLayout() }
                    binding.statusIcon.visibility = if (compact) GONE else VISIBLE
                }
            }
        }
        binding.dateText.text = bill?.title
        val labelColors = bill?.statusLabel

        val container = binding.container
        labelColors?.backgroundColor?.let {
            // Color.parseColor throws IllegalArgumentException on strings it cannot parse, so
            // backgroundColor and textColor must be valid colour strings.
            container.setBackgroundColor(Color.parseColor(it))
        }
        val sub = binding.subtitleText
        val secondary = binding.commentText
        val primary = binding.titleText
        labelColors?.textColor?.let {
            primary.setTextColor(Color.parseColor(it))
            secondary.setTextColor(Color.parseColor(it))
            sub.setTextColor(Color.parseColor(it))
        }

        labelColors?.foreignAmount?.let {
            val currencyFormattedStr = CurrencyFormatter.formatCurrency(
                it,
                labelColors.foreignAmountCurrency ?: CurrencyCode.KZT, isIntegral = true
            )
            // A null result leaves the primary text and its visibility as they were before this
            // call.
            if (currencyFormattedStr != null) {
                primary.text = currencyFormattedStr
                primary.visibility = View.VISIBLE
            }
        }

        secondary.text = bill?.statusLabel?.label
        // A missing amount or currency falls back to zero and KZT, so the subtitle is filled even
        // for a null bill.
        sub.text = CurrencyFormatter.formatCurrency(
            bill?.statusLabel?.transferAmount ?: BigDecimal.ZERO,
            bill?.statusLabel?.transferCurrency ?: CurrencyCode.KZT, isIntegral = true
        )
        val avatarGroup = binding.itemList
        with(avatarGroup) {
            layoutManager = LinearLayoutManager(context)
            isMotionEventSplittingEnabled = false
            val adapter = ItemListAdapter(2)
            adapter.list = emptyList<ReceiptDetail>()
            // In compact mode only the details that are not enabled are listed
            val filtered = if (compact) {
                // In this branch the result is never null, so a compact bill with no disabled
                // details shows an empty list rather than the blank row.
                bill?.receiptDetails.orEmpty().filter { !it.enabled }
            } else {
                bill?.receiptDetails
            }
            // Without any details a single blank row is shown
            adapter.list = filtered ?: listOf(ReceiptDetail("", "", false))
            adapter.notifyDataSetChanged()
            this.adapter = adapter
            addItemDecoration(BillItemDecoration(context))
        }
        labelColors?.let {
            // Only an explicit true shows both dividers, and bindBill never sets them back to
            // hidden.
            if (it.hasDivider == true) {
                binding.middleDivider.visibility = View.VISIBLE
                binding.bottomDivider.visibility = View.VISIBLE
            }
        }
        // Uses the same label and formatted amount as the visible texts, so screen readers hear
        // what is shown on screen.
        container.setAccessibilityText(
            String.format(
                context.getString(R.string.transfers__ACC_cell_transfer_status_short),
                bill?.statusLabel?.label,
                CurrencyFormatter.formatCurrency(
                    bill?.statusLabel?.transferAmount
                        ?: BigDecimal.ZERO, bill?.statusLabel?.transferCurrency
                        ?: CurrencyCode.KZT, isIntegral = true
                )
            )
        )
        container.setAccessibilityLabel(context.getString(R.string.transfers__ACC_btn_show_transfer_details))
    }

    public companion object {
        internal const val DEFAULT_MODE = 0

    }
}
