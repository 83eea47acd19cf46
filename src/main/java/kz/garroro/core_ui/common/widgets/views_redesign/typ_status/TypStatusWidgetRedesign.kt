/*
 * Shows a payment result banner inside an island. setData copies the fields of a PaymentRequest
 * onto the banner, turning each section on when its value is present. The listener and corner
 * rounding are not used.
 */
package kz.garroro.core_ui.common.widgets.views_redesign.typ_status

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.banners.OfferContent
import app.carousel.CounterActions
import app.core2.ViewFinder
import app.request2.PaymentRequest
import app.ui.contract.ContentView
import ui.input.TypStatusBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsResultBanner
import kz.garroro.core_ui.R

class TypStatusWidgetRedesign : ConstraintLayout, ContentView {

    internal val binding: TypStatusBinding

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_typ_status_redesign, this, false)
        addView(view)
        val island = view as DsIsland
        val banner = ViewFinder.findChildViewById(view, 2131362506) as DsResultBanner?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362506))
        // The root must be a DsIsland, and a missing banner makes construction throw, as in the
        // sibling widgets.
        binding = TypStatusBinding(19, island, banner)
    }

    override fun setData(data: OfferContent) {
        // Content of any other type leaves the banner unchanged.
        if (data is PaymentRequest) {

            // Each section is shown only when its value is non-null, and no flag is ever set back
            // to false, so sections shown by earlier data stay visible.
            with (binding.second as DsResultBanner) {
                data.title?.let { setTitle(it) }

                data.description?.let {
                    hasDescription = true
                    setDescription(it)
                }

                // Both fields write the same description, so when both are present
                // amountDescription wins. For example, description "Paid" with amountDescription
                // "Fee" shows "Fee".
                data.amountDescription?.let {
                    hasDescription = true
                    setDescription(it)
                }

                // The amount goes to the accent text and the amount in currency to the regular
                // text, each enabling its own section.
                data.amount?.let {
                    hasAccentText = true
                    setAccentText(it)
                }

                data.amountInCurrency?.let {
                    hasRegularText = true
                    setRegularText(it)
                }
            }
        }
    }

    override fun setActionsEnabled(hasRadiusTop: Boolean, hasRadiusBottom: Boolean) {
        //no-op
    }

    override fun setListener(listener: CounterActions?) {
        //no-op
    }
}
