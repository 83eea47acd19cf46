/*
 * Shows a transfer status as a message, a formatted amount and an optional foreign-currency
 * amount, in a padded, smoke-colored vertical block. setData only ever makes views visible, so a
 * view whose value is absent keeps its earlier visibility. It also builds one content description
 * for the block from the message and the amount.
 */
package kz.garroro.mobile.transfers.process.steps.widgets

import app.masking.ViewUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import util.dpToPx
import kz.garroro.mobile.transfers.R
import app.transfer.model3.TransferStatusInfoExt
import java.math.BigDecimal

class TransferStatusInfoWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    val titleView: TextView
    val amountView: TextView
    val secondaryAmountView: TextView

    init {
        View.inflate(context, R.layout.w_transfer_status_info, this)

        setBackgroundColor(ContextCompat.getColor(context, R.color.smoke_100))
        // 16 dp on the left and right and 26 dp on the top and bottom, converted to pixels.
        setPadding(PADDING_HORIZONTAL.dpToPx(), PADDING_VERTICAL.dpToPx(), PADDING_HORIZONTAL.dpToPx(), PADDING_VERTICAL.dpToPx())
        orientation = VERTICAL

        titleView = findViewById(R.id.titleView)
        amountView = findViewById(R.id.amountView)
        secondaryAmountView = findViewById(R.id.secondaryAmountView)
    }

    fun setData(data: TransferStatusInfoExt) {

        data.message?.let { text ->
            titleView.apply {
                this.text = text
                visibility = View.VISIBLE
            }
        }

        val defaultCurrency = Currency.KZT
        val amount = data.transferAmount
        // A null transferCurrency falls back to KZT.
        val currency = data.transferCurrency ?: defaultCurrency
        // Without an amount, the amount view is left untouched.
        if (amount != null) {
            val formattedAmount = CurrencyFormatter.formatCurrency(
                amount,
                currency,
                true
            )

            amountView.apply {
                text = formattedAmount
                visibility = View.VISIBLE
            }
        }

        // Built even when the amount or the message is null. trs_status_cd_goal_amount receives
        // the message first and the formatted amount second.
        val cdAmount = String.format(
            context.getString(R.string.trs_status_cd_goal_amount),
            data.message,
            CurrencyFormatter.formatCurrency(
                amount,
                currency ?: defaultCurrency,
                true
            )
        )
        ViewUtils.setDescription(this, cdAmount)

        // A secondary amount is considered only when a foreign currency is present.
        data.foreignAmountCurrency?.let { foreignCurrency ->

            val foreignAmount = data.foreignAmount
            // Only an amount equal to zero is skipped. compareTo ignores scale, so 0.00 counts as
            // zero and is skipped, while 12.50 is shown. A null amount is still formatted.
            if (foreignAmount == null || foreignAmount.compareTo(BigDecimal.ZERO) != 0) {
                val formattedForeignAmount = CurrencyFormatter.formatCurrency(
                    foreignAmount,
                    foreignCurrency,
                    true
                )

                secondaryAmountView.apply {
                    text = formattedForeignAmount
                    visibility = View.VISIBLE
                }
            }
        }

    }

    companion object {
        private const val PADDING_HORIZONTAL = 16
        private const val PADDING_VERTICAL = 26
    }

}
