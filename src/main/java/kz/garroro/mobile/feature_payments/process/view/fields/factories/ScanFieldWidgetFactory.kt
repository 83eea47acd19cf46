/*
 * Drives a barcode scan for one payment form field and puts the result into that field. Running
 * the request logs a click event and starts the scan through the base class. The base class then
 * hands the outcome to onComplete, which either sends the raw data to server validation or writes
 * the value into the flow parameter straight away. Failures log a scan error and may show a retry
 * dialog. Scan data, element and analytics parameters are saved to a Bundle and read back, so the
 * request can continue after its host is recreated.
 */
package kz.garroro.mobile.feature_payments.process.view.fields.factories

import actors.Actor
import app.kid.AlertDialogBuilder
import analytics9.AnalyticsEventImpl as AlertEvent
import analytics.AnalyticsParameters
import android.os.Bundle
import barcodescan.BarcodeType
import barcodescan.EntranceController
import barcodescan.ScanFailure
import barcodescan.ScanRejected
import analytics9.AnalyticsEventImpl as CardScanAnalyticsEvent
import kz.garroro.mobile.modules.payments.common.model.EventType as ElementStatus
import formelements.ScanElement
import formelements.ScanMode
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.feature_payments.process.view.PaymentProcessFragment
import scanevents.AnalyticsAction
import scanevents.AnalyticsEventType
import scanfield.AnalyticsHolder
import scanfield.ScanData
import scanfield.ServerValidation

object ScanFieldWidgetFactory {

