/*
 * Shows a labelled table of detail rows. init inflates widget_info_container, keeps its label and
 * TableLayout, and picks their background from the edit mode. setValue then adds one TableRow per
 * DetailRow whose label and value are both non-empty, and a row with a mask shows the value
 * formatted through MaskedString.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.widgets.FormatTextView
import kz.garroro.mobile.view.widgets.MaskedString

class InfoField : LinearLayout {

    private lateinit var infoLabel: TextView
    internal lateinit var detailContainer: TableLayout

    /**
     * This constructor passes no edit mode, so the view gets the normal foreground background.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, editMode: EditMode) : super(context) {
        init(context, editMode)
    }

    fun init(context: Context, editMode: EditMode? = null) {
        inflate(context, R.layout.widget_info_container, this)

        val infoContainer = getChildAt(0) as LinearLayout
        infoLabel = infoContainer.getChildAt(0) as TextView
        detailContainer = infoContainer.getChildAt(1) as TableLayout

        // A null mode and every mode except DISABLED fall into the else branch and use the normal
        // foreground colour.
        when (editMode) {
            EditMode.DISABLED -> {
                infoContainer.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                detailContainer.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
            }
            else -> {
                infoContainer.setBackgroundResource(R.color.colorForeground)
                detailContainer.setBackgroundResource(R.color.colorForeground)
            }
        }
    }

    /**
     * Rows are only appended and none are removed, so calling this twice keeps the rows from the
     * first call.
     */
    fun setValue(value: List<DetailRow>) {
        for (field in value) {
            // A row such as ("Fee", "", null) is skipped by the next check, so it adds nothing to
            // the table.
            if (field.label.isNullOrEmpty()) continue
            if (field.value.isNullOrEmpty()) continue

            // The row is inflated with no parent, so it is not attached by inflation and is added
            // to the table only by the addView call below.
            inflate(context, R.layout.widget_info_row, null).also {
                (it as TableRow).apply {
                    (getChildAt(0) as TextView).text = field.label
                    (getChildAt(1) as FormatTextView).apply {
                        // With a mask, the raw value goes into MaskedString and its maskedText is
                        // shown; otherwise the value is shown unchanged.
                        if (field.mask != null) {
                            val value = MaskedString(field.mask!!)
                            value.text = field.value
                            text = value.maskedText
                        } else {
                            text = field.value
                        }
                    }
                }
                detailContainer.addView(it)
            }
        }
    }

    fun setLabel(label: String?) {
        infoLabel.text = label
    }

    /**
     * One table entry. A null or empty label or value drops the entry, and mask may be null.
     */
    data class DetailRow(val label: String?, val value: String?, val mask: String?)
}
