/*
 * Shows a dialog that reads a bank card over NFC while it is in the foreground. onCreateView takes
 * the analytics data from the fragment arguments and sets the texts, choosing between two sets of
 * string resources based on the flow's useLocalized flag. onResume turns on NFC dispatch and, if
 * the activity returns an intent, reads the card from it. Success is sent to analytics, passed to
 * the activity as a result, and closes the dialog. Two known error codes change the texts instead.
 * onPause turns dispatch off, so scanning only happens while the dialog is resumed.
 */
package kz.garroro.mobile.common.cardscan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanInfo
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.NfcScanDialogBinding

class NfcScanDialog : BaseDialog() {
    /**
     * Default value, kept when the arguments do not contain analytics data.
     */
    private var analytics: AnalyticsData = AnalyticsData()

    companion object {
        private const val ARGS_CARD_SCAN_ANALYTICS = "kz.garroro.mobile.NfcScanDialog#AncestorCategory"

        // Puts the analytics data in the arguments bundle under the key that onCreateView reads
        // back.
        fun create(analytics: AnalyticsData): NfcScanDialog {
            return NfcScanDialog().apply {
                arguments = Bundle().apply { putParcelable(ARGS_CARD_SCAN_ANALYTICS, analytics) }
            }
        }
    }

    private val flow by Flow.FlowDelegate<Flow>(Flow::class.java)

    private lateinit var bindings: NfcScanDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, state)

        // Falls back to the current default if there are no arguments or the key is missing.
        analytics = arguments?.getParcelable<AnalyticsData>(ARGS_CARD_SCAN_ANALYTICS) ?: analytics


        bindings = NfcScanDialogBinding.inflate(inflater, container, false)
        // Cancelling and the cancel button both pop the fragment, so no result is delivered on
        // either path.
        setCancelable {
            baseActivity?.popFragment()
        }
        bindings.cancel.setOnClickListener {
            baseActivity?.popFragment()
        }
        // Tapping outside does not close the dialog, so it can only be left through the cancel
        // paths.
        dialog?.setCanceledOnTouchOutside(false)
        // A null flow counts as not localized, so the plain resources (scan_nfc and the rest) are
        // used.
        bindings.titleLabel.text = getString(if (flow?.useLocalized==true) R.string.common_scan_nfc else R.string.scan_nfc)
        bindings.messageLabel.text = getString(if (flow?.useLocalized==true) R.string.common_description_nfc else R.string.description_nfc)
        bindings.cancel.text = getString(if (flow?.useLocalized==true) R.string.common_cancel else R.string.cancel)
        return bindings.root
    }

    override fun onResume() {
        super.onResume()
        baseActivity?.let { act ->
            NfcCardScanner.enableDispatch(act)
            // A card is read only when checkNewIntent returns an intent; otherwise nothing happens
            // until the next resume.
            act.checkNewIntent()?.let { intent ->
                NfcCardScanner.readCardInfo(intent, object : ResultCallback<CardScanInfo>(actor) {
                    override fun onSuccess(response: CardScanInfo) {
                        Analytics.CardScan.NfcSucceed.send(analytics)
                        act.onPlatformResult(CardScanResult.Succeed(response))
                        act.popFragment()
                    }

                    // For ERROR_WARNING, the message goes back to the normal NFC description.
                    // Other error codes leave the current texts unchanged.
                    override fun onError(error: AsyncError) {
                        when (error.code) {
                            "ERROR_UNKNOWN_CARD" ->
                            {
                                bindings.titleLabel.text = getString(if (flow?.useLocalized==true) R.string.common_unknown_card else R.string.unknown_card)
                                bindings.messageLabel.text = getString(if (flow?.useLocalized==true) R.string.common_unknown_card_description else R.string.unknown_card_description)

                            }
                            "ERROR_WARNING" ->
                            {
                                bindings.titleLabel.text = getString(if (flow?.useLocalized==true) R.string.common_do_not_move_card_so_fast else R.string.do_not_move_card_so_fast)
                                bindings.messageLabel.text = getString(if (flow?.useLocalized==true) R.string.common_description_nfc else R.string.description_nfc)

                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Matches enableDispatch in onResume, so dispatch is never left on after the dialog loses
     * focus.
     */
    override fun onPause() {
        super.onPause()
        baseActivity?.let { act ->
            NfcCardScanner.disableDispatch(act)
        }
    }
}