    /**
     * All arguments may be null. The barcode type and analytics name passed to the base class then
     * become null, and the analytics parameters fall back to a new empty AnalyticsParameters.
     */
    internal class PaymentsScanRequest(
        actor: Actor? = null,
        scanData: ScanData? = null,
        element: ScanElement? = null
    ) :
        AbstractBarcodeScanRequest(
            actor,
            scanData?.barcodeType,
            scanData?.analyticsName,
            scanData?.analyticsParameters ?: AnalyticsParameters()
        ) {

        var element: ScanElement? = element

        /**
         * Only the constructor and onRestoreInstanceState set this, so field configuration cannot
         * be swapped from outside while a scan is running.
         */
        var scanData: ScanData? = scanData
            private set

        @Suppress("DEPRECATION")
        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            // After the base restore, the actor is reassigned. Each saved value replaces the
            // current one only when its key is present in the Bundle, so a missing entry keeps the
            // constructor value.
            super.onRestoreInstanceState(actor, state)
            this.actor = actor
            state.getParcelable<AnalyticsParameters>(BARCODE_SCAN_ANALYTICS)?.let {
                analyticsParameters = it
            }
            state.getParcelable<ScanData>(STATE_SCAN_DATA)?.let {
                scanData = it
            }
            state.getParcelable<ScanElement>(STATE_ELEMENT)?.let {
                element = it
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(STATE_SCAN_DATA, scanData)
            state.putParcelable(BARCODE_SCAN_ANALYTICS, analyticsParameters)
            state.putParcelable(STATE_ELEMENT, element)
        }

        override fun run() {
            // TYPE_1 scans log the click under AnalyticsAction and every other type logs it under
            // AnalyticsEventType. If no analytics parameters are set, an empty set is used.
            val event =
                if (scanData?.barcodeType == BarcodeType.TYPE_1) AlertEvent(
                    AnalyticsAction.CLICK,
                    analyticsParameters = analyticsParameters ?: AnalyticsParameters()
                )
                else AlertEvent(
                    AnalyticsEventType.CLICK,
                    analyticsParameters = analyticsParameters ?: AnalyticsParameters()
                )
            AnalyticsHolder.analyticsLogger?.logAlert(event)
            super.run()
        }

        override fun onComplete(result: Any?) {
            if (result is EntranceController) {
                // The property is copied into a local value so it can be smart cast after the null
                // check.
                val scanData = scanData
                if (scanData != null && scanData.validateOnServer) {
                    // The trimmed message is not used on this path, so server validation receives
                    // the raw scanned text.
                    launchServerValidation(
                        scanData.serviceId.toString(),
                        scanData.parameterId.toString(),
                        result.message
                    )
                } else {
                    setFieldValue(result.message.trim())
                }
            } else if (result is ScanFailure) {
                // Adds the scanned parameter's key name under "fields" so the error event shows
                // which field failed. A ScanFailure also offers the retry dialog, while a
                // ScanRejected is only logged.
                this.analyticsParameters?.put("fields" to scanData?.parameterKey?.name)
                AnalyticsHolder.analyticsLogger?.logScanError(
                    CardScanAnalyticsEvent(analyticsParameters),
                    result.message
                )
                showErrorDialog()
            } else if (result is ScanRejected) {
                this.analyticsParameters?.put("fields" to scanData?.parameterKey?.name)
                AnalyticsHolder.analyticsLogger?.logScanError(
                    CardScanAnalyticsEvent(analyticsParameters),
                    result.message
                )
            }
        }

        fun showErrorDialog() {
            // Does nothing without an actor. Tapping the repeat button calls run again, which logs
            // another click event.
            actor?.let {

                val alertDialogBuilder = AlertDialogBuilder(
                    title = scanData?.dialogTitle,
                    message = scanData?.dialogMessage
                )
                val fragment = it.fragment
                // "Repeat" restarts scanning with the same actor
                alertDialogBuilder.addButton(fragment?.getString(R.string.repeat_caps)) {
                    this.actor = it
                    run()
                }
                // The second button has no action. Its label reads "enter manually" unless the
                // scan mode is DISABLED, in which case it reads "cancel".
                alertDialogBuilder.addButton(
                    fragment?.getString(
                        if (scanData?.mode != ScanMode.DISABLED)
                            R.string.enter_manually_caps
                        else
                            R.string.cancel
                    ),
                    null
                )
                alertDialogBuilder.show(it)
            }
        }

        fun setFieldValue(value: String) {
            // The first match of the configured pattern is used. For example, the pattern \d{4} on
            // "ID 1234 X" writes "1234" instead of the whole value.
            val matcher = scanData?.pattern.toString()
                .toRegex()
                .find(value)
            // A configured scan pattern must match a non-blank part of the scanned value
            if (scanData?.pattern == null || !matcher?.value.isNullOrBlank()) {

                (actor?.fragment as? PaymentProcessFragment)?.let { fragment ->
                    scanData?.parameterKey?.let { parameterKey ->
                        val parameter = fragment.flow?.getParameter(parameterKey)
                        if (parameter != null) {
                            val state = parameter.state
                            with(state) {
                                // Clears the old value and options before rebinding, so nothing
                                // from an earlier entry is left behind when the scanned value is
                                // set.
                                this.value = null
                                this.options = arrayListOf()
                            }
                            parameter.bindState(parameter)
                            // The value is marked as scanned. When there is no match, the full
                            // trimmed value is written.
                            parameter.setValue(matcher?.value ?: value, isScanned = true)

                            element?.state?.let { elementState ->
                                val status = elementState.status
                                // CHANGE elements are refreshed without condition. COMPLETE
                                // elements are refreshed only if the parameter's validation
                                // pattern finds a match in the written value.
                                if (status == ElementStatus.CHANGE) fragment.updateElement(elementState, false)
                                if (status == ElementStatus.COMPLETE) {
                                    val validationPattern =
                                        (state.validation?.pattern?.toRegex())
                                    val find = validationPattern?.find(matcher?.value ?: value)
                                    if (find != null) fragment.updateElement(elementState, false)
                                }
                            }
                        }

                        // The success event is logged whenever a parameter key exists, even if the
                        // flow has no parameter for it.
                        val event =
                            if (barcodeType == BarcodeType.TYPE_1) {
                                AlertEvent(
                                    AnalyticsAction.SUCCESS,
                                    analyticsParameters = analyticsParameters ?: AnalyticsParameters()
                                )
                            } else {
                                AlertEvent(
                                    AnalyticsEventType.SUCCESS,
                                    analyticsParameters = analyticsParameters ?: AnalyticsParameters()
                                )
                            }
                        AnalyticsHolder.analyticsLogger?.logAlert(event)
                    }
                }
            } else {
                // A value that fails the scan pattern is logged as a scan error only for TYPE_1
                // and TYPE_2 scans. The error dialog is shown for every type.
                analyticsParameters?.put("fields" to scanData?.parameterKey?.name)
                when (scanData?.barcodeType) {
                    BarcodeType.TYPE_1,
                    BarcodeType.TYPE_2 -> {
                        val event =
                            CardScanAnalyticsEvent(analyticsParameters)
                        AnalyticsHolder.analyticsLogger?.logScanError(
                            event,
                            actor?.getContextOrNull()?.getString(R.string.scan_pattern_not_match_error)
                        )
                    }
                    else -> Unit
                }
                showErrorDialog()
            }
        }

        /**
         * Runs only when the actor's fragment is a PaymentProcessFragment. This request and that
         * fragment are passed with the raw data to the launched ServerValidation.
         */
        private fun launchServerValidation(
            serviceId: String,
            parameterId: String,
            rawData: String
        ) {
            (actor?.fragment as? PaymentProcessFragment)?.let { fragment ->
                (actor?.flowActivityHost())?.launch(
                    ServerValidation(
                        serviceId, parameterId, rawData, this, fragment, null
                    )
                )
            }
        }

        companion object {
            /**
             * These strings are the Bundle keys used by both save and restore. Renaming one means
             * a previously saved value can no longer be read back.
             */
            private const val STATE_SCAN_DATA =
                "kz.garroro.mobile.PaymentsBarcodeScanRequest#ScanData"
            private const val BARCODE_SCAN_ANALYTICS =
                "kz.garroro.mobile.PaymentsBarcodeScanRequest#BarcodeScanAnalytics"
            private const val STATE_ELEMENT =
                "kz.garroro.mobile.PaymentsBarcodeScanRequest#Element"
        }
    }
}
