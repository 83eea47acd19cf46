/*
 * Binds a PaymentRequest to a status card with a title, the amount, the amount in currency and an
 * amount description; any other OfferContent is ignored. The four text views are found once in
 * init and reused on each setData. Both setListener and setActionsEnabled do nothing, so the card
 * reacts to no input.
 */
package kz.garroro.core_ui.common.widgets.views.typ_status

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.banners.OfferContent
import app.carousel.CounterActions
import app.ui.dialog.ViewUtils as VisibilityUtils
import kz.garroro.core_ui.R
import app.request2.PaymentRequest
import app.ui.contract.ContentView

class TypStatusWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), ContentView {

    private val titleView: TextView
    private val descriptionView: TextView
    private val amountView: TextView
    private val footerView: TextView

    init {
        inflate(context, R.layout.item_typ_status, this)

        titleView = findViewById(R.id.tvTitle)
        descriptionView = findViewById(R.id.tvDescription)
        amountView = findViewById(R.id.amount)
        footerView = findViewById(R.id.amountDescription)
    }

    override fun setActionsEnabled(
        isEnabled: Boolean,
        animate: Boolean
    ) {}

    override fun setData(data: OfferContent) {
        if (data is PaymentRequest) {
            data.title?.let {
                VisibilityUtils.show(titleView)
                titleView.text = it
            }

            // Only this view is hidden when its value is missing: a null or empty amount hides
            // descriptionView. A null title, amountInCurrency or amountDescription leaves its view
            // as it was.
            val amount = data.amount
            if (!amount.isNullOrEmpty()) {
                VisibilityUtils.show(descriptionView)
                descriptionView.text = amount
            } else {
                descriptionView.isVisible = false
            }

            data.amountInCurrency?.let {
                VisibilityUtils.show(amountView)
                amountView.text = it
            }

            data.amountDescription?.let {
                VisibilityUtils.show(footerView)
                footerView.text = it
            }
        }
    }

    override fun setListener(listener: CounterActions?) {
    }
}
