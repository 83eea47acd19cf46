/*
 * Builds the input view for one payment parameter as a MaskedInputView when the parameter has a
 * mask label, otherwise as a TextInputView. It returns null when there is no path or parameter,
 * and for USER_IIN parameters the factory hides. `kind` 0 (primaryInstance) adds an info trailing
 * action, prefers initialValue for the subhead, and binds listeners through bindCallbacks. Any
 * other kind (secondaryInstance) uses element label and description first, adds a scan trailing
 * action and binds listeners through bindValueListener. Loggers and feature lists sit in the
 * companion, so they are shared by all instances; runBarcodeRedesignRequest reads the features
 * stored by a kind-0 setItems call.
 */
package app.payment.fields

import app.input.BorderModifiers
import featureflags.isFeatureEnabled
import android.view.View
import android.widget.FrameLayout
import paymentsanalytics.PaymentsAnalyticsLogger
import app.barcode.UserInfo
import app.form.FormField
import app.form.ParamPath
import app.form.ValueChangeHandler
import app.fetch.Action
import app.formfields.EventAdapter
import app.formfields.EventForwarder
import app.formfields.MaskedInputView
import app.formfields.TextInputView
import app.model4.Feature
import app.payment.model.Element2
import app.payment.model.ParameterType
import app.payment.model.ScanField
import app.payments.barcode.ItemsListener
import app.payments.barcode.CardValidateResponseSerializers as BarcodeScanRequest
import payments.PaymentsSdk
import payments.ui.PaymentPageFragment

/**
 * Only kind 0 takes the primary path; every other value takes the secondary path.
 */
class FieldViewFactory2(val kind: Int) : ViewFactory, ItemsListener {

    override fun createView(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?
    ): View? {
        if (kind == 0) {
            // Overwritten on every call with the current flow's logger, even when the method then
            // returns null.
            logger = fragment.flow?.logger
            if (path != null) {
                val userInfo = fragment.flow?.getUserInfo(path.controllerId)
                val param = fragment.flow?.getParameter(path)
                if (param != null) {
                    val model = param.model
                    // USER_IIN fields are hidden when there is no active session or when user info
                    // already carries an IIN. Example: signed in with no IIN on record gives a
                    // view; signed in with an IIN gives null.
                    if (!(model.type == ParameterType.USER_IIN && (!PaymentsSdk.getComponent().userSession.hasActiveSession() || userInfo?.iin != null))) {
                        val editMode = element.editMode
                        val mask = param.label
                        if (mask != null) {
                            val masked = MaskedInputView(fragment.requireContext())
                            // Sets the input type derived from the mask first; it can be
                            // overridden to numeric below.
                            masked.setInputType(BorderModifiers.inputTypeFor(mask))
                            masked.applyMask(mask, '9')
                            masked.setEditMode(editMode)
                            model.value?.let { masked.setValueWithoutFocus(it) }
                            attachInfoButton(masked, fragment, element, path)
                            bindSubheads(masked, param, element)

                            // A mask without letters besides the '9' placeholders gets the numeric input type
                            val maskDigitsOnly = mask.replace("9", "")
                            var hasLetter = false
                            for (ch in maskDigitsOnly) {
                                if (ch.isLetter()) { hasLetter = true; break }
                            }
                            if (!hasLetter) masked.setInputType(2)

                            // Runs before applySecureField, so the listener added to param is
                            // already registered when an IIN is pre-filled through param.setValue.
                            bindCallbacks(masked, element, param, fragment)
                            applySecureField(masked, param, userInfo)
                            return masked
                        } else {
                            val input = TextInputView(fragment.requireContext())
                            input.setEditMode(editMode)
                            // Input type 1 is InputType.TYPE_CLASS_TEXT.
                            input.inputType = 1
                            model.value?.let { input.setFieldValue(it) }
                            attachInfoButton(input, fragment, element, path)
                            bindSubheads(input, param, element)
                            bindCallbacks(input, element, param, fragment)
                            applySecureField(input, param, userInfo)
                            return input
                        }
                    }
                }
            }
            return null
        }
        secondaryLogger = fragment.flow?.logger
        if (path != null) {
            val userInfo = fragment.flow?.getUserInfo(path.controllerId)
            val param = fragment.flow?.getParameter(path)
            if (param != null) {
                val model = param.model
                if (!(model.type == ParameterType.USER_IIN && (!PaymentsSdk.getComponent().userSession.hasActiveSession() || userInfo?.iin != null))) {
                    val description = element.description
                    val label = element.label
                    val editMode = element.editMode
                    val fallbackValue = param.fallbackValue
                    val initialValue = param.initialValue
                    val mask = param.label
                    if (mask != null) {
                        val masked = MaskedInputView(fragment.requireContext())
                        masked.setEditMode(editMode)
                        masked.setInputType(BorderModifiers.inputTypeFor(mask))
                        masked.applyMask(mask, '9')
                        // Example: label null and initialValue "X" gives subhead "X"; when both
                        // are null, null is passed.
                        masked.setSubheadText(label?.getLocalizedText() ?: initialValue?.getLocalizedText())
                        masked.setHelperText(description?.getLocalizedText() ?: fallbackValue?.getLocalizedText())
                        // Unlike the primary path, the value is set even when it is null.
                        masked.setValueWithoutFocus(model.value)
                        bindAmountDialog(masked, fragment, element, path)
                        param.addListener(ArrestedListener(masked, element, param, fragment))
                        bindValueListener(masked, element, param, fragment)
                        applySecureFieldAlt(masked, param, userInfo)
                        return masked
                    } else {
                        val input = TextInputView(fragment.requireContext())
                        input.setEditMode(editMode)
                        input.inputType = 1
                        input.setSubhead(label?.getLocalizedText() ?: initialValue?.getLocalizedText())
                        input.setHelperText(description?.getLocalizedText() ?: fallbackValue?.getLocalizedText())
                        input.setFieldValue(model.value)
                        bindAmountDialog(input, fragment, element, path)
                        param.addListener(ArrestedListener(input, element, param, fragment))
                        bindValueListener(input, element, param, fragment)
                        applySecureFieldAlt(input, param, userInfo)
                        return input
                    }
                }
            }
        }
        return null
    }

