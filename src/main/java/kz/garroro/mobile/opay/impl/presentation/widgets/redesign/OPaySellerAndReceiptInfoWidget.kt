/*
 * Lays out seller and receipt information. The constructor inflates
 * opay_seller_and_receipt_info_widget and builds a binding from four required views: the seller
 * cell, the receipt island, a divider and the receipt table. If any of them is absent, it throws a
 * NullPointerException naming the first missing view. The widget also holds a CounterActions
 * listener, which setListener stores and onDetachedFromWindow clears.
 */
package kz.garroro.mobile.opay.impl.presentation.widgets.redesign

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ChangePasswordBinding
import app.carousel.CounterActions
import app.core2.ViewFinder
import kz.garroro.core.ui.design_system.core_components.DsDivider
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import kz.garroro.core.ui.design_system.core_components.table.view.DsTableRecycler
import kz.garroro.mobile.opay.impl.R

class OPaySellerAndReceiptInfoWidget(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private val binding: ChangePasswordBinding
    internal var listener: CounterActions? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.opay_seller_and_receipt_info_widget, this)
        binding = run {
            // missingId is updated before each lookup, so the error message names the view that
            // failed rather than the first in the chain.
            var missingId = R.id.sellerInfoText
            val sellerInfoText: DsCellIcon? = ViewFinder.findView(this, missingId)
            if (sellerInfoText != null) {
                missingId = R.id.receiptCellsIsland
                val receiptCellsIsland: DsIsland? = ViewFinder.findView(this, missingId)
                if (receiptCellsIsland != null) {
                    missingId = R.id.dsDivider
                    val dsDivider: DsDivider? = ViewFinder.findView(this, missingId)
                    if (dsDivider != null) {
                        missingId = R.id.receiptList
                        val receiptList: DsTableRecycler? = ViewFinder.findView(this, missingId)
                        if (receiptList != null) {
                            // Reached only when all four views exist; the divider is passed into
                            // the binding along with the other three.
                            return@run ChangePasswordBinding(
                                this, sellerInfoText, receiptCellsIsland, dsDivider, receiptList, 28
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Because the listener is cleared here, setListener has to be called again after the
        // widget is reattached.
        listener = null
    }

    fun setListener(listener: CounterActions) {
        this.listener = listener
    }
}
