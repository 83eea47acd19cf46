/*
 * Shows a bottom-anchored dialog that offers card scanning by camera or by NFC, plus a cancel
 * button. The companion's create stores analytics data and an optional camera flag in the
 * arguments, and onCreateView reads them back to hide the camera option and tag analytics events.
 * Each choice sends an analytics event first and then acts through the Flow's flowManager, which
 * pops this dialog before starting the camera scanner or pushing an NFC scan dialog. When NFC is
 * off, an alert offers the system NFC settings instead. Button labels pick one of two string sets
 * based on the flow's useLocalized.
 */
package kz.garroro.mobile.common.cardscan.view

import android.app.Dialog
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isGone
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.CameraCardScanner
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.ScanCardOptionsDialogBinding
import kz.garroro.mobile.view.widgets.AlertPopup

class ScanCardOptionsDialog : BaseDialog() {

    private lateinit var binding: ScanCardOptionsDialogBinding

    /**
     * Nullable, so every action below runs inside flow?.let; with no flow, clicks only send their
     * analytics events.
     */
    private val flow: Flow? by Flow.FlowDelegate(Flow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            // Full width and content height together with bottom gravity make the dialog sit as a
            // strip along the bottom of the screen.
            it.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
            it.window?.setGravity(Gravity.BOTTOM)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val analyticsData =
            arguments?.getParcelable<AnalyticsData>(ARGS_CARD_SCAN_ANALYTICS) ?: AnalyticsData()
        val cardScanEnabled = arguments?.getBoolean(ARGS_CARD_SCAN_ENABLED) ?: true

        binding = ScanCardOptionsDialogBinding.inflate(inflater, container, false)

        // Cancelling goes through popDialog, the same path as the cancel button.
        setCancelable { flow?.let(::popDialog) }

        binding.scanCardCamera.isGone = !cardScanEnabled
        binding.scanCardCamera.setOnClickListener {
            Analytics.CardScan.CameraStarted.send(analyticsData)
            flow?.let { onCardScanWithCamera(it, analyticsData) }
        }
        binding.scanCardNfc.setOnClickListener {
            if (NfcAdapter.getDefaultAdapter(context).isEnabled) {
                Analytics.CardScan.NfcStarted.send(analyticsData)
                flow?.let { onCardScanWithNfc(it, analyticsData) }
            } else {
                // The failure event carries the enable-NFC message as errorMessage before the
                // settings alert is shown.
                Analytics.CardScan.NfcFailed.send(analyticsData.addAll("errorMessage" to getString(R.string.enable_nfc)))
                flow?.let(::onCardScanEnableNfc)
            }
        }
        binding.cancel.setOnClickListener {
            flow?.let(::popDialog)
        }

        // A null flow makes the comparison false, so the non-common strings are used; the same
        // rule applies to all three labels.
        binding.scanCardCamera.text = getString(
            if (flow?.useLocalized == true) {
                R.string.common_scan_card_with_camera
            } else {
                R.string.scan_card_with_camera
            }
        )
        binding.scanCardNfc.text = getString(
            if (flow?.useLocalized == true) {
                R.string.common_scan_card_with_nfc
            } else {
                R.string.scan_card_with_nfc
            }
        )
        binding.cancel.text = getString(
            if (flow?.useLocalized == true) {
                R.string.common_cancel
            } else {
                R.string.cancel
            }
        )

        return binding.root
    }

    private fun onCardScanWithCamera(flow: Flow, cardScanAnalytics: AnalyticsData) {
        // Without an attached base activity nothing happens, not even the pop. The activity is
        // captured before execute, and useLocalized is read from the dialog's own flow property
        // rather than the parameter.
        baseActivity?.let { activity ->
            flow.flowManager.execute {
                popLast()
                CameraCardScanner.scanCard(
                    activity,
                    cardScanAnalytics,
                    this@ScanCardOptionsDialog.flow?.useLocalized == true
                )
            }
        }
    }

    private fun onCardScanWithNfc(flow: Flow, cardScanAnalytics: AnalyticsData) {
        flow.flowManager.execute {
            // Popping and pushing in one execute block replaces this dialog with the NFC scan
            // dialog.
            popLast()
            push(NfcScanDialog.create(cardScanAnalytics))
        }
    }

    private fun onCardScanEnableNfc(flow: Flow) {
        // The OK button opens the system NFC settings screen; the cancel button only closes the
        // alert.
        AlertPopup(R.string.enable_nfc)
            .addButton(getString(R.string.cancel))
            .addButton(getString(R.string.ok_caps)) {
                startActivityForResult(
                    Intent(Settings.ACTION_NFC_SETTINGS),
                    12
                )
            }
            .showAlert(baseActivity)
        // Dismisses directly rather than through the flow, allowing state loss so it does not
        // throw after state was saved.
        dismissAllowingStateLoss()
    }

    private fun popDialog(flow: Flow) {
        flow.flowManager.execute {
            popLast()
        }
    }

    companion object {

        private const val ARGS_CARD_SCAN_ANALYTICS =
            "kz.garroro.mobile.ScanCardOptionsDialog#CardScanAnalytics"

        private const val ARGS_CARD_SCAN_ENABLED =
            "kz.garroro.mobile.ScanCardOptionsDialog#CardScanEnabled"

        fun create(cardScanAnalytics: AnalyticsData, cardScanEnabled: Boolean?) =
            ScanCardOptionsDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_CARD_SCAN_ANALYTICS, cardScanAnalytics)
                    // A null flag leaves the key out of the bundle entirely.
                    cardScanEnabled?.let { putBoolean(ARGS_CARD_SCAN_ENABLED, it) }
                }
            }
    }
}
