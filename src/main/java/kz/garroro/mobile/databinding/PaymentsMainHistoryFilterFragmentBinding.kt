/*
 * Finds the filter screen's check boxes and the period label, text and arrow once by id at
 * construction. Each time act is assigned, it looks up the six rows and the apply button and
 * points their taps at that act.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct

/**
 * Views of payments_main_history_filter_fragment (payment history filter: fixed periods, a custom
 * period and the apply button); setting act joins the rows and the button to its handlers.
 */
class PaymentsMainHistoryFilterFragmentBinding private constructor(val root: View) {
    val weekCheck: CheckBox = root.findViewById(R.id.week_check)
    val monthCheck: CheckBox = root.findViewById(R.id.month_check)
    val quarterCheck: CheckBox = root.findViewById(R.id.quarter_check)
    val halfYearCheck: CheckBox = root.findViewById(R.id.half_year_check)
    val yearCheck: CheckBox = root.findViewById(R.id.year_check)
    val periodCheck: CheckBox = root.findViewById(R.id.period_check)
    val periodLabel: TextView = root.findViewById(R.id.period_label)
    val periodText: TextView = root.findViewById(R.id.period_text)
    val periodArrowImage: ImageView = root.findViewById(R.id.period_arrow_image)

    var act: HistoryFilterFragmentAct? = null
        set(value) {
            // Each assignment replaces all seven listeners. They capture value, so assigning null
            // leaves the views clickable but taps do nothing.
            field = value
            // Row taps only call the act; nothing here changes the check boxes.
            root.findViewById<View>(R.id.week_row).setOnClickListener { value?.onSelectWeek() }
            root.findViewById<View>(R.id.month_row).setOnClickListener { value?.onSelectMonth() }
            root.findViewById<View>(R.id.quarter_row).setOnClickListener { value?.onSelectQuarter() }
            root.findViewById<View>(R.id.half_year_row).setOnClickListener { value?.onSelectHalfYear() }
            root.findViewById<View>(R.id.year_row).setOnClickListener { value?.onSelectYear() }
            root.findViewById<View>(R.id.period_row).setOnClickListener { value?.onWillSelectPeriod() }
            // The apply button reports to the same act as the rows, the one assigned last.
            root.findViewById<View>(R.id.apply_button).setOnClickListener { value?.onApplyFilter() }
        }

    companion object {
        /**
         * Inflates detached, so root is the fragment layout's own view; it is added to parent only
         * when asked and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PaymentsMainHistoryFilterFragmentBinding(inflater.inflate(R.layout.payments_main_history_filter_fragment, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