    /**
     * The items are stored in the companion per kind, so the latest call for each kind replaces
     * that kind's list for every instance.
     */
    override fun setItems(items: List<*>?) {
        if (kind == 0) {
            features = items
        } else {
            secondaryFeatures = items
        }
    }

    companion object {
        /**
         * Each entry is cast to Feature in runBarcodeRedesignRequest, so a non-Feature entry makes
         * that call throw.
         */
        var features: List<*>? = null

        var secondaryFeatures: List<*>? = null

        internal var logger: PaymentsAnalyticsLogger? = null

        @JvmField val secondaryInstance = FieldViewFactory2(1)

        @JvmField val primaryInstance = FieldViewFactory2(0)

        internal var secondaryLogger: PaymentsAnalyticsLogger? = null

        /**
         * Only the two input view types get a trailing action; any other FrameLayout is left
         * unchanged. The masked view also gets a tint and a content description.
         */
        fun attachInfoButton(
            view: FrameLayout,
            fragment: PaymentPageFragment,
            element: Element2,
            path: ParamPath?
        ) {
            when (view) {
                is MaskedInputView -> {
                    val desc = view.context.getString(2131952914)
                    val callback = AttachInfoCallback(fragment, element, path, 0)
                    view.textField.setTrailingAction(R.drawable.redesign_field_info_ic, R.color.status_color_default, desc, callback)
                }
                is TextInputView -> {
                    val callback = AttachInfoCallback(fragment, element, path, 1)
                    view.textField.setTrailingAction(R.drawable.redesign_field_info_ic, null, null, callback)
                }
            }
        }

        fun bindSubheads(
            view: FrameLayout,
            param: FormField,
            element: Element2
        ) {
            // The subhead comes only from initialValue; the helper prefers the element description
            // over fallbackValue. A null text leaves that part of the view unchanged.
            val initialText = param.initialValue?.getLocalizedText()
            val descriptionText = element.description?.getLocalizedText() ?: param.fallbackValue?.getLocalizedText()
            when (view) {
                is MaskedInputView -> {
                    initialText?.let { view.setSubheadText(it) }
                    descriptionText?.let { view.setHelperText(it) }
                }
                is TextInputView -> {
                    initialText?.let { view.setSubhead(it) }
                    descriptionText?.let { view.setHelperText(it) }
                }
            }
        }

        /**
         * Wires only the view's value listener, with handler kinds 15 and 3, and adds no listener
         * to param, unlike bindCallbacks.
         */
        fun bindValueListener(
            view: FrameLayout,
            element: Element2,
            param: FormField,
            fragment: PaymentPageFragment
        ) {
            when (view) {
                is MaskedInputView -> {
                    val handler = ValueChangeHandler(param, 15)
                    val forwarder = EventForwarder(handler, view, 1)
                    view.textField.setValueChangedListener(forwarder)
                }
                is TextInputView -> {
                    val eventHandler = FieldEventHandler(param, element, fragment, 3)
                    val adapter = EventAdapter(eventHandler, view, 1)
                    view.textField.setValueChangedListener(adapter)
                }
            }
        }

        fun bindCallbacks(
            view: FrameLayout,
            element: Element2,
            param: FormField,
            fragment: PaymentPageFragment
        ) {
            // Registers a listener on param before wiring the view's own listener, which uses
            // handler kinds 11 and 0.
            param.addListener(ArrestedListener(view, param, fragment, element))
            when (view) {
                is MaskedInputView -> {
                    val handler = ValueChangeHandler(param, 11)
                    val forwarder = EventForwarder(handler, view, 1)
                    view.textField.setValueChangedListener(forwarder)
                }
                is TextInputView -> {
                    val eventHandler = FieldEventHandler(param, element, fragment, 0)
                    val adapter = EventAdapter(eventHandler, view, 1)
                    view.textField.setValueChangedListener(adapter)
                }
            }
        }

        fun bindAmountDialog(
            view: FrameLayout,
            fragment: PaymentPageFragment,
            element: Element2,
            path: ParamPath?
        ) {
            // Scan settings come from a ScanField extension when present; otherwise the action is
            // BARCODE and the text falls back to string resources.
            val scanField = element.extension as? ScanField
            val regexPair = fragment.flow?.getParameter(path)?.model?.constraints
            // Example: with no ScanField, the action is BARCODE, title and hint use the non-VALUE
            // resources, showHint is false and errorMessage is null.
            val scanAction = if (scanField != null) scanField.scanType else Action.BARCODE
            val title = scanField?.title?.getLocalizedText()
                ?: fragment.requireContext().getString(
                    when (scanField?.scanType) {
                        Action.VALUE -> 2131952926
                        else -> 2131952923
                    }
                )
            val showHint = scanField?.serverValidation ?: false
            val hint = scanField?.errorTitle?.getLocalizedText()
                ?: fragment.requireContext().getString(
                    when (scanField?.scanType) {
                        Action.VALUE -> 2131952925
                        else -> 2131952909
                    }
                )
            val errorMessage = scanField?.errorDescription?.getLocalizedText()
                ?: fragment.requireContext().let { context ->
                    if (scanField?.scanType == Action.VALUE) context.getString(2131952924) else null
                }
            // The regex comes from the parameter's constraints and is null when the flow, the
            // parameter or the constraints are missing.
            val scanRequest = ScanRequest(
                regexPair?.regexp,
                path,
                scanAction,
                title,
                showHint,
                hint,
                errorMessage,
                fragment.serviceId,
                element.parameterId,
                element.editMode,
                fragment.checkoutAnalytics
            )
            when (view) {
                is MaskedInputView -> {
                    val desc = view.context.getString(2131952926)
                    val di = BarcodeRedesignAction(fragment, element, scanRequest, 0)
                    view.textField.setTrailingAction(
                        R.drawable.redesign_field_bill_scan_ic,
                        R.color.status_color_default,
                        desc,
                        di
                    )
                }
                is TextInputView -> {
                    val di = BarcodeRedesignAction(fragment, element, scanRequest, 1)
                    view.textField.setTrailingAction(R.drawable.redesign_field_bill_scan_ic, null, null, di)
                }
            }
        }

        /**
         * Acts only on IIN parameters: a user IIN is pre-filled only when the model has no value,
         * and masked views are marked secure whether or not anything was pre-filled. Text views
         * are never marked secure.
         */
        fun applySecureField(
            view: FrameLayout,
            param: FormField,
            userInfo: UserInfo?
        ) {
            val model = param.model
            if (model.type == ParameterType.IIN) {
                val iin = userInfo?.iin
                if (iin != null && model.value == null) {
                    // The parameter is updated before the view shows the same IIN, so the model
                    // and the display agree.
                    param.setValue(iin, true)
                    when (view) {
                        is MaskedInputView -> view.setFieldValue(iin)
                        is TextInputView -> view.setFieldValue(iin)
                    }
                }
                if (view is MaskedInputView) {
                    view.setSecure(true)
                }
            }
        }

        fun applySecureFieldAlt(
            view: FrameLayout,
            param: FormField,
            userInfo: UserInfo?
        ) {
            val model = param.model
            if (model.type == ParameterType.IIN) {
                val iin = userInfo?.iin
                if (iin != null && model.value == null) {
                    param.setValue(iin, true)
                    when (view) {
                        is MaskedInputView -> view.setFieldValue(iin)
                        is TextInputView -> view.setFieldValue(iin)
                    }
                }
                if (view is MaskedInputView) {
                    view.setSecure(true)
                }
            }
        }

        /**
         * Returns without a request when the fragment has no flow or the path resolves to no
         * parameter.
         */
        fun runBarcodeRedesignRequest(
            fragment: PaymentPageFragment,
            element: Element2,
            paramPath: ParamPath?
        ) {
            val flow = fragment.flow ?: return
            val param = flow.getParameter(paramPath) ?: return
            val model = fragment.actor
            val regex = param.model.constraints?.regexp
            val tag = fragment.checkoutAnalytics
            // Looks the redesign flag up in the features handed to the primary factory
            val redesignFeature = features?.firstOrNull { (it as Feature).name == "barcodeRedesign" } as Feature?
            val request = BarcodeScanRequest(
                model,
                regex,
                paramPath,
                tag,
                isFeatureEnabled(redesignFeature),
                element,
                1
            )
            // The built request is handed to the fragment, which runs it.
            fragment.runPlatformRequest(request)
        }
    }
}
