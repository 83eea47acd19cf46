/*
 * Builds the text-field widget for a barcode payment parameter and wires it to the page's flow
 * parameter in both directions. Typing writes to the parameter, and the parameter's subscription
 * writes changes back into the field. The end icon starts a PaymentsBarcodeScanRequest that
 * carries the parameter's regexp and path. When the scan completes, the request finds the page
 * fragment through its actor and stores the matched text on the same flow parameter instead of
 * touching the view. The request saves and restores its regex, path and analytics in a Bundle so
 * they outlive a recreated screen.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.common.qrcodescan.BarcodeScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.view.widgets.AlertPopup

object BarcodeFieldWidgetFactory : ElementWidgetFactory {

    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?
    ): View? {

        val userInfo = kz.garroro.mobile.core.user.userUnit.userController.userInfo

        // If the path, the flow or the parameter is missing, the method returns null and no widget
        // is built for this element.
        val pagePath: ParamPath = paramPath ?: return null
        val flowController = fragment.flow ?: return null
        val parameterController = flowController.getParameter(pagePath) ?: return null

        // A USER_IIN field is only shown to an authorized user whose IIN is not known yet
        if (parameterController.type == ParameterType.USER_IIN &&
            !(userUnit.userController.authorized && userInfo?.iin == null)
        ) {
            return null
        }

        val context = fragment.requireContext()
        return MaskedEditTextField(
            context,
            initialMask = parameterController.mask
        ).apply {
            setEditMode(element.editMode)
            setValueWithoutFocus(parameterController.stringValue)
            ContextCompat.getDrawable(context, R.drawable.barcode_icon)?.let {
                setEndIcon(it)
            }

            if (isDigitsOnly) {
                inputType = InputType.TYPE_CLASS_NUMBER
            }

            parameterController.label?.local?.also { hintValue = it }
            (element.description?.local ?: parameterController.description?.let { it.local ?: "" }).also {
                it?.also { descriptionValue = it }
            }

            // The regexp string passed here is what onComplete later compiles to check the scanned
            // barcode.
            onEndIconClickAction {
                fragment.runPlatformRequest(
                    PaymentsBarcodeScanRequest(fragment.actor, parameterController.constraints?.regexp.toString(), pagePath, fragment.getBarcodeAnalytics())
                )
            }

            // This subscription is the route by which a value set elsewhere, such as a scan result
            // stored by onComplete, reaches the visible text.
            parameterController.subscribe {
                it?.stringValue?.also { setFieldValue(it) }
            }

            // Each edit is copied into the parameter first. A CHANGE event then fires on every
            // edit, not only when the field loses focus.
            onValueChanged {
                parameterController.setValue(it.value)

                if (element.event?.type == EventType.CHANGE) {
                    fragment.callEvent(element.event)
                }
            }

            if (parameterController.type == ParameterType.IIN) {
                // The user's IIN is prefilled only when the parameter has no value, so a value
                // already held is not overwritten. It is written to both the parameter and the
                // field.
                userInfo?.iin?.takeIf { parameterController.stringValue == null }?.let { iin ->
                    parameterController.setValue(iin)
                    setFieldValue(iin)
                }

                setSecure(true)
            }
        }
    }

    class PaymentsBarcodeScanRequest(
        actor: Actor? = null,
        regex: String? = null,
        paramPath: ParamPath? = null,
        analyticsData: AnalyticsData? = null
    ) : AbstractBarcodeScanRequest(
        actor = actor,
        analyticsData = analyticsData ?: AnalyticsData()
    ) {
        companion object {
            private const val STATE_REGEX : String = "kz.garroro.mobile.PaymentsBarcodeScanRequest#StateRegex"
            private const val STATE_PARAM_PATH : String = "kz.garroro.mobile.PaymentsBarcodeScanRequest#ParamPath"
            private const val BARCODE_SCAN_ANALYTICS = "kz.garroro.mobile.PaymentsBarcodeScanRequest#BarcodeScanAnalytics"
        }

        /**
         * Both fields are nullable and settable only inside the class, so onRestoreInstanceState
         * is the only place they change after construction.
         */
        var paramPath : ParamPath? = paramPath
            private set
        var regex : String? = regex
            private set

        override fun onSaveInstanceState(state: Bundle) {
            state.putString(STATE_REGEX, regex)
            state.putParcelable(BARCODE_SCAN_ANALYTICS, analyticsData)
            state.putParcelable(STATE_PARAM_PATH, paramPath)
        }

        /**
         * The regex is taken from the Bundle as is. The path and analytics keep their current
         * values when the Bundle lacks them.
         */
        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            this.actor = actor
            regex = state.getString(STATE_REGEX)
            paramPath = state.getParcelable(STATE_PARAM_PATH) ?: paramPath
            analyticsData = state.getParcelable(BARCODE_SCAN_ANALYTICS) ?: analyticsData
        }

        override fun run() {
            // The click event is sent before super.run(), so every scan attempt is counted even if
            // the scanner then fails.
            analyticsData?.let { analyticsData ->
                Analytics.Barcode.Scan.send(analyticsData.addAll("action" to "click"))
            }
            super.run()
        }

        override fun onComplete(result: BarcodeScanResult) {
            when (result) {
                is BarcodeScanResult.Succeed -> {
                    // find returns the first match anywhere in the barcode, and only that
                    // substring is stored. For example, a pattern of twelve digits applied to
                    // "AB123456789012XY" stores "123456789012".
                    val regex = Regex(regex.toString())
                    val matcher = regex.find(result.barcode)

                    // An empty match counts as a failure the same as no match, so a pattern that
                    // can match empty text still leads to the error dialog.
                    if (matcher?.value.isNullOrEmpty()) {
                        analyticsData?.also { analyticsData ->
                            val fields = paramPath?.paramId

                            Analytics.Barcode.Error.send(analyticsData.addAll(
                                "errorMessage" to "Не удалось считать штрих-код. Отсканированный результат не проходит маску",
                                "fields" to fields
                            ))
                        }
                        showErrorDialog()
                    } else {
                        // If the actor is not a PageFragment or the path is null, the value is
                        // dropped and no success event is sent.
                        val pageFragment = actor?.asFragment() as? PageFragment
                        val paramPath = paramPath
                        if (pageFragment != null && paramPath != null) {
                            pageFragment.flow?.getParameter(paramPath)?.also {
                                it.setValue(matcher!!.value)
                            }

                            analyticsData?.also { analyticsData ->
                                Analytics.Barcode.Scan.send(analyticsData.addAll("action" to "success"))
                            }
                        }
                    }
                }
                is BarcodeScanResult.Failed -> {
                    analyticsData?.also { analyticsData ->
                        val errorMessage = result.errorMessage
                        val fields = paramPath?.paramId

                        Analytics.Barcode.Error.send(analyticsData.addAll(
                            "errorMessage" to errorMessage,
                            "fields" to fields
                        ))
                    }
                    showErrorDialog()
                }
                is BarcodeScanResult.Cancelled -> {
                    // A cancellation is reported as an error event, but unlike the other two
                    // outcomes it shows no dialog.
                    analyticsData?.also { analyticsData ->
                        val errorMessage = result.message
                        val fields = paramPath?.paramId

                        Analytics.Barcode.Error.send(analyticsData.addAll(
                            "errorMessage" to errorMessage,
                            "fields" to fields
                        ))
                    }
                }
            }
        }

        /**
         * Without an actor, no dialog is shown. The manual-entry button has no action and only
         * closes the popup.
         */
        private fun showErrorDialog() {
            actor?.also { actor ->
                AlertPopup(
                    title = actor.asActivity()?.getString(R.string.scan_barcode_scan_error)
                )
                    .addButton(actor.asActivity()?.getString(R.string.scan_barcode_enter_manually))
                    .addButton(actor.asActivity()?.getString(R.string.scan_barcode_scan_again)) {
                        // A retry builds a fresh request from the same regex, path and analytics,
                        // and it runs on the actor's fragment if one exists.
                        val paymentsBarcodeScanRequest = PaymentsBarcodeScanRequest(actor, regex, paramPath, analyticsData)
                        actor.asFragment()?.runPlatformRequest(paymentsBarcodeScanRequest)
                    }
                    .showAlert(actor)
            }
        }
    }
}
