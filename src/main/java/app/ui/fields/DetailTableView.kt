/*
 * Renders a titled table of label/value rows. setValue inflates one TableRow per usable DetailRow
 * and appends it to detailContainer, and setLabel sets the heading text. infoLabel and
 * detailContainer are lateinit, so they must be assigned before either setter runs. A value
 * without a mask is shown as formatted HTML with a link listener, and a masked value is shown
 * through MaskFormatter.
 */
package app.ui.fields

import android.widget.LinearLayout

class DetailTableView(context: android.content.Context) : LinearLayout(context) {

    lateinit var infoLabel: android.widget.TextView
    lateinit var detailContainer: android.widget.TableLayout

    @JvmField
    var detailClickCallback: ((String) -> Unit)? = null

    fun setDetailClickCallback(callback: ((String) -> Unit)?) {
        detailClickCallback = callback
    }

    fun setLabel(label: String?) {
        infoLabel.text = label
    }

    fun setValue(value: List<DetailRow>) {
        for (row in value) {
            // A row is skipped when its label is empty or its value is null or empty. A null label
            // throws here because of the !! assertion.
            if (row.label!!.length == 0) continue
            val rowValue = row.value
            if (rowValue == null || rowValue.length == 0) continue

            val view = android.view.View.inflate(
                context,
                2131559267,
                null
            )
            val tableRow = view as android.widget.TableRow
            (tableRow.getChildAt(0) as android.widget.TextView).text = row.label
            (tableRow.getChildAt(1) as kz.garroro.core_base.views.FormatTextView).apply {
                text = rowValue
                val mask = row.mask
                if (mask == null) {
                    text = html.HtmlFormatter.format(rowValue)
                    app.links.ContextUtils.setOnLinkClickListener(this, ArrestedListener(this@DetailTableView, 1))
                    setLinkTextColor(
                        androidx.core.content.ContextCompat.getColor(
                            rootView.context,
                            2131099970
                        )
                    )
                } else {
                    val maskFormatter = app.ui.widgets.MaskFormatter(mask)
                    maskFormatter.applyText(rowValue)
                    text = maskFormatter.getRawValue()
                }
            }
            // Rows are only appended, so calling setValue twice adds the new rows after the
            // existing ones instead of replacing them.
            detailContainer.addView(tableRow)
        }
    }
}
