/*
 * Builds and binds the input view for one payment parameter of the fragment's flow. createView
 * resolves the flow parameter from the path and returns null when that fails or a user IIN field
 * must stay hidden. Otherwise it builds a MaskedEditTextField when the parameter has a label, used
 * as the mask, or a plain TextInputField when not, and sets edit mode, value, hint, description,
 * end icon, click target and listeners, possibly prefilling an IIN. Mode 0 sends end icon clicks
 * to a platform request; mode 1 builds a ParkingScanRequest from the element's ScanField and sends
 * clicks to a scan action.
 */
package app.payments.barcode

import app.model4.Feature
import app.form.FormField
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import paymentsanalytics.PaymentsAnalyticsLogger as AnalyticsTracker
import app.fetch.Action
import app.form.ParamPath
import app.form.ValueChangeHandler
import payments.ui.PaymentPageFragment
import app.payment.model.Element2
import app.payment.model.ParameterType
import app.payment.model.ScanField
import app.ui.focus.AppEnvironment as AccountEnvironment
import app.ui.focus.AppEnvironment
import app.ui.focus.DispatchingClickListener
import app.ui.focus.TextInputField
import app.user.session.UserSession
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import payments.PaymentsSdk

/**
 * Builds the input view for a payment parameter: a masked field when the
 * parameter has a mask, otherwise a plain text field. Mode 1 also wires the
 * end icon to a barcode / QR scan request.
 */
