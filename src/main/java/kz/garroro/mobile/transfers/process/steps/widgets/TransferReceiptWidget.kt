/*
 * Displays one receipt line, a title and a value, on a white ConstraintLayout. The whole row is
 * made clickable through an ActionClickListener built from the row and its TransferReceiptExt.
 */
package kz.garroro.mobile.transfers.process.steps.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.transfers.R
import app.ui.listeners2.ActionClickListener
import app.contract2.Marker
import app.transfer.model3.TransferReceiptExt

class TransferReceiptWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val titleView: TextView
    val valueView: TextView

    var listener: Marker? = null

    init {
        View.inflate(context, R.layout.w_transfer_receipt, this)

        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        titleView = findViewById(R.id.titleView)
        valueView = findViewById(R.id.valueView)
    }

    /**
     * internal, so only code in the same module can bind it; each call replaces both texts and the
     * click listener.
     */
    internal fun setData(data: TransferReceiptExt) {

        titleView.apply { text = data.title }
        valueView.apply { text = data.description }

        setOnClickListener(ActionClickListener(4, this, data))

    }

}
