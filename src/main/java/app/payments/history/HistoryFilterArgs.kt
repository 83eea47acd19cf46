/*
 * Carries an optional date range filter and an optional title together with a Context.
 */
package app.payments.history

import android.content.Context
import app.barcode.DateRange

class HistoryFilterArgs(val filter: DateRange?,
                        val title: String?,
                        val context: Context) {

}