class PaymentFieldFactory(
    val mode: Int,
) : ViewFactory, ItemsListener<StatusChange, Feature> {

    /**
     * Both branches follow the same steps; they differ in the logger slot they write, the end icon
     * choice, the click target and the mode numbers handed to the listener classes.
     */
    override fun createView(
        parentFragment: PaymentPageFragment,
        element: Element2,
        parameterPath: ParamPath?,
    ): View? {
        when (mode) {
            0 -> {
                // Overwrites the shared logger on every call, with null when the fragment has no
                // flow, before any early return.
                primaryLogger = parentFragment.flow?.logger

                // Returns null, so no view is built, when the path is missing, the fragment has no
                // flow, or the flow has no parameter at that path.
                val path = parameterPath ?: return null
                val flow = parentFragment.flow ?: return null
                val iin = flow.getUserInfo(path.controllerId)
                val flowParameter = flow.getParameter(path) ?: return null
                val param = flowParameter.model
                // A USER_IIN parameter is shown only to a user with an active session whose user
                // info has no IIN yet; with no session, or with an IIN already known, null is
                // returned. Other types pass through.
                if (param.type == ParameterType.USER_IIN &&
                    (!(PaymentsSdk.getComponent().userSession as UserSession).hasActiveSession() ||
                        iin?.iin != null)
                ) return null

                val desc = element.description
                val editMode = element.editMode
                val label: String? = flowParameter.label
                val paramType = param.type
                val hintText = flowParameter.fallbackValue
                val paramValue = flowParameter.initialValue
                // A non-null label selects the masked field and is passed as its mask; null gives
                // the plain text field.
                return if (label == null) {
                    val ctx = parentFragment.requireContext()
                    val plainField = TextInputField(ctx)

                    plainField.setEditMode(
                        AppEnvironment.findByCode(editMode.serverValue)
                    )
                    plainField.setInputType(1)
                    plainField.setFieldValue(param.value)
                    // The end icon is set only if the drawable resolves; otherwise the field keeps
                    // no end icon.
                    ContextCompat.getDrawable(plainField.context, 2131230903)?.let { drawable ->
                        plainField.setEndIcon(drawable)
                    }
                    paramValue?.localizedText?.let { plainField.setHintValue(it) }
                    val descText = desc?.localizedText
                    // The element's description text wins; otherwise the flow parameter's fallback
                    // text is used, with an empty string if that text is null. With neither, no
                    // description is set.
                    if (descText != null) {
                        plainField.setDescriptionValue(descText)
                    } else if (hintText != null) {
                        plainField.setDescriptionValue(hintText.localizedText ?: "")
                    }
                    // End icon taps go through the dispatching listener to a platform request for
                    // this parameter, path and element.
                    val onFieldClickTarget = PlatformRequestClick(parentFragment, flowParameter, path, element, 1)
                    plainField.endIconContainer.setOnClickListener(
                        DispatchingClickListener(0, onFieldClickTarget)
                    )
                    flowParameter.addListener(FieldValueBinder(plainField, 0) as (FormField) -> Unit)
                    plainField.focusCallback = InputEventHandler(flowParameter, element, parentFragment, 0)
                    // Prefill: when the parameter is IIN, the user info carries an IIN and the
                    // parameter has no value, the IIN is written to the flow parameter first and
                    // then shown in the field, so an existing value is not overwritten here.
                    if (paramType == ParameterType.IIN && iin?.iin != null && param.value == null) {
                        flowParameter.setValue(iin.iin, true)
                        plainField.setFieldValue(iin.iin)
                    }
                    plainField
                } else {
                    val ctx = parentFragment.requireContext()
                    val maskedField = MaskedEditTextField(ctx, mask = label)
                    maskedField.setEditMode(
                        AccountEnvironment.findByCode(editMode.serverValue)
                    )
                    maskedField.setValueWithoutFocus(param.value)
                    ContextCompat.getDrawable(maskedField.context, 2131230903)?.let { drawable ->
                        maskedField.setEndIcon(drawable)
                        // Unlike the plain field in this mode, the masked field also gets an end
                        // icon content description, set only together with the drawable.
                        maskedField.setEndIconContentDescription(maskedField.context.getString(2131952914))
                    }
                    // Numeric masks switch the field to input type 2, the Android InputType number
                    // class; other masks keep their default.
                    if (maskedField.isNumericInput()) {
                        maskedField.setInputType(2)
                    }
                    paramValue?.localizedText?.let { maskedField.setHintValue(it) }
                    val descText = desc?.localizedText
                    if (descText != null) {
                        maskedField.setDescriptionValue(descText)
                    } else if (hintText != null) {
                        maskedField.setDescriptionValue(hintText.localizedText ?: "")
                    }
                    val fieldClickTarget = PlatformRequestClick(parentFragment, flowParameter, path, element, 0)
                    maskedField.setOnFieldClickListener(fieldClickTarget)
                    flowParameter.addListener(FieldChangeHandler(maskedField, flowParameter, element, parentFragment, 0))
                    // The field is wired both as a listener of the parameter and as a source of
                    // value changes for it.
                    maskedField.setOnValueChangeListener(ValueChangeHandler(flowParameter, 1))
                    if (paramType == ParameterType.IIN) {
                        if (iin?.iin != null && param.value == null) {
                            flowParameter.setValue(iin.iin, true)
                            maskedField.fieldValue = iin.iin
                        }
                        // An IIN masked field is always set secure, whether or not it was
                        // prefilled.
                        maskedField.setSecure(true)
                    }
                    maskedField
                }
            }
            else -> {
                // Mode 1 writes its own logger slot, so the two shared factories do not overwrite
                // each other's logger.
                secondaryLogger = parentFragment.flow?.logger

                val path = parameterPath ?: return null
                val flow = parentFragment.flow ?: return null
                val iin = flow.getUserInfo(path.controllerId)
                val flowParameter = flow.getParameter(path) ?: return null
                val param = flowParameter.model
                if (param.type == ParameterType.USER_IIN &&
                    (!(PaymentsSdk.getComponent().userSession as UserSession).hasActiveSession() ||
                        iin?.iin != null)
                ) return null

                val ext = element.extension
                val desc = element.description
                val editMode = element.editMode
                val label: String? = flowParameter.label
                val paramType = param.type
                val constraints = param.constraints
                val fallback = flowParameter.fallbackValue
                val regex = flowParameter.initialValue
                return if (label == null) {
                    val ctx = parentFragment.requireContext()
                    val plainField = TextInputField(ctx)

                    plainField.setEditMode(
                        AppEnvironment.findByCode(editMode.serverValue)
                    )
                    plainField.setFieldValue(param.value)
                    regex?.localizedText?.let { plainField.setHintValue(it) }
                    // Here the description falls back to the fallback text and passes null when
                    // both are absent, unlike mode 0, which calls setDescriptionValue only when
                    // one exists.
                    plainField.setDescriptionValue(desc?.localizedText ?: fallback?.localizedText)
                    plainField.setInputType(1)
                    // The element's extension is used only when it is a ScanField; any other
                    // extension behaves like no extension.
                    val sc = ext as? ScanField
                    // A QR scan type gets the QR icon and a content description; every other case,
                    // including no ScanField, gets the default icon and no description.
                    if (sc?.scanType == Action.QR) {
                        ContextCompat.getDrawable(plainField.context, 2131231565)?.let { drawable ->
                            plainField.setEndIcon(drawable)
                        }
                        plainField.setEndIconContentDescription(plainField.context.getString(2131952926))
                    } else {
                        ContextCompat.getDrawable(plainField.context, 2131230903)?.let { drawable ->
                            plainField.setEndIcon(drawable)
                        }
                    }
                    val scanBarcodeRegex = constraints?.regexp
                    // Without a ScanField the request defaults to barcode scanning; with one, its
                    // scan type is taken as is.
                    val scanBarcodeAction = if (sc != null) sc.scanType else Action.BARCODE
                    // Hint and title come from the ScanField's own texts, else from getHintForType
                    // and getTitleForType; with no ScanField the type is null, which those helpers
                    // treat as non-QR.
                    val scanBarcodeHint = sc?.title?.localizedText ?: getHintForType(sc?.scanType, parentFragment.requireContext())
                    // Only an explicit true enables server validation; null or false give false.
                    val shouldScanStream = sc?.serverValidation == true
                    val scanBarcodeTitle = sc?.errorTitle?.localizedText ?: getTitleForType(sc?.scanType, parentFragment.requireContext())
                    // Example: a QR ScanField with no error description gets the fixed QR string
                    // as tooltip; a barcode one with no error description gets null.
                    val tooltipText: String? = ((sc?.errorDescription?.localizedText) ?: (if (sc?.scanType == Action.QR) parentFragment.requireContext().getString(2131952924) else null))
                    val serviceId = parentFragment.serviceId
                    val analyticsData = parentFragment.checkoutAnalytics
                    // The request bundles the regex constraint, path, scan type, texts, server
                    // validation flag, service id, parameter id, edit mode and checkout analytics
                    // for the scan action.
                    val scanRequest = ParkingScanRequest(
                        scanBarcodeRegex, path, scanBarcodeAction, scanBarcodeHint, shouldScanStream,
                        scanBarcodeTitle, tooltipText, serviceId, element.parameterId, editMode, analyticsData
                    )
                    // Mode 1 of ScanBarcodeAction serves the plain field's end icon; the masked
                    // field below uses mode 0 for its field click.
                    val onFieldClickTarget = ScanBarcodeAction(parentFragment, scanRequest, element, 1)
                    plainField.endIconContainer.setOnClickListener(DispatchingClickListener(0, onFieldClickTarget))
                    flowParameter.addListener(FieldValueBinder(plainField, 1) as (FormField) -> Unit)
                    plainField.focusCallback = InputEventHandler(flowParameter, element, parentFragment, 3)
                    if (paramType == ParameterType.IIN && iin?.iin != null && param.value == null) {
                        flowParameter.setValue(iin.iin, true)
                        plainField.setFieldValue(iin.iin)
                    }
                    plainField
                } else {
                    val ctx = parentFragment.requireContext()
                    val maskedField = MaskedEditTextField(ctx, mask = label)
                    maskedField.setEditMode(
                        AccountEnvironment.findByCode(editMode.serverValue)
                    )
                    maskedField.setValueWithoutFocus(param.value)
                    if (maskedField.isNumericInput()) {
                        maskedField.setInputType(2)
                    }
                    regex?.localizedText?.let { maskedField.setHintValue(it) }
                    maskedField.setDescriptionValue(desc?.localizedText ?: fallback?.localizedText)
                    // Same scan setup as the plain field above, applied to the masked view.
                    val sc = ext as? ScanField
                    if (sc?.scanType == Action.QR) {
                        ContextCompat.getDrawable(maskedField.context, 2131231565)?.let { drawable ->
                            maskedField.setEndIcon(drawable)
                        }
                        maskedField.setEndIconContentDescription(maskedField.context.getString(2131952926))
                    } else {
                        ContextCompat.getDrawable(maskedField.context, 2131230903)?.let { drawable ->
                            maskedField.setEndIcon(drawable)
                        }
                    }
                    val scanBarcodeRegex = constraints?.regexp
                    val scanBarcodeAction = if (sc != null) sc.scanType else Action.BARCODE
                    val scanBarcodeHint = sc?.title?.localizedText ?: getHintForType(sc?.scanType, parentFragment.requireContext())
                    val shouldScanStream = sc?.serverValidation == true
                    val scanBarcodeTitle = sc?.errorTitle?.localizedText ?: getTitleForType(sc?.scanType, parentFragment.requireContext())
                    val tooltipText: String? = ((sc?.errorDescription?.localizedText) ?: (if (sc?.scanType == Action.QR) parentFragment.requireContext().getString(2131952924) else null))
                    val serviceId = parentFragment.serviceId
                    val analyticsData = parentFragment.checkoutAnalytics
                    val scanRequest = ParkingScanRequest(
                        scanBarcodeRegex, path, scanBarcodeAction, scanBarcodeHint, shouldScanStream,
                        scanBarcodeTitle, tooltipText, serviceId, element.parameterId, editMode, analyticsData
                    )
                    val fieldClickTarget = ScanBarcodeAction(parentFragment, scanRequest, element, 0)
                    maskedField.setOnFieldClickListener(fieldClickTarget)
                    flowParameter.addListener(FieldChangeHandler(maskedField, flowParameter, element, parentFragment, 1))
                    maskedField.setOnValueChangeListener(ValueChangeHandler(flowParameter, 8))
                    if (paramType == ParameterType.IIN) {
                        if (iin?.iin != null && param.value == null) {
                            flowParameter.setValue(iin.iin, true)
                            maskedField.fieldValue = iin.iin
                        }
                        maskedField.setSecure(true)
                    }
                    maskedField
                }
            }
        }
    }

    /**
     * Stores the feature list handed over by the host.
     */
    override fun acceptItems(items: List<Feature>) {
        // Each call replaces the list for this instance's mode; since the lists are companion
        // fields, all instances with the same mode share them.
        when (mode) {
            0 -> {
                primaryFeatures = items
            }
            else -> {
                secondaryFeatures = items
            }
        }
    }

    companion object {
        /**
         * Per-mode statics written by createView and acceptItems and shared by every instance of
         * that mode; they stay null until first written.
         */
        internal var primaryLogger: AnalyticsTracker? = null
        var primaryFeatures: List<Feature>? = null
        internal var secondaryLogger: AnalyticsTracker? = null
        var secondaryFeatures: List<Feature>? = null

        @JvmField val textFieldFactory: PaymentFieldFactory = PaymentFieldFactory(0)
        @JvmField val qrFieldFactory: PaymentFieldFactory = PaymentFieldFactory(1)

        /**
         * Any type but QR, including null, gets the non-QR title.
         */
        fun getTitleForType(type: Action?, context: Context): String =
            if (type == Action.QR) {
                context.getString(2131952925)
            } else {
                context.getString(2131952909)
            }

        /**
         * The QR hint is the same string resource used as the QR end icon content description.
         */
        fun getHintForType(type: Action?, context: Context): String =
            if (type == Action.QR) {
                context.getString(2131952926)
            } else {
                context.getString(2131952923)
            }
    }
}
