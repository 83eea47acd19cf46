/*
 * Shows a QR bill in a card. It sets the title, an optional icon, subtitle, details, the amount in
 * tenge, an optional paid note and a divided list of line items. Everything is filled from one
 * QrBillItem in a single setData call, which also accepts null.
 */
package kz.garroro.feature_qr.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import extensions.hide
import extensions.show
import dv.QrBillBinding
import fk.AppHolder
import iv.QrBillItem
import jo.MoneyFormat
import jo.MoneyFormatter
import k7.ItemDividerDecoration
import tr.QrBillItemsAdapter
import java.math.BigDecimal

class QrBillWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val view = QrBillBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * With null, the title and icon keep their earlier state. Subtitle and details are cleared,
     * the amount shows zero and the paid note is hidden.
     */
    fun setData(qrBillItem: QrBillItem?) {
        if (qrBillItem != null) {
            view.titleView.text = qrBillItem.title
            val icon = view.targetIconUrl
            val iconUrl = qrBillItem.iconUrl
            if (!iconUrl.isNullOrBlank()) {
                icon.visibility = View.VISIBLE
                AppHolder.loadIcon(icon, iconUrl)
            } else {
                icon.visibility = View.GONE
            }
        }
        view.subtitleView.text = qrBillItem?.subtitle
        view.detailsView.text = qrBillItem?.details
        // A missing amount is formatted as BigDecimal.ZERO in tenge, so the amount field never
        // shows blank text.
        view.amountView.text = MoneyFormatter.format(qrBillItem?.amount ?: BigDecimal.ZERO, MoneyFormat.TENGE, false)
        val paidDescriptionView = view.paidDescription
        val paidDescription = qrBillItem?.paidDescription
        if (paidDescription != null) {
            paidDescriptionView.show()
            paidDescriptionView.text = paidDescription
        } else {
            paidDescriptionView.hide()
        }

        // Each call sets a fresh layout manager and adapter, so the list shows only the items from
        // this call.
        view.itemsList.apply {
            layoutManager = LinearLayoutManager(context)
            // Turning off motion-event splitting stops a multi-finger touch from reaching two rows
            // at once.
            setMotionEventSplittingEnabled(false)
            adapter = QrBillItemsAdapter(1).apply {
                setItems(qrBillItem?.items)
            }
            addItemDecoration(ItemDividerDecoration(context))
        }
    }
}
