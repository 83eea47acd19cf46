/*
 * Offers a bottom-anchored choice between scanning a card with the camera and entering it
 * manually, plus cancel. The analytics params passed to newInstance go into the arguments. From
 * there they are handed to both option click listeners and read again by sendResult, which returns
 * the chosen option together with those params under REQUEST_KEY. Selection events are logged only
 * when the dialog belongs to a flow with a logger.
 */
package scanview

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import analytics9.AnalyticsEventImpl
import analytics9.Params
import androidx.core.os.bundleOf
import cardscan.NfcHelper
import cardscan.ScanOptionAction
import cardscan.ScanOptionClick
import app.databinding2.BaseThreeTextBinding
import app.di8.ComponentHolder
import dialog.BaseDialog
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import app.ui.dialog.ViewUtils
import kz.garroro.mobile.GarroroKzApp
import app.cardscan.ScanOption as ScanResult
import app.util.date.toSnakeCase
import app.ui.levels.FragmentClickListener
import maps.MapUtils

class ScanCardOptionsDialog : BaseDialog() {

    private val flowDelegate = FlowDelegate(BaseFlow::class.java)
    override val flow: BaseFlow? by flowDelegate

    private lateinit var binding: BaseThreeTextBinding

    companion object {

        /**
         * Holds the analytics Params given to newInstance; both onCreateView and sendResult read
         * it.
         */
        private const val KEY_CAN_SCAN_FRAGMENT_ANALYTICS = "kz.garroro.mobile.ScanCardOptionsDialog#CardScanAnalytics"

        /**
         * Not set by newInstance; see onCreateView for what a missing value yields.
         */
        private const val KEY_CARD_SCAN_ENABLE = "kz.garroro.mobile.ScanCardOptionsDialog#CardScanEnabled"

        private const val RESULT_KEY_CARD_SCAN_ANALYTICS =
            "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultCardScanAnalytics"

        /**
         * Callers listen under REQUEST_KEY and find the chosen option under RESULT_KEY.
         */
        const val REQUEST_KEY = "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey"

        const val RESULT_KEY = "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultKey"

        /** The options dialog for [analytics], as the card-scan dialog request shows it (AbstractCardScanDialogRequest). */
        fun newInstance(analytics: Params): ScanCardOptionsDialog =
            ScanCardOptionsDialog().apply { arguments = bundleOf(KEY_CAN_SCAN_FRAGMENT_ANALYTICS to analytics) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_Floating_Arc)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Full width and content height, pinned to the bottom of the screen.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Missing or null params fall back to an empty Params.
        val cardAnalytics = arguments?.getParcelable<Params>(KEY_CAN_SCAN_FRAGMENT_ANALYTICS) ?: Params()
        // Bundle.getBoolean yields false for a missing key, so with arguments from newInstance the
        // camera option is hidden; the true fallback applies only when there are no arguments at
        // all.
        val cardsScanEnabled = arguments?.getBoolean(KEY_CARD_SCAN_ENABLE) ?: true
        binding = DataBindingUtil.inflate(inflater, R.layout.base_three_text2, container, false)
        setCancelCallback(ScanOptionAction(this, 0)::invoke)
        // GONE removes the camera row from the layout instead of leaving an empty gap.
        val visibility = if (cardsScanEnabled) View.VISIBLE else View.GONE
        binding.textViewTitleW2.visibility = visibility

        // Both options share the listener class and the same params, told apart by index: 0 for
        // the camera row, 1 for the manual row.
        binding.textViewTitleW2.setOnClickListener(ScanOptionClick(this, cardAnalytics, 0))
        binding.textViewTitleW3.setOnClickListener(ScanOptionClick(this, cardAnalytics, 1))
        binding.textViewTitleW1.setOnClickListener(FragmentClickListener(this, 21))

        binding.textViewTitleW2.text = getString(R.string.flow_scan_card_camera_action2)
        binding.textViewTitleW3.text = getString(R.string.flow_scan_card_manual_action2)
        binding.textViewTitleW1.text = getString(R.string.cancel)
        return binding.root
    }

    fun logCardScanSelect(action: String, analytics: Params) {
        val values = analytics.values
        // Transfer-checkout processes get a detailed event with transfer fields; every other
        // process gets a short event with product, scan type and NFC availability only.
        if ((MapUtils.asMap(values)?.get("process") as String?) == "TransfersCheckout") {
            flow?.logger?.let { logger ->
                val process = (MapUtils.asMap(values)["process"] as String?)?.toSnakeCase() ?: ""
                // The NFC availability Boolean is logged as its snake-cased text.
                val nfcAvailable = NfcHelper.isNfcAvailable(ComponentHolder.component.application as GarroroKzApp)
                    .toString()
                    .toSnakeCase()
                val formattedAction = action.toSnakeCase()
                val innerSource = (MapUtils.asMap(values)["innerSource"] as String?)?.toSnakeCase()
                val startedFrom = (MapUtils.asMap(values)["startedFrom"] as String?)?.toSnakeCase()
                // Not snake-cased; toString turns a missing value into the text "null".
                val transferType = MapUtils.asMap(values)["transferType"].toString()
                val transferCategory = (MapUtils.asMap(values)["transferCategory"] as String?)?.toSnakeCase()
                logger.onResult(
                    AnalyticsEventImpl(
                        "card_scan_select",
                        process,
                        transferType,
                        innerSource,
                        transferCategory,
                        formattedAction,
                        startedFrom,
                        nfcAvailable,
                        Params()
                    )
                )
            }
        } else {
            flow?.logger?.let { logger ->
                val process = (MapUtils.asMap(values)?.get("process") as String?)?.toSnakeCase() ?: ""
                val nfcAvailable = NfcHelper.isNfcAvailable(ComponentHolder.component.application as GarroroKzApp)
                    .toString()
                    .toSnakeCase()
                val formattedAction = action.toSnakeCase()
                logger.onResult(
                    AnalyticsEventImpl(
                        eventName = "card_scan_select",
                        product = process,
                        scanType = formattedAction,
                        isNfcAvailable = nfcAvailable,
                        analyticsParameters = Params()
                    )
                )
            }
        }
    }

    fun sendResult(result: ScanResult) {
        val resultPair = RESULT_KEY to result
        // The params come straight from the arguments and may be null; they are sent next to the
        // chosen option in one bundle.
        val cardScanAnalytics = arguments?.getParcelable<Params>(KEY_CAN_SCAN_FRAGMENT_ANALYTICS)
        ViewUtils.setResult(bundleOf(resultPair, RESULT_KEY_CARD_SCAN_ANALYTICS to cardScanAnalytics), this, REQUEST_KEY)
    }
}
