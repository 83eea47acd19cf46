/*
 * Fills an inflated transfer receipt layout from a TransferReceiptData in one bind call, with a
 * forShare flag that switches it to the variant used for sharing. The recipient block sets the
 * header text and icon. The status label supplies the background and text colours, the foreign and
 * transfer amounts, the label and the divider flag. The receipt details feed a list, and the same
 * label and amount build the layout's accessibility description.
 */
package kz.garroro.domestic_transfers.legacy_transfers.presentation.views.components

import app.masking.ViewUtils
import app.list2.ItemListAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import binding.TransferHistoryBinding
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.alert.DividerItemDecoration as ItemDecoration
import app.scenario3.IconBinder
import java.math.BigDecimal
import transfer.action.DetailItem
import transfer.action.TransferReceiptData
import app.scenario3.loadIconWithListener

class TransfersBillLayoutWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }

    val view: TransferHistoryBinding

    init {
        view = TransferHistoryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(billData: TransferReceiptData?, forShare: Boolean) {
        billData?.let {
            it.recipient?.let { amountData ->
                view.emptyContainer.visibility = View.VISIBLE

                // In share mode titleForShare wins and title is the fallback, so a null
                // titleForShare still shows the regular title.
                view.amountText.text = if (forShare) {
                    amountData.titleForShare ?: amountData.title
                } else {
                    amountData.title
                }


                val iconUrl = amountData.iconUrl
                // A null or blank URL skips loading entirely, leaving the icon view as the layout
                // defines it.
                if (!iconUrl.isNullOrBlank()) {
                    view.statusIcon.let { icon ->
                        icon.loadIconWithListener(IconBinder.toIconSource(iconUrl)) {}
                        // The icon is loaded even in share mode but is then hidden with GONE, so
                        // it takes no space in the shared image.
                        icon.visibility = if (forShare) GONE else VISIBLE
                    }
                }
            }
        }

        view.dateText.text = billData?.title

        view.layout.apply {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed colour here fails the whole bind.
            billData?.statusLabel?.backgroundColor?.let {
                setBackgroundColor(Color.parseColor(it))
            }
        }

        listOf(view.subtitleText, view.footerText, view.titleText).let { textViews ->
            billData?.statusLabel?.textColor?.let { colorStr ->
                textViews.forEach { it.setTextColor(Color.parseColor(colorStr)) }
            }
        }


        // The foreign amount is only shown when it is present
        view.titleText.apply {
            // Only a non-null foreign amount changes the text and visibility, and a missing
            // currency defaults to KZT.
            billData?.statusLabel?.foreignAmount?.let {
                text = CurrencyFormatter.formatCurrency(
                    it,
                    billData?.statusLabel?.foreignAmountCurrency ?: Currency.KZT,
                    true
                )
                visibility = View.VISIBLE
            }
        }
        view.footerText.text = billData?.statusLabel?.label
        // A null amount is formatted as zero, for example BigDecimal.ZERO in KZT, rather than
        // leaving the text empty.
        view.subtitleText.text =
            CurrencyFormatter.formatCurrency(
                billData?.statusLabel?.transferAmount ?: BigDecimal.ZERO,
                billData?.statusLabel?.transferCurrency ?: Currency.KZT, true
            )


        view.list.apply {
            layoutManager = LinearLayoutManager(context)
            isMotionEventSplittingEnabled = false
            adapter = ItemListAdapter(2).apply {
                // Share mode drops items flagged shouldHideInShare and turns null details into an
                // empty list, while normal mode substitutes one blank DetailItem.
                list = if (forShare) {
                    (billData?.receiptDetails ?: emptyList()).filter { !it.shouldHideInShare }
                } else {
                    billData?.receiptDetails ?: listOf(DetailItem("", "", false))
                }
                notifyDataSetChanged()
            }
            addItemDecoration(ItemDecoration(context))
        }

        // The comparison with true treats a null status label or a null flag as false.
        if (billData?.statusLabel?.hasDivider == true) {
            view.middleDivider.visibility = VISIBLE
            view.bottomDivider.visibility = VISIBLE
        }

        view.layout.let {
            // The format resource takes the label and the transfer amount, formatted the same way
            // as subtitleText above.
            val contentDescription = String.format(
                context.getString(2131953072),
                billData?.statusLabel?.label,
                CurrencyFormatter.formatCurrency(
                    billData?.statusLabel?.transferAmount ?: BigDecimal.ZERO,
                    billData?.statusLabel?.transferCurrency ?: Currency.KZT,
                    true
                )
            )
            ViewUtils.setContentDescriptionLocalized(it, contentDescription)
            ViewUtils.setAccessibilityLabel(it, context.getString(2131953071))
        }
    }
}
