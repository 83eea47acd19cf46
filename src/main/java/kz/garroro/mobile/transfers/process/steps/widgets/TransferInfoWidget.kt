/*
 * Shows a white, vertical block whose single text view renders the HTML in
 * TransferInfoExt.description.
 */
package kz.garroro.mobile.transfers.process.steps.widgets

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.garroro.mobile.transfers.R
import app.transfer.model3.TransferInfoExt

class TransferInfoWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    val textView: TextView

    init {
        View.inflate(context, R.layout.w_transfer_info, this)

        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        orientation = VERTICAL

        textView = findViewById(R.id.textLabel)
    }

    fun setData(data: TransferInfoExt) {
        // Each CRLF pair becomes <br> because HTML rendering collapses raw line breaks; a lone \n
        // is not converted. The two-argument Html.fromHtml needs API 24 or higher.
        val description = data.description.replace("\r\n", "<br>")

        val spanned = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)

        textView.text = spanned
    }

}
