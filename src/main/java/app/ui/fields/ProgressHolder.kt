/*
 * Shows a month-and-year date with an optional description line and reports each newly shown date
 * to dateChangeListener. Errors are shown by switching rootLayout's background between two
 * drawable resources, one set in setError and one in clear. The date is formatted with the locale
 * read from the payments SDK's locale manager.
 */
package app.ui.fields

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.date.DateUtils2
import errors.ErrorHandler
import app.list.ValuePair
import app.ui.focus.ErrorDisplay
import java.util.Date
import auth.core.LocaleManager
import app.payment.model.EditMode
import payments.PaymentsSdk

class ProgressHolder(ctx: Context?) : LinearLayout(ctx), ErrorDisplay<Date> {
    lateinit var descriptionDate: TextView
    lateinit var line: View
    var dateView: TextView? = null
    var descriptionText: String? = null
    var minDate: Date? = null
    var maxDate: Date? = null
    var editMode: EditMode? = null
    var dateChangeListener: ((ValuePair<*, *>) -> Unit)? = null
    lateinit var errorHandler: ErrorHandler
    lateinit var rootLayout: LinearLayout

    override fun clear() {
        rootLayout.setBackgroundResource(2131231012)
    }

    override fun setBackground(background: Int) {
    }

    open fun setDescriptionDate(text: String?) {
        // The description and the separator line are made visible together, even when the text is
        // null.
        descriptionDate.text = text
        descriptionDate.visibility = View.VISIBLE
        line.visibility = View.VISIBLE
    }

    override fun setError(error: String?) {
        rootLayout.setBackgroundResource(2131231049)
    }

    override fun getFieldValue(): Date? = null
    override fun setFieldValue(date: Date?) {
            // A null date returns early, which leaves the previous text in place and fires no
            // listener.
            if (date == null) {
                return
            }

            // Shown as the month name followed by the year.
            dateView?.text = DateUtils2.formatDateWithLocale(
                date,
                "LLLL yyyy",
                (PaymentsSdk.getComponent().localeManager as LocaleManager).readLocale().toLocale()
            )
            // The text color is set on every call. The listener receives ValuePair(this, date)
            // only after the text has been updated.
            dateView?.setTextColor(ContextCompat.getColor(this.getContext(), 2131099838))
            val listener = this.dateChangeListener
            if (listener != null) {
                listener(ValuePair(this, date))
            }
        }
}
