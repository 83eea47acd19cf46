/*
 * A plain text view that also carries an Agreement and a TextStyle; both start null and nothing
 * here reads them.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dq0.Agreement
import dq0.TextStyle

class OPayPersonalAgreementWidget(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    var agreement: Agreement? = null
    var textStyle: TextStyle? = null
}
