/*
 * Inflates the receipt layout into this ConstraintLayout, gathers its views once into a
 * WidgetBinding, and fills them from a Receipt. The constructor inflates first and only then runs
 * bindViews, because the lookups search this view's newly added children. The stored binding is
 * reused by every bind call. bind writes the texts, the icon, an optional recipient name line, the
 * status amount, an optional commission and the details list. isLimited both hides the recipient
 * icon and drops flagged detail rows.
 */
package kz.garroro.mobile.ers.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widgets.binding.WidgetBinding
import ui.accounts.LinkCellAdapter
import app.currency2.Currency
import app.currency2.formatCurrency
import app.alert.DividerItemDecoration as ItemDecoration
import app.scenario3.IconBinder
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.ers.R
import app.receipt2.Receipt
import app.core2.ViewFinder
import java.math.BigDecimal

class ReceiptWidget(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet, 0) {

    /**
     * Assigned once in init; every typed property below reads one of its slots.
     */
    private val vb: WidgetBinding

    // The merged binding (kind 6) holds the views in its slots in the order bindViews passes them.
    private val WidgetBinding.rvDetails get() = container as RecyclerView
    private val WidgetBinding.llReceiver get() = inputView as LinearLayout
    private val WidgetBinding.tvTransactionAmount get() = actionView as TextView
    private val WidgetBinding.divider get() = contentView as View
    private val WidgetBinding.tvStatusAmount get() = textView as AppCompatTextView
    private val WidgetBinding.llReceiverNameLayout get() = iconView as LinearLayout
    private val WidgetBinding.tvRecipientTitle get() = buttonView as TextView
    private val WidgetBinding.tvTransactionTitle get() = messageView as TextView
    /**
     * Holds the IconView found under R.id.cvIcon, not a URL; bind passes it to IconBinder.
     */
    private val WidgetBinding.targetIconUrl get() = layoutView as IconView
    private val WidgetBinding.tvStatusTitle get() = extraView as TextView

    init {
        // Attaching to this makes the layout's views children of this widget, which bindViews
        // needs in order to find them.
        LayoutInflater.from(context).inflate(R.layout.widget_receipt, this)
        vb = bindViews()
    }

    fun bind(receiptData: Receipt, isLimited: Boolean) {
        with(vb) {
            tvTransactionTitle.text = receiptData.title
            llReceiver.visibility = View.VISIBLE
            tvRecipientTitle.text = receiptData.recipient.title
            // The icon is shown before the account check, so a null or blank account leaves it
            // visible and unbound, and isLimited then has no effect on it.
            targetIconUrl.visibility = View.VISIBLE
            val iconUrl = receiptData.recipient.account
            if (!iconUrl.isNullOrBlank()) {
                IconBinder.bind(targetIconUrl, iconUrl)
                targetIconUrl.visibility = if (isLimited) View.GONE else View.VISIBLE
            }
            // A row is added only for a non-null name: a 12sp gray TextView that fills the width,
            // appended to llReceiverNameLayout.
            receiptData.recipient.name
                ?.let { recipientName ->
                    val tvName = TextView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                        gravity = Gravity.CENTER_VERTICAL
                        textSize = 12F
                        setTextColor(resources.getColor(R.color.color_gray))
                        text = recipientName
                    }

                    llReceiverNameLayout.addView(tvName)
                }
            tvStatusTitle.text = receiptData.status.title
            // A missing amount shows as zero and a missing currency falls back to KZT, so this
            // line always writes a value; for example, with amount null and currency null it
            // formats BigDecimal.ZERO in KZT.
            tvStatusAmount.text = (receiptData.status.amount ?: BigDecimal.ZERO).formatCurrency(receiptData.status.currency ?: Currency.KZT, true)
            // Without a commission, the view keeps whatever visibility the layout gives it; with
            // one, it is shown and formatted, and its currency again defaults to KZT.
            receiptData.status.commission
                ?.let { commission ->
                    tvTransactionAmount.isVisible = true
                    tvTransactionAmount.text = commission.formatCurrency(receiptData.status.commissionCurrency ?: Currency.KZT, true)
                }
            rvDetails.apply {
                layoutManager = LinearLayoutManager(context)
                // Disabling splitting keeps a multi-touch gesture from being dispatched to several
                // rows at once.
                isMotionEventSplittingEnabled = false
                val detailsAdapter = LinkCellAdapter(2)
                // When limited, rows whose flag is true are left out: details [a(flag=false),
                // b(flag=true)] show only a.
                val list = if (isLimited) receiptData.details.filter { !it.flag } else receiptData.details
                detailsAdapter.items.addAll(list)
                adapter = detailsAdapter
                addItemDecoration(ItemDecoration(context))
            }
        }
    }

    // Every view of the layout is required; the first missing one is reported by its resource name.
    private fun bindViews(): WidgetBinding {
        fun <T : View> findRequired(id: Int): T =
            ViewFinder.findView<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // llReceipt, ivLogo and tvAmount are looked up only to require that they are present; they
        // are not stored in the binding.
        findRequired<LinearLayout>(R.id.llReceipt)
        val rvDetails = findRequired<RecyclerView>(R.id.rvDetails)
        val llReceiver = findRequired<LinearLayout>(R.id.llReceiver)
        val tvTransactionAmount = findRequired<TextView>(R.id.tvTransactionAmount)
        findRequired<ImageView>(R.id.ivLogo)
        val divider = findRequired<View>(R.id.divider)
        findRequired<TextView>(R.id.tvAmount)
        val tvStatusAmount = findRequired<AppCompatTextView>(R.id.tvStatusAmount)
        val llReceiverNameLayout = findRequired<LinearLayout>(R.id.llReceiverNameLayout)
        val tvRecipientTitle = findRequired<TextView>(R.id.tvRecipientTitle)
        val tvTransactionTitle = findRequired<TextView>(R.id.tvTransactionTitle)
        val targetIconUrl = findRequired<IconView>(R.id.cvIcon)
        val tvStatusTitle = findRequired<TextView>(R.id.tvStatusTitle)
        // The argument order fixes which slot each view lands in, and it must match the casts in
        // the extension properties above, or reading them throws ClassCastException.
        return WidgetBinding(
            this,
            rvDetails,
            llReceiver,
            tvTransactionAmount,
            divider,
            tvStatusAmount,
            llReceiverNameLayout,
            tvRecipientTitle,
            tvTransactionTitle,
            targetIconUrl,
            tvStatusTitle,
            6,
        )
    }
}
