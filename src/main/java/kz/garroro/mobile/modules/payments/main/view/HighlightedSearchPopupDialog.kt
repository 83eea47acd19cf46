/*
 * Shows a popup about the highlighted payment search and logs a display event when its view is
 * created. Pressing OK or cancelling marks the highlight as shown in preferences, logs a close
 * event and delivers a Unit result.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.modules.payments.common.analytics.event.CloseHighlightedSearchEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.HighlightedSearchEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger

class HighlightedSearchPopupDialog : ResultDialog<Unit>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment's normal style, so standard dialog framing is kept while the
        // popup theme is applied.
        setStyle(0, R.style.Theme_Garroro_Dialog_Popup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val v = LayoutInflater.from(context).inflate(R.layout.payments_highlighted_search_popup_dialog, container, false)

        v.findViewById<Button>(R.id.ok_button).setOnClickListener {
            AppPreferences.isPaymentSearchHighlightShowed = true
            PaymentsLogger.log(CloseHighlightedSearchEvent())
            fireDialogResult(Unit)
        }

        // Cancelling repeats the OK steps, so the flag is set and the close event logged however
        // the user leaves the dialog.
        setCancelable {
            AppPreferences.isPaymentSearchHighlightShowed = true
            PaymentsLogger.log(CloseHighlightedSearchEvent())
            fireDialogResult(Unit)
        }

        // This runs on every view creation, so a recreated view logs the display event again.
        PaymentsLogger.log(HighlightedSearchEvent())

        return v
    }
}
