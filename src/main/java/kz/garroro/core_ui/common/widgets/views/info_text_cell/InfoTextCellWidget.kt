/*
 * Shows a LabelColorPayload as a full-width text cell and ignores other content types. init
 * inflates the layout and caches its TextView, and setData sets the background and, when a label
 * is present, the text. The cell keeps no data, so setListener and setActionsEnabled have nothing
 * to act on.
 */
package kz.garroro.core_ui.common.widgets.views.info_text_cell

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.banners.OfferContent
import app.carousel.CounterActions
import app.label.payload.LabelColorPayload
import app.ui.contract.ContentView
import kz.garroro.mobile.utils.getColorResource
import androidx.core.content.ContextCompat
import kz.garroro.core_ui.R
import html.fromHtml

class InfoTextCellWidget(
    context: Context, 
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), ContentView {

    private val textView: TextView

    override fun setListener(listener: CounterActions?) {
        // No callbacks needed for this simple cell
    }

    /**
     * Does nothing; this cell ignores both flags.
     */
    override fun setActionsEnabled(isActionsEnabled: Boolean, isClicksEnabled: Boolean) {
    }

    init {
        android.view.View.inflate(context, R.layout.core_ui_view_info_text_cell, this)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        val params = LinearLayout.LayoutParams(-1, -2)
        orientation = VERTICAL
        layoutParams = params

        textView = findViewById(R.id.text)
    }

    override fun setData(data: OfferContent) {
        if (data !is LabelColorPayload) return

        // Set background color if provided
        if (data.bgColor != null) {
            setBackgroundColor(data.bgColor.getColorResource())
        } else {
           // A null bgColor falls back to light_blue300.
           setBackgroundColor(ContextCompat.getColor(context, R.color.core_ui_light_blue300))
        }

        val labelText = data.label
        if (labelText != null) {
            textView.setText(fromHtml(labelText))
            // This sets the cell's own visibility, not the TextView's. A null label leaves both
            // the text and the visibility unchanged.
            visibility = android.view.View.VISIBLE
        }
    }
}
