/*
 * A bottom sheet that offers card scanning by camera or by NFC, plus a third action cell. The cell
 * taps feed back into publishScanResult and logScanEvent. onCreateView binds three required cells,
 * and onViewCreated reads the analytics Params and a camera-enabled flag from the arguments and
 * wires the click handlers. It also registers a listener for the NFC alert result. A chosen option
 * is returned to the caller as a fragment result that carries the ScanResult together with the
 * analytics Params taken from the arguments.
 */
package app.lambda2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics9.AnalyticsEventImpl
import analytics9.Params
import bottomsheet.BackdropDialog
import app.backdrop.SolvoNoBinding
import app.image3.BundleUtils
import app.cardscan.result.ScanResult
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import app.location4.LambdaDispatcher
import maps.MapUtils
import app.startup3.AppBootstrap
import app.ui.adapters.ClickHandler
import app.ui.dialog.ViewUtils
import app.core2.ViewFinder
import cardscan.NfcHelper
import java.util.Locale
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault

class ScanCardOptionsDialog : StyledBottomSheetFragment() {

    /**
     * This holds the camera, NFC and action cells between onCreateView and onDestroyView. It is
     * null outside that window.
     */
    var binding14: SolvoNoBinding? = null
    /**
     * Provides the BaseFlow delegate whose logger receives the scan analytics. Both this dialog
     * and CardScanOptionListener use it.
     */
    val flowHolder = FlowDelegate(BaseFlow::class.java)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackdropDialog(this, requireContext(), 10)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewBinding = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        // The options layout is inflated into the base sheet container. The three cells are then
        // looked up one after another, and the first one missing ends in the exception below.
        inflater.inflate(2131559099, viewBinding)
        // id of the view that is looked up next, reported if it is missing
        var id = 2131362197
        val chipChoiceView = ViewFinder.findChild(viewBinding, 2131362197) as DsCellDefault?
        if (chipChoiceView != null) {
            id = 2131362209
            val chipGroupView = ViewFinder.findChild(viewBinding, 2131362209) as DsCellDefault?
            if (chipGroupView != null) {
                id = 2131362213
                val chipFilterView = ViewFinder.findChild(viewBinding, 2131362213) as DsCellDefault?
                if (chipFilterView != null) {
                    binding14 = SolvoNoBinding(viewBinding, chipChoiceView, chipGroupView, chipFilterView)
                    return viewBinding
                }
            }
        }
        val resourceName = viewBinding.resources.getResourceName(id)
        val missingId = "Missing required view with ID: $resourceName"
        throw NullPointerException(missingId)
    }

    override fun onDestroyView() {
        binding14 = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing Params entry fall back to empty Params. Logging therefore
        // still runs, but it takes the non-checkout branch.
        val paramsExt = arguments?.getParcelable<Params>("kz.garroro.mobile.ScanCardOptionsDialog#CardScanAnalytics")
            ?: Params()
        // The camera option is shown unless the arguments explicitly set this flag to false.
        val boolean = arguments?.getBoolean("kz.garroro.mobile.ScanCardOptionsDialog#CardScanEnabled") ?: true
        // This listens for the result of the NFC alert that CardScanOptionListener shows under the
        // same request key.
        ViewUtils.setResultListener(this, "alert_request_key", LambdaDispatcher(this, 23))
        // If no binding exists, no click handlers are attached. The alert listener above is
        // registered either way.
        val breakpoint: SolvoNoBinding = binding14 ?: return
        setStyle(ButtonStyle.Empty)
        val chipGroupView = breakpoint.nfcCell
        val chipFilterView = breakpoint.actionCell
        // 8 is View.GONE and 0 is View.VISIBLE, so a false flag removes the camera cell from the
        // layout.
        val visibility = if (!boolean) 8 else 0
        breakpoint.cameraCell.visibility = visibility
        // Both cells share the same Params instance. Action type 0 selects camera handling and 1
        // selects NFC handling.
        breakpoint.cameraCell.setOnClickListener(CardScanOptionListener(this, paramsExt, 0))
        chipGroupView.setOnClickListener(CardScanOptionListener(this, paramsExt, 1))
        chipFilterView.setOnClickListener(ClickHandler(this, 21))
    }

    fun publishScanResult(ScanResult: ScanResult) {
        // The result goes out under requestKey and carries two entries. resultKey holds the
        // ScanResult. resultCardScanAnalytics holds the Params from the arguments, or null when
        // there are no arguments.
        val pair1 = Pair("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultKey", ScanResult)
        val bundle1 = arguments
        val paramsExt = if (bundle1 != null) bundle1.getParcelable<Params>("kz.garroro.mobile.ScanCardOptionsDialog#CardScanAnalytics") else null
        val bundle2 = BundleUtils.bundleOf(pair1,
            Pair("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultCardScanAnalytics", paramsExt))
        ViewUtils.setResult(bundle2, this, "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#requestKey")
    }

    fun logScanEvent(eventName: String, analytics: Params) {
        val context = getContext()
        // Nothing is logged when the fragment is not attached, because the NFC availability check
        // needs a context.
        if(context == null) return
        val values = analytics.values
        // Only when process equals "TransfersCheckout" does the event include transfer type, inner
        // source, started-from and transfer category. Any other process, or a missing one, sends
        // just the process, the event name and the NFC flag.
        if(MapUtils.toMapOrNull(values)?.get("process") as String? == "TransfersCheckout") {
            val logger = flowHolder.delegate(this)?.logger

            if(logger != null) {

                val process: String = (MapUtils.toMapOrNull(values)!!["process"] as String?) ?: ""
                val checkout = toSnakeCase(process)
                // The Boolean becomes "true" or "false", and toSnakeCase leaves either value
                // unchanged.
                val checkout3 = toSnakeCase(NfcHelper.isNfcAvailable(context).toString())
                val checkout2 = toSnakeCase(eventName)
                val any2 = MapUtils.toMapOrNull(values)!!["innerSource"] as String?
                var checkout4: String? = null
                val checkout1 = if(any2 != null) toSnakeCase(any2) else checkout4
                val any = MapUtils.toMapOrNull(values)!!["startedFrom"] as String?
                val checkout7 = if(any != null) toSnakeCase(any) else checkout4
                // A string template is used, so a missing transferType is sent as the text "null"
                // rather than as a null value.
                val oL = "${MapUtils.toMapOrNull(values)!!["transferType"]}"

                val any3 = MapUtils.toMapOrNull(values)!!["transferCategory"] as String?
                if(any3 != null) checkout4 = toSnakeCase(any3)
                logger.onResult(AnalyticsEventImpl("card_scan_select", checkout,
                    oL, checkout1, checkout4, checkout2, checkout7, checkout3, Params()))
            }
        } else {
            val logger = flowHolder.delegate(this)?.logger
            if(logger != null) {
                val str9 = (MapUtils.toMapOrNull(values)?.get("process") as String?) ?: ""
                val checkout = toSnakeCase(str9)
                val checkout3 = toSnakeCase(NfcHelper.isNfcAvailable(context).toString())
                val checkout2 = toSnakeCase(eventName)
                logger.onResult(AnalyticsEventImpl("card_scan_select", checkout,
                    null, null, null, checkout2, null, checkout3, Params()))
            }
        }
    }

    companion object {

        val companion = AppBootstrap(6)

        /**
         * An underscore is inserted before every uppercase letter that is not first, and the
         * result is lowercased with the default locale. For example, "TransfersCheckout" becomes
         * "transfers_checkout" and "NFC" becomes "n_f_c". The lookbehind prevents a leading
         * underscore.
         */
        fun toSnakeCase(str: String): String {
            val replace = "(?<=.)(?=\\p{Upper})".toRegex().replace(str, "_")
            return replace.lowercase(Locale.getDefault())
        }
    }
}
