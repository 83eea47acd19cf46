/*
 * Runs a barcode scan for a payment form field and writes the scanned text into the matching flow
 * parameter. The result arrives in onComplete. A success is trimmed, optionally narrowed by regex,
 * stored into the parameter at paramPath of the ProcessView's flow, and may notify the view of an
 * element change. Errors log and show a dialog with a rescan option, while warnings only log.
 * regex, paramPath, analytics parameters and element survive recreation through the companion's
 * Bundle keys, and run logs a click before the scan starts.
 */
package kz.garroro.mobile.feature_payments.process.view.fields.factories

import app.form.ParamPath
import android.os.Bundle
import fh0.AnalyticsRegistry
import go.AnalyticsParameters
import k50.ErrorResult as ScanError
import k50.ScanSuccess
import k50.CancelResult as ScanWarning
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.feature_payments.process.view.ProcessView
import l50.EventType
import analytics9.AnalyticsEventImpl as AlertEvent
import kz.garroro.mobile.modules.payments.common.model.EventType as ElementStatusType
import qf0.FormElement
import rd0.ActorAction
import v30.Actor
import v30.ActorHost
import analytics9.AnalyticsEventImpl as CardScanAnalyticsEvent
import app.kid.AlertDialogBuilder

internal class PaymentsBarcodeScanRequest(
    actor: Actor? = null,
    regex: String? = null,
    paramPath: ParamPath? = null,
    analyticsParameters: AnalyticsParameters? = null,
    var element: FormElement? = null,
) : AbstractBarcodeScanRequest(
    actor = actor,
    analyticsParameters = analyticsParameters ?: AnalyticsParameters()
) {

    /**
     * Only set by the constructor or by onRestoreInstanceState, so callers cannot retarget the
     * request after creation.
     */
    var paramPath: ParamPath? = paramPath
        private set

    var regex: String? = regex
        private set

    companion object {
        /**
         * Bundle keys pairing onSaveInstanceState with onRestoreInstanceState; both must use the
         * same key for each field.
         */
        private const val STATE_REGEX =
            "kz.garroro.mobile.PaymentsBarcodeScanRequest#StateRegex"

        private const val STATE_PARAM_PATH =
            "kz.garroro.mobile.PaymentsBarcodeScanRequest#ParamPath"

        private const val BARCODE_SCAN_ANALYTICS =
            "kz.garroro.mobile.PaymentsBarcodeScanRequest#BarcodeScanAnalytics"

        private const val STATE_PARAM_ELEMENT =
            "kz.garroro.mobile.PaymentsBarcodeScanRequest#Element"
    }

    /**
     * Returns silently when no actor is attached. Every string lookup tolerates a missing context
     * and yields null. The second button carries an action that references this request.
     */
    private fun showErrorDialog() {
        val actor = actor ?: return
        val host = actor as ActorHost
        val builder = AlertDialogBuilder(
            title = host.getContextOrNull()?.getString(R.string.scan_barcode_scan_error)
        )
        builder.addButton(host.getContextOrNull()?.getString(R.string.enter_manually), null)
        builder.addButton(
            host.getContextOrNull()?.getString(R.string.rescan_card), ActorAction(21, actor, this)
        )
        builder.show(actor.getContextOrNull())
    }

    override fun onComplete(result: Any?) {
        when (result) {
            is ScanSuccess -> {
                // value is the first regex match in the trimmed text, e.g. regex "\d{4}" on "
                // AB12345 " gives "1234".
                val text = result.value.trim()
                val value = Regex(regex.toString()).find(text)?.value

                // Logs and shows the dialog but does not return. The parameter below is still
                // filled, and because value is null it receives the whole trimmed text.
                if (regex != null && (value == null || value.isNullOrBlank())) {
                    AnalyticsRegistry.logger?.logWithMessage(
                        CardScanAnalyticsEvent(analyticsParameters),
                        (actor as ActorHost?)?.getContextOrNull()?.getString(R.string.scan_pattern_not_match_error)
                    )

                    showErrorDialog()
                }

                (actor as ActorHost?)?.fragment.let { view ->
                    if (view is ProcessView) {
                        if (paramPath != null) {
                            val flow = view.flow
                            if (flow != null) {
                                flow.getParameter(paramPath!!)?.let { parameter ->
                                    with(parameter.data) {
                                        // Clears any prior selection and item list before the new
                                        // value is set, then refreshes the parameter with these
                                        // cleared data.
                                        selectedItem = null
                                        items = arrayListOf()
                                    }
                                    parameter.refresh(parameter)
                                    // Prefers the regex match and falls back to the full trimmed
                                    // text; propagate = true passes the change on.
                                    if (value != null) parameter.setValue(
                                        value = value,
                                        propagate = true
                                    )
                                    else parameter.setValue(value = text, propagate = true)

                                    // A CHANGE state always notifies the view. A COMPLETE state
                                    // notifies only when the parameter has a validation pattern
                                    // that finds a match in the stored value. Without a pattern,
                                    // or without an element state, no notification is sent.
                                    element?.state?.let { state ->
                                        if (state.type == ElementStatusType.CHANGE) {
                                            view.onElementChanged(
                                                element = state,
                                                override = false
                                            )
                                        }

                                        if (state.type == ElementStatusType.COMPLETE) {
                                            val pattern = parameter.data.validation?.pattern
                                            if (pattern?.let { Regex(it).find(value.toString()) } != null)
                                                view.onElementChanged(
                                                    element = state,
                                                    override = false
                                                )
                                        }
                                    }
                                }
                            }

                            // The success event is logged whenever paramPath is set and the view
                            // is a ProcessView, even if the flow or the parameter was missing.
                            AnalyticsRegistry.logger?.log(
                                AlertEvent(
                                    EventType.SUCCESS,
                                    analyticsParameters = analyticsParameters
                                        ?: AnalyticsParameters()
                                )
                            )
                        }
                    }
                }
            }
            is ScanError -> {
                // Error results log their message and reopen the error dialog; warnings below are
                // only logged.
                AnalyticsRegistry.logger?.logWithMessage(
                    CardScanAnalyticsEvent(analyticsParameters),
                    result.value
                )

                showErrorDialog()
            }
            is ScanWarning -> {
                AnalyticsRegistry.logger?.logWithMessage(
                    actionEvent = CardScanAnalyticsEvent(analyticsParameters),
                    message = result.value
                )
            }
        }
    }

    /**
     * regex is overwritten even when the key is absent, becoming null. paramPath, analytics
     * parameters and element keep their current values unless the Bundle holds them.
     */
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        regex = state.getString(STATE_REGEX)
        state.getParcelable<ParamPath>(STATE_PARAM_PATH)?.let { paramPath = it }
        state.getParcelable<AnalyticsParameters>(BARCODE_SCAN_ANALYTICS)
            ?.let { analyticsParameters = it }
        state.getParcelable<FormElement>(STATE_PARAM_ELEMENT)?.let { element = it }
    }

    /**
     * Null fields are written as null entries, which restore then treats as absent, except regex.
     */
    override fun onSaveInstanceState(state: Bundle) {
        state.putString(STATE_REGEX, regex)
        state.putParcelable(BARCODE_SCAN_ANALYTICS, analyticsParameters)
        state.putParcelable(STATE_PARAM_PATH, paramPath)
        state.putParcelable(STATE_PARAM_ELEMENT, element)
    }

    /**
     * The click is logged before super.run, so it is recorded even if starting the scan fails.
     */
    override fun run() {
        AnalyticsRegistry.logger?.log(
            AlertEvent(
                action = EventType.CLICK,
                analyticsParameters = analyticsParameters ?: AnalyticsParameters()
            )
        )
        super.run()
    }
}
