/*
 * Builds a full-width, horizontal, white row from the card-recipient layout and fills its icon and
 * title from an SmpBankData. The child views are looked up once in init, and setData can be called
 * again at any time to rebind them.
 */
package kz.garroro.mobile.transfers.process.smp.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.transfers.R
import smp.data.SmpBankData
import app.scenario3.loadIconUrl

class SmpCardRecipientWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    val iconView: IconView
    val titleView: TextView

    init {
        // Inflation has to come before the findViewById calls below, because both lookups search
        // the children this call adds.
        View.inflate(context, kz.garroro.mobile.transfers.R.layout.d_smp_card_recipient, this)

        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL

        iconView = findViewById(R.id.iconView)
        titleView = findViewById(R.id.titleView)

    }

    fun setData(bankData: SmpBankData) {

        // setData only ever makes the icon and title visible; no path here hides them again.
        iconView.loadIconUrl(bankData.iconUrl)
        iconView.visibility = View.VISIBLE

        titleView.text = bankData.bankName
        titleView.visibility = View.VISIBLE

    }

}
