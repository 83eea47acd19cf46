/*
 * Builds the Android view for one payment form element and binds it to the parameter the element
 * points at. `createView` switches on the instance's `kind`. Kinds 12 to 22 go to private
 * builders, and 23 or any other value goes to the list-select branch. Most builders look up the
 * parameter through `fragment.flow` by `path` and return null when either is missing. They then
 * fill the view from the parameter's data, install callbacks that write user edits back to the
 * parameter, and register parameter listeners that push later changes into the view, so binding
 * runs both ways. The companion holds one shared instance per kind, plus `describeValue`, which
 * turns a parameter's value into the text used by the info table rows.
 */
package fieldfactory

import amounts.AmountCallbacks
import amountsuggest.AmountSuggestionListener
import analytics9.TargetAnalyticData as AnalyticsData // the bill's analytics: BillSwitchCallback (MultiActionLambda kind 3) casts this slot to TargetAnalyticData; the block name is its innerSource, as CheckoutInfoDialog names its payments_checkout_info_backdrop
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import contacts.ui.ContactsCallbacks as BillingAmountListener // (billing, 1): the typed amount set on the page's billing (nothing when it has none)
import app.chat.thread.FlowActionDispatcher as BillingObservers // (kind, first, second): 3 and 4 the billing amount set on the numeric or disabled amount field, 6 the info section's backdrop opened from the page
import app.ui.components.MultiActionLambda as BillSwitchCallback // kind 3 (bill, bill field, analytics, parameter, page): the bill's payment switch (the same five slots)
import app.alipay.SwitchFunction as FieldCallbacks // (first, second, third, fourth, kind): 15 the bill's debt switch, 16 the bill's amount, 17 the phone field's text (the same slots and kinds)
import app.alipay.ClickHandler as FieldClickHandlers // (parameter, element, path, page, kind), slots crossed as its constructor stores them: 11 opens the ticket list of the parameter's ItemsField at the path
import callbacks.FieldListeners
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.util.DateFormatter
import app.util.date.DateUtils2
import di.AppComponents as AppComponent
import kz.garroro.mobile.modules.payments.common.model.EditMode as FieldEditMode // the field views' edit mode (the element's EditMode is the same enum), found by its server code
import payments.PaymentsSdk // the IIN field's edit check is the signed-in session, as the older TextFieldWidgetFactory hides USER_IIN for a known IIN without authorization
import app.ui.fields.ViewHolder as ActionField // the action field (button or description; validator the click's ElementToggleListener, fieldValue)
import app.payments.barcode.ElementToggleListener as ElementActionCallback // (element, fragment, mode): the element's event to the fragment, mode 0 with false
import app.ui.fields.NumericFieldView as AmountDetailsField // the amount-with-details view (setReadonly, setSuffix, setHeaderLabel, setPayInfo, setDetailInfo, setLinkDetailClickListener); FieldViewFactory kind 8 builds its redesigned SumInputView the same way
import kz.garroro.mobile.modules.payments.process.view.fields.AmountField as AmountFieldView
import app.formfields.LinkFieldView as BackDropLinkField
import kz.garroro.mobile.modules.payments.process.view.fields.BillField
import app.ui.fields.PaymentDetailsView as BillPaymentField // the common-debt bill view (Context; editMode, binding's switchField/detailedInfoField, setPaymentChecked, setDecimalSymbolsCount, setDebtLabel, setDescription, setPaymentDescription, setAmountListener, setAmount, setImage(url), setDetailedInfo): the newer CommonDebtField
import app.ui.fields.ButtonFieldView
import app.ui.fields.ProgressHolder as DateField // the month-year date field (editMode, min/maxDate, rootLayout, dateView, line, descriptionDate, dateChangeListener), whose picker result ActionDispatcher kind 21 sets
import app.formfields.AccountItemView as FlowHeaderField // the page header of the account (pageIndex, flow, editMode): FieldViewFactory kind 0 builds it the same way
import app.ui.fields.DetailTableView as InfoField // the info table (infoLabel, detailContainer, setDetailClickCallback, setLabel, setValue): InfoListElementFactory builds the same element as one
import kz.garroro.mobile.modules.payments.process.view.fields.InfoMessage
import app.ui.fields.DetailRow as InfoRowItem // (label, value, mask): the row DetailTableView.setValue takes
import app.ui.fields.ItemSelectListener as ListItemClickListener // (SelectListField, 0): the pick forwarded to the field's callback
import app.ui.fields.ButtonHolder as ListSelectField // the button-style select field (context, title, subtitle, editMode; setClickCallback, setClickableField, setFieldValue): the members this factory calls
import app.ui.fields.MultiSelectField // the multi-select view (container, labelView, editMode, viewFactory, optionSelectedListener); app.colorlabel's is the parameter model
import app.ui.fields.NoticeField as NoticeView // chosen: NoticeConditionMessage has the same two setters, but NoticeField is the app.ui.fields view (the package of this factory's other field views) that nothing else builds; the older factories build NoticeConditionMessage
import app.ui.fields.OptionsField
import app.ui.fields.ActionHolder as SelectField // the select field (context, title, editMode: the element's LocalizedString and EditMode; selectCallback, description, optionDescription, setClickable, setFieldValue): the app.ui.fields view nothing else builds, beside this factory's other field views
import app.ui.fields.SelectListField
import app.ui.fields.SelectableMaskedField
import app.formfields.FieldValueTextView as TextDisplayField
import fieldviews.ViewValueObserver
import permissions.CallbackHandler as TextFieldObserver // kind 25: the read-only text field shows the parameter's value (null clears it), as FieldViewFactory adds it to the same element
import app.form.FormField
import app.form.ParamPath
import app.form.ValueChangeHandler as ParameterValueCallback // the (parameter, kind) value setter: kind 2 the amount, 3 the MMyyyy date, 9 the switch's "1"/"0", the rest setValue
import app.payments.barcode.FieldChangeHandler as MaskedFieldChangeListener // (parameter, element, fragment, masked field): its kind-2 value handler
import app.payments.barcode.LambdaAction as ParameterObserver // kinds 0-3 (field, element, page): the parameter's value set on the phone, masked, numeric or text field, then the element's COMPLETE event run
import app.payments.barcode.InputEventHandler as ParameterCallback // (parameter, element, fragment, kind): 1/5 the BigDecimal amounts, 2 the value, 4 the select list's pick (SelectListField.callback's type), 6 the text
import app.form2.UniqueItem as ListOption // (value, label, description): what SelectListField.setOptions takes
import infoactions.InfoLinkClickListener
import infoclicks.DetailedInfoLinkListener
import infolinks.DetailedInfoViewedListener
import infoviews.InfoLinkViewedListener
import java.math.BigDecimal
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.core_common.view.fields.MaskedPhoneNumberField
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.core_common.view.fields.TextField
import kz.garroro.mobile.core_common.view.widgets.NumericEditText
import kz.garroro.mobile.payments.process.view.fields.AmountDetailField
import kz.garroro.mobile.payments.process.view.fields.DetailedInfoField
import kz.garroro.mobile.payments.process.view.fields.SelectableValuesWidget
import kz.garroro.mobile.modules.payments.process.view.fields.SwitchField
import android.widget.LinearLayout.LayoutParams as WidgetLayoutParams // the suggestions widget's params in the amount field, a LinearLayout (NumericTextField) that it is added to
import auth.core.LocaleManager as LocaleProvider
import app.payment.model.EditMode
import app.payment.fields.ViewFactory
import app.payment.model.Element2
import app.payment.model.ElementType
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode as FieldState
import app.payment.model.NoOptionsState as LinkBehavior
import app.payment.model.ObjectArrayField2 as ObjectArrayBehavior // an object-array element's extension (label, row fields, add button)
import app.payment.model.Option
import app.payment.model.OptionState
import app.payment.model.ParameterType
import app.payment.model.SelectOptionsConfig as SelectBehavior
import app.payment.model.ListSource as SourceOrigin
import app.barcode.ui.ParameterListView as ObjectArrayField // the object-array view (fragment, element extension, parameter extension, parameter id, store)
import app.barcode.ui.ClickDispatcher as ViewClickListener // (view, kind): 15 the button field's changeListener, as ParameterListView's object-array clicks
import app.core2.FaceCheckController as ObjectArrayState // kind 5: the object-array store (parameter extension, the item template fields) that ParameterListView reads
import unnamed.OptionGroupView as DocumentOptionsField // the document options field: its optionSelectedListener takes the value callback, its viewModel the PDF opener (ActionClickListener kind 3)
import app.colorlabel.ItemsField as ListExtension
import app.payment.model.ObjectArrayDetailExtension
import app.colorlabel.InfoSection
import app.colorlabel.MultiSelectField as ObjectArrayExtension // an object-array parameter's extension (fieldNames, items()): what ParameterData makes of the template's ObjectArrayField
import app.parcel.factory.FlowCallbacks as PageAction // (fragment, kind): kinds 4, 6 and 7 open the PDF at the URL (MultiSelectField.viewFactory's type)
import paymentpage.PageCallback
import payments.ui.PaymentPageFragment
import selection.SelectFieldCallback
import app.services.ui.DispatchLambda as SuggestionClickListener // kind 21 (parameter, field, page): the confirmed suggestion (option, index) stored on the parameter and the field, then logged as OptionSelectedEvent
import app.ui.dialog.ViewUtils
import app.callbacks.ActionDispatcher as DatePickerResultListener // kind 21 (date field, fragment): the picker's "time" set on the date field, then the flow pops the picker
import app.callbacks.ClickHandler2 as SuggestionAdapterCallback // (amount handler, 15): a confirmed amount suggestion (option, index) handed on as its amount

/**
 * Builds the view of a payment form element; [kind] selects which field is built.
 */
class FieldKind(@JvmField val kind: Int) : ViewFactory {

    /**
     * Builds a masked text input with a row of tappable suggestions beneath it. The layout is
     * inflated into the field, and the field keeps references to the masked input, the suggestions
     * widget and the error view. The result is null when `path` is null or the flow has no
     * parameter at it. Typed text goes to the parameter through `ParameterCallback` kind 2. A
     * confirmed suggestion goes through `SuggestionClickListener` kind 21, which receives the
     * parameter, the field and the fragment.
     */
    private fun createSelectableMaskedField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        val context = fragment.requireContext()
        val field = SelectableMaskedField(context)
        // Passing the field as the root attaches the inflated layout to it and returns that root,
        // so the `findViewById` lookups below search inside the field itself.
        val root = View.inflate(context, 2131559275, field) as LinearLayout
        root.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
        root.setBackground(null)
        root.setOrientation(LinearLayout.VERTICAL)
        val maskedField = root.findViewById<MaskedEditTextField>(2131363128)
        field.maskedField = maskedField
        val valuesWidget = root.findViewById<SelectableValuesWidget>(2131363709)
        field.optionsWidget = valuesWidget
        field.errorView = root.findViewById(2131362602)
        maskedField.setMask(parameter.data.mask)
        valuesWidget.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        // Input type 2 is `InputType.TYPE_CLASS_NUMBER`, which switches the keyboard to digits
        // only when the mask reports itself numeric. Other masks keep the default input type.
        if (maskedField.isNumeric()) {
            maskedField.setInputType(2)
        }
        val data = parameter.data
        field.setFieldValue(data.value)
        // The element's description wins over the parameter's. If neither has one, the description
        // value is set to null.
        val description = element.description?.getLocalizedText() ?: parameter.data.description?.getLocalizedText()
        field.fieldDescriptionValue = description
        field.fieldHintValue = parameter.data.label?.getLocalizedText()
        field.setEditMode(element.editMode)
        maskedField.addTextChangedCallback(ParameterCallback(parameter, element, fragment, 2))
        // Only options that carry both a value and a display text are offered as suggestions.
        val suggestions = ArrayList<Option>()
        for (option in data.options) {
            // For example, an option with key "" is dropped even if it has text, and an option
            // with key "A" is dropped when its value is null or "". Only options passing both
            // checks reach `setAdapterData`.
            if (option.key.isNotEmpty()) {
                val displayValue = option.value
                if (displayValue != null && displayValue.isNotEmpty()) {
                    suggestions.add(option)
                }
            }
        }
        field.setAdapterData(suggestions)
        // The listener is installed on the widget after `setAdapterData` fills it. The cast adapts
        // the listener object to the `(Option, Int) -> Unit` slot the widget exposes.
        field.optionsWidget.onOptionConfirmed = SuggestionClickListener(21, parameter, field, fragment) as (Option, Int) -> Unit
        return field
    }

    /**
     * Builds an options field from the parameter's options and selected values. The selection is
     * written back through `ParameterValueCallback` kind 5. Returns null on a missing path or
     * parameter, and can lock the whole page when no option is usable.
     */
    private fun createOptionsField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        val context = fragment.requireContext()
        val optionsField = OptionsField(context, element.editMode, fragment.flow)
        optionsField.optionSelectedListener = ParameterValueCallback(parameter, 5)
        val data = parameter.data
        optionsField.setFieldValue(data.selectedValues)
        val label = parameter.data.label
        val elementLabel = element.label
        // `setLabel` is skipped only when both label objects are null. When one exists but yields
        // no text, the field gets an empty string. The element's text wins over the parameter's.
        if (elementLabel != null || label != null) {
            optionsField.setLabel(elementLabel?.getLocalizedText() ?: label?.getLocalizedText() ?: "")
        }
        // `any` is false for an empty list, so a parameter with no options takes the same path as
        // one whose options are all DISABLED. Both paths call `setOptions` with the same list;
        // they differ only in the editable flag.
        if (data.options.any { it.status != OptionState.DISABLED }) {
            optionsField.setOptions(data.options)
            return optionsField
        }
        // This writes to the fragment, not to the field, so one fully disabled options field marks
        // the whole page not editable. Nothing in this factory sets the flag back to true.
        fragment.isEditable = false
        optionsField.setOptions(data.options)
        return optionsField
    }

    /**
     * Works the same way as the options field, including the page lock when no option is enabled.
     * It uses the document variant of the view, writes selections with `ParameterValueCallback`
     * kind 6, and gives the view a `PageAction` of kind 6 as its `viewModel`.
     */
    private fun createDocumentOptionsField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        val context = fragment.requireContext()
        val optionsField = DocumentOptionsField(context, element.editMode, fragment.flow)
        optionsField.optionSelectedListener = ParameterValueCallback(parameter, 6)
        optionsField.viewModel = PageAction(fragment, 6)
        val data = parameter.data
        optionsField.setFieldValue(data.selectedValues)
        val label = parameter.data.label
        val elementLabel = element.label
        if (elementLabel != null || label != null) {
            optionsField.setLabel(elementLabel?.getLocalizedText() ?: label?.getLocalizedText() ?: "")
        }
        if (data.options.any { it.status != OptionState.DISABLED }) {
            optionsField.setOptions(data.options)
            return optionsField
        }
        fragment.isEditable = false
        optionsField.setOptions(data.options)
        return optionsField
    }

    /**
     * Builds a multi-select list. Its selections go to `ParameterValueCallback` kind 7, and its
     * `viewFactory` slot holds a `PageAction` of kind 7. Unlike the two options builders, it never
     * changes the fragment's editable flag.
     */
    private fun createMultiSelectField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        val context = fragment.requireContext()
        val showPdfCallback = PageAction(fragment, 7)
        val editMode = element.editMode
        val multiSelect = MultiSelectField(context)
        // The selection list is created empty before the layout is inflated, so it exists before
        // `setFieldValue` and `setOptions` run.
        multiSelect.selectedValues = ArrayList()
        val root = View.inflate(multiSelect.context, 2131559279, multiSelect) as MultiSelectField
        root.setOrientation(LinearLayout.VERTICAL)
        multiSelect.labelView = root.findViewById(2131363256)
        multiSelect.container = root.findViewById(2131362979)
        multiSelect.editMode = editMode
        multiSelect.viewFactory = showPdfCallback
        multiSelect.optionSelectedListener = ParameterValueCallback(parameter, 7)
        val data = parameter.data
        multiSelect.setFieldValue(data.selectedValues)
        val label = parameter.data.label
        val elementLabel = element.label
        if (elementLabel != null || label != null) {
            // Unlike the options fields, this passes null rather than "" when the chosen label
            // object yields no text.
            multiSelect.setLabel(elementLabel?.getLocalizedText() ?: label?.getLocalizedText())
        }
        multiSelect.setOptions(data.options)
        return multiSelect
    }

    /**
     * Builds the repeating object-array view. The parameter's `ObjectArrayExtension` lists the
     * names of the per-item template fields, and each name is resolved as a parameter on the
     * current page's controller. Returns null unless the parameter extension, the element's
     * `ObjectArrayBehavior`, and at least one resolved template parameter are all present.
     */
    private fun createObjectArrayField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        fragment.actor
        val objectArray = parameter.data.extension as? ObjectArrayExtension
        val behavior = element.extension as? ObjectArrayBehavior
        val items = ArrayList<FormField>()
        if (objectArray != null) {
            val fieldNames = objectArray.fieldNames
            if (fieldNames != null) {
                for (name in fieldNames) {
                    val flow = fragment.flow
                    if (flow != null) {
                        // Template parameters are addressed on the same controller as the page,
                        // with a null third path segment. Names with no matching parameter are
                        // skipped silently.
                        val itemParameter = flow.getParameter(ParamPath(fragment.pageIndex.controllerId, name, null))
                        if (itemParameter != null) {
                            items.add(itemParameter)
                        }
                    }
                }
            }
        }
        // All three must hold. For example, two field names of which only one resolves still build
        // the view with a one-entry template list, while zero resolved names return null even when
        // both extensions exist.
        if (items.isNotEmpty() && behavior != null && objectArray != null) {
            val state = ObjectArrayState(objectArray, items)
            // `ObjectArrayState` receives the extension and the resolved template parameters. The
            // view receives the fragment, both extensions, the parameter id and that state.
            return ObjectArrayField(fragment, behavior, objectArray, parameter.id, state)
        }
        return null
    }

    /**
     * Builds the phone input. The mask is passed to the constructor, and also through `setMask`
     * when it is non-null. The end icon's click goes to `FieldListener` kind 3 with the fragment
     * and the path. Returns null on a missing path or parameter.
     */
    private fun createPhoneField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        val context = fragment.requireContext()
        val mask = parameter.data.mask
        val field = MaskedPhoneNumberField(context, null, mask)
        // The element's `EditMode` and the field view's enum are matched by their server code, not
        // by ordinal.
        field.setEditMode(FieldEditMode.findByCode(element.editMode.code))
        field.setHintValue(parameter.data.label?.getLocalizedText())
        field.showErrorDescription = false
        if (mask != null) {
            field.setMask(mask)
        }
        // The stored value is shown without giving the field focus. The description falls back
        // from the element to the parameter and stays unset when both are null.
        field.setValueWithoutFocus(parameter.data.value)
        val description = element.description
        if (description != null) {
            field.setDescriptionValue(description.getLocalizedText())
        } else {
            val parameterDescription = parameter.data.description
            if (parameterDescription != null) {
                field.setDescriptionValue(parameterDescription.getLocalizedText())
            }
        }
        // The content description is taken from the masked text once, at build time. Text typed
        // later does not update it here.
        field.setTextFieldContentDescription(field.maskedTextValue)
        // The icon and its content description are set only when the drawable resolves. The click
        // listener is installed either way.
        val drawable = ContextCompat.getDrawable(field.context, 2131231307)
        if (drawable != null) {
            field.setEndIcon(drawable)
            field.setEndIconContentDescription(field.context.getString(2131951942))
        }
        field.setEndIconClickListener(FieldListener(3, fragment, path))
        // Two-way binding: the `ParameterObserver` kind 0 pushes parameter changes into the field,
        // and `FieldCallbacks` kind 17 carries typed text back to the parameter.
        parameter.addListener(ParameterObserver(0, field, element, fragment))
        field.addTextChangedCallback(FieldCallbacks(parameter, element, field, fragment, 17) as (app.list.ValuePair<*, *>) -> Unit)
        return field
    }

    /**
     * Builds a dropdown-style select field that shows the title of the currently stored option.
     * Returns null on a missing path or parameter, and also when the parameter has no options and
     * the element's `SelectBehavior` asks for HIDDEN.
     */
    private fun createSelectField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        val behavior = element.extension as? SelectBehavior
        val data = parameter.data
        // A null behavior never hides the field. With options present, HIDDEN has no effect here.
        if (data.options.isEmpty() && behavior?.noOptionsMode == FieldState.HIDDEN) {
            return null
        }
        val context = fragment.requireContext()
        // The element's label wins over the parameter's. This is the reverse of the list-select
        // branch in `createView`, which prefers the parameter's label.
        val label = element.label ?: parameter.data.label
        val selectField = SelectField(context, label, element.editMode)
        // `SelectFieldCallback` of kind 1 receives the fragment, the field, the path, the
        // parameter and the possibly null behavior. It handles the field's selection.
        selectField.selectCallback = SelectFieldCallback(fragment, selectField, path, parameter, behavior, 1)
        val description = element.description
        if (description?.getLocalizedText() != null) {
            selectField.description = description.getLocalizedText()
        } else {
            val parameterDescription = parameter.data.description
            if (parameterDescription != null) {
                selectField.description = parameterDescription.getLocalizedText()
            }
        }
        // With DISABLED and no options, the field becomes unclickable unless the behavior's
        // `search` source mode is SERVER. A null `search` also makes it unclickable.
        if (behavior != null && behavior.noOptionsMode == FieldState.DISABLED && data.options.isEmpty()) {
            val source = behavior.search
            if (source?.mode != SourceOrigin.SERVER) {
                selectField.setClickable(false)
            }
        }
        // Options are matched on `key` here, while `describeValue` matches on `value`. A stored
        // value of "A" shows the label of the first option whose key is "A".
        val value = data.value
        if (value != null) {
            // The first option whose key equals the stored value supplies the shown title; an
            // unknown value leaves the field blank.
            val option = data.options.firstOrNull { it.key == value }
            if (option != null) {
                selectField.setFieldValue(option.label?.getLocalizedText())
                selectField.optionDescription = option.description?.getLocalizedText()
            }
        }
        // `ViewValueObserver` kind 12 is attached after the initial value is shown, so it receives
        // only later changes.
        parameter.addListener(ViewValueObserver(selectField, 12))
        return selectField
    }

    /**
     * Builds an inline list of options. Its item clicks go to `ListItemClickListener`, and the
     * pick is forwarded through `ParameterCallback` kind 4. Returns null on a missing path or
     * parameter.
     */
    private fun createSelectListField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        val context = fragment.requireContext()
        val editMode = element.editMode
        val listField = SelectListField(context)
        val root = View.inflate(context, 2131559297, listField) as SelectListField
        root.setOrientation(LinearLayout.VERTICAL)
        // The three children are taken by position: label, line, then list. The casts depend on
        // that order in the inflated layout.
        listField.selectListLabel = root.getChildAt(0) as TextView
        listField.line = root.getChildAt(1)
        val listView = root.getChildAt(2) as ListView
        listField.listView = listView
        listView.setOnItemClickListener(ListItemClickListener(listField, 0))
        // Ordinal 0 enables the list; 1 and 2 lock it with different backgrounds.
        when (editMode.ordinal) {
            0 -> {
                listField.listView.setBackgroundResource(2131099840)
                listField.listView.setEnabled(true)
                listField.listView.setClickable(true)
            }
            1 -> {
                listField.listView.setEnabled(false)
                listField.listView.setClickable(false)
                listField.listView.setBackgroundResource(2131099840)
            }
            2 -> {
                listField.listView.setEnabled(false)
                listField.listView.setClickable(false)
                listField.listView.setBackgroundResource(2131099844)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        val label = element.label ?: parameter.data.label
        if (label != null) {
            listField.setLabel(label.getLocalizedText())
        }
        // Each `ListOption` is built from the option's `value`, not its `key`. Label and
        // description are localized texts and may be null.
        val options = parameter.data.options.map {
            ListOption(it.value, it.label?.getLocalizedText(), it.description?.getLocalizedText())
        }
        listField.setOptions(options)
        listField.callback = ParameterCallback(parameter, element, fragment, 4)
        return listField
    }

    /**
     * Builds a switch bound to a "1"/"0" string value. Label and description come only from the
     * element, never from the parameter. Returns null on a missing path or parameter.
     */
    private fun createSwitchField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        val field = SwitchField(fragment.requireContext())
        val label = element.label
        if (label != null) {
            val text = label.getLocalizedText()
            if (text != null) {
                field.label = text
            }
        }
        val description = element.description
        if (description != null) {
            val text = description.getLocalizedText()
            if (text != null) {
                field.setDescription(text)
            }
        }
        // The change callback is installed before the initial value is set below.
        field.onCheckedChange = ParameterValueCallback(parameter, 9)
        val value = parameter.data.value
        if (value != null) {
            // Only the exact string "1" checks the switch. "0", "true" or any other non-null value
            // leaves it unchecked.
            field.value = value == "1"
        } else {
            // A missing value defaults to unchecked and is written back as "0". The parameter
            // therefore always holds a value once the switch is built; the second `setValue`
            // argument is true on this write.
            field.value = false
            val checked = field.value
            if (checked != null) {
                parameter.setValue(if (!checked) "0" else "1", true)
            }
        }
        return field
    }

    /**
     * Builds the generic input for a parameter and picks one of three views. The masked field is
     * used when the parameter has a mask. Otherwise, the numeric field is used for NUMBER and a
     * plain text field for everything else. Some profile-backed types return null instead of a
     * view.
     */
    private fun createInputField(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        if (path == null) return null
        // User info is read for the path's controller before the parameter lookup, and may be
        // null.
        val userInfo = fragment.flow?.getUserInfo(path.controllerId)
        val parameter = fragment.flow?.getParameter(path) ?: return null
        val data = parameter.data
        // The IIN field is hidden when the profile already supplies an IIN and no session is
        // signed in.
        if (data.type == ParameterType.USER_IIN &&
            !PaymentsSdk.getComponent().userSession.hasActiveSession() &&
            userInfo?.iin != null
        ) {
            return null
        }
        val type = data.type
        // The phone field is hidden whenever the profile has a phone, whether or not a session is
        // active. The full-name field is always hidden.
        if (type == ParameterType.USER_PHONE && userInfo?.phone != null) {
            return null
        }
        if (type == ParameterType.USER_FULLNAME) {
            return null
        }
        val description = element.description
        val editMode = element.editMode
        val mask = parameter.data.mask
        val parameterDescription = parameter.data.description
        val label = parameter.data.label
        // The mask takes priority over the type, so a NUMBER parameter that has a mask gets the
        // masked field, not the numeric one.
        if (mask != null) {
            val field = MaskedEditTextField(fragment.requireContext(), null, 0, mask)
            if (field.isNumeric()) {
                field.setInputType(2)
            }
            field.setEditMode(FieldEditMode.findByCode(editMode.code))
            field.setFieldValue(data.value)
            field.setHintValue(label?.getLocalizedText())
            field.setDescriptionValue(description?.getLocalizedText() ?: parameterDescription?.getLocalizedText())
            field.addTextChangedCallback(MaskedFieldChangeListener(parameter, element, fragment, field))
            // Empty values are prefilled from the user's profile.
            when (type.ordinal) {
                // The ordinal 7 branch prefills from the profile's IIN only while the parameter
                // has no value, so an existing value is kept. `setSecure(true)` applies in this
                // branch whether or not a prefill happened.
                7 -> {
                    if (userInfo?.iin != null && data.value == null) {
                        parameter.setValue(userInfo.iin, true)
                        field.setFieldValue(userInfo.iin)
                    }
                    field.setSecure(true)
                }
                // The ordinal 12 branch prefills the profile phone under the same rule. The
                // parameter is written first, then the field shows the same text.
                12 -> {
                    if (userInfo?.phone != null && data.value == null) {
                        parameter.setValue(userInfo.phone, true)
                        field.setFieldValue(userInfo.phone)
                    }
                }
            }
            // `ParameterObserver` kind 1 keeps the masked field in step with later parameter
            // changes. The typed text goes the other way through `MaskedFieldChangeListener`.
            parameter.addListener(ParameterObserver(1, field, element, fragment))
            return field
        }
        if (type == ParameterType.NUMBER) {
            val field = NumericTextField(fragment.requireContext())
            // Any edit mode other than EDITABLE makes the numeric field read-only.
            field.setReadonly(editMode != EditMode.EDITABLE)
            val amount = parameter.getNumber()
            // A missing number is shown as zero, but the parameter itself is not written here.
            field.setFieldValue(amount ?: BigDecimal.ZERO)
            field.setHint(label?.getLocalizedText())
            // For amount-affecting parameters, the field gets the currency suffix and takes its
            // decimal count from the page billing's `amountFraction`. Without a flow or a billing,
            // the decimal count keeps the field's default.
            if (data.affectsAmount) {
                field.suffix = "\u20b8"
                val flow = fragment.flow
                if (flow != null) {
                    val billing = flow.getBilling(fragment.pageIndex.controllerId)
                    if (billing != null) {
                        field.setDecimalSymbolsCount(billing.data.amountFraction)
                    }
                }
            }
            if (description != null) {
                field.setDescription(description.getLocalizedText())
            } else if (parameterDescription != null) {
                field.setDescription(parameterDescription.getLocalizedText())
            }
            // Edits go back as a `BigDecimal` through `ParameterCallback` kind 5.
            // `ParameterObserver` kind 2 handles the reverse direction.
            field.setValueCallback(ParameterCallback(parameter, element, fragment, 5))
            parameter.addListener(ParameterObserver(2, field, element, fragment))
            return field
        }
        val field = TextField(fragment.requireContext())
        field.setReadonly(editMode != EditMode.EDITABLE)
        field.setFieldValue(data.value)
        field.hint = label?.getLocalizedText()
        when (type.ordinal) {
            // Input type 33 is `TYPE_CLASS_TEXT` (1) combined with
            // `TYPE_TEXT_VARIATION_EMAIL_ADDRESS` (32).
            5 -> field.setInputType(33)
            6 -> {
                // FULLNAME (ordinal 6) is always overwritten from the profile, even with an existing value; a
                // missing profile full name sets it to null.
                parameter.setValue(userInfo?.fullName, true)
                field.setFieldValue(userInfo?.fullName)
            }
            // Ordinal 15 shows the text in capitals. Other ordinals keep the default text field
            // setup.
            15 -> field.setAllCaps(true)
        }
        if (description != null) {
            field.setDescription(description.getLocalizedText())
        } else if (parameterDescription != null) {
            field.setDescription(parameterDescription.getLocalizedText())
        }
        // Typed text goes back through `ParameterCallback` kind 6, and `ParameterObserver` kind 3
        // pushes outside changes in.
        field.textChangeCallback = ParameterCallback(parameter, element, fragment, 6)
        parameter.addListener(ParameterObserver(3, field, element, fragment))
        return field
    }

    /**
     * Dispatches on `kind`. Kinds 0 to 11 and 16 are built inline, and kinds 12 to 22 delegate to
     * the builders above. Kind 23, and any value outside 0 to 22 including negatives, falls to the
     * list-select branch. Branches that need a parameter return null for a null path or a missing
     * parameter, so the caller must accept a null view.
     */
    override fun createView(
        fragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        when (kind) {
            // The header needs no parameter; it receives the page index and the flow itself.
            0 -> {
                val context = fragment.requireContext()
                val header = FlowHeaderField(context, fragment.pageIndex, fragment.flow)
                header.editMode = element.editMode
                return header
            }
            1 -> {
                // This branch returns null while the fragment has no context, whereas the other
                // branches use `requireContext`, which throws in that state.
                val context = fragment.context ?: return null
                val billing = fragment.flow?.getBilling(fragment.pageIndex.controllerId)
                val editMode = element.editMode
                val description = element.description
                // An EDITABLE element gets a typed numeric input. Every other edit mode gets the
                // read-only `AmountFieldView`. Both read the page billing, which may be null.
                when (editMode) {
                    EditMode.EDITABLE -> {
                        val field = NumericTextField(context)
                        field.setReadonly(editMode != EditMode.EDITABLE)
                        field.setHint(context.resources.getString(2131952669))
                        field.suffix = "\u20b8"
                        if (description != null) {
                            val text = description.getLocalizedText()
                            if (text != null) {
                                field.setDescription(text)
                            }
                        }
                        // With no billing, the field shows a null amount and keeps its default
                        // decimal count. The typed value still goes to `BillingAmountListener`
                        // with a null billing.
                        field.setFieldValue(billing?.data?.amount)
                        if (billing != null) {
                            field.setDecimalSymbolsCount(billing.data.amountFraction)
                        }
                        field.setValueCallback(BillingAmountListener(billing, 1) as (Any?) -> Unit)
                        if (billing != null) {
                            // The `BillingObservers` kind 3 keeps the numeric field in step with
                            // later billing changes. It is attached only when a billing exists.
                            billing.addObserver(BillingObservers(3, field, billing))
                        }
                        // A full-width divider is appended inside the numeric field, which is a
                        // `ViewGroup`. Its height and color come from resources.
                        val dividerContext = fragment.requireContext()
                        val divider = View(dividerContext)
                        val height = dividerContext.resources.getDimension(2131165443).toInt()
                        divider.setLayoutParams(ViewGroup.LayoutParams(-1, height))
                        divider.setBackgroundColor(ContextCompat.getColor(dividerContext, 2131099899))
                        field.addView(divider)
                        val suggestions = element.options // chosen: the element's one Option list (setAdapterData takes List<Option>)
                        // The suggestions widget is added only when the element has options, and
                        // it goes below the divider because it is added after it.
                        if (suggestions.isNotEmpty()) {
                            val widgetContext = fragment.requireContext()
                            // A confirmed suggestion goes through `SuggestionAdapterCallback` kind
                            // 15 to `AmountSuggestionListener` kind 29, which holds the field and
                            // the billing.
                            val suggestionListener = AmountSuggestionListener(29, field, billing)
                            val widget = SelectableValuesWidget(widgetContext)
                            widget.setAdapterData(suggestions)
                            widget.onOptionConfirmed = SuggestionAdapterCallback(suggestionListener, 15) as (Option, Int) -> Unit
                            val layoutParams = WidgetLayoutParams(-1, -2)
                            // The padding is given in dp and converted with `ViewUtils.dpToPx`: 16
                            // on the sides, 10 on top and none at the bottom.
                            widget.setPadding(
                                ViewUtils.dpToPx(16),
                                ViewUtils.dpToPx(10),
                                ViewUtils.dpToPx(16),
                                0,
                            )
                            widget.setLayoutParams(layoutParams)
                            field.addView(widget)
                            // `hasFastValues` is raised on the billing data only when suggestions
                            // are actually shown and a billing exists.
                            if (billing != null) {
                                billing.data.hasFastValues = true
                            }
                        }
                        return field
                    }
                    else -> {
                        // The read-only amount view is inflated into itself. The amount container
                        // is child 0, the amount text is that container's child 1, and the
                        // description is child 1 of the root.
                        val field = AmountFieldView(context, null, 0)
                        val root = View.inflate(context, 2131559241, field) as LinearLayout
                        val amountContainer = root.getChildAt(0) as LinearLayout
                        field.amountContainer = amountContainer
                        field.amountView = amountContainer.getChildAt(1) as TextView
                        field.descriptionView = root.getChildAt(1) as TextView
                        // A formatted zero in KZT is shown first. `setFieldValue` then replaces it
                        // with the billing amount, which may be null.
                        field.amountView.setText(CurrencyFormatter.formatCurrency(BigDecimal.ZERO, Currency.KZT, false))
                        field.editMode = FieldEditMode.findByCode(editMode.code)
                        field.setFocusable(true)
                        if (description != null) {
                            val text = description.getLocalizedText()
                            if (text != null) {
                                field.setDescriptionAmount(text)
                            }
                        }
                        field.setFieldValue(billing?.data?.amount)
                        if (billing != null) {
                            // `BillingObservers` kind 4 keeps the read-only view current with
                            // billing changes.
                            billing.addObserver(BillingObservers(4, field, billing))
                        }
                        return field
                    }
                }
            }
            // The backdrop link is shown only when the flow says to show a backdrop for this
            // controller and the element label yields non-empty text. A missing flow counts as
            // false.
            2 -> {
                val page = fragment.pageIndex
                val showBackdrop = fragment.flow?.getShouldShowBackdrop(page.controllerId) ?: false
                val text = element.label?.getLocalizedText()
                if (showBackdrop && !text.isNullOrEmpty()) {
                    val view = BackDropLinkField(fragment.requireContext())
                    view.fieldValue = text
                    return view
                }
                return null
            }
            // Builds the bill view. A parameter whose id is "commonDebt" gets `BillPaymentField`,
            // and every other bill parameter gets `BillField`. The `analytics` object is shared by
            // both views' detailed-info listeners.
            3 -> {
                if (path == null) return null
                val parameter = fragment.flow?.getParameter(path) ?: return null
                val analytics = AnalyticsData(innerSource = "payments_checkout_info_bill")
                val isCommonDebt = parameter.id == "commonDebt"
                val image = element.iconUrl // chosen: the element's one image field
                val editMode = element.editMode
                val type = element.type
                val bill = parameter.bill
                val label = parameter.data.label
                val data = parameter.data
                val description = parameter.data.description
                if (isCommonDebt) {
                    val billPaymentField = BillPaymentField(fragment.requireContext())
                    billPaymentField.editMode = editMode
                    val labelText = label?.getLocalizedText()
                    if (labelText != null) {
                        billPaymentField.setLabel(labelText)
                    }
                    val binding = billPaymentField.binding
                    // With no bill, `BillPaymentField` gets only its label, the BILL_FIXED
                    // description and the info section below. No switch, amount or debt label is
                    // set.
                    if (bill != null) {
                        val payment = bill.attributePack
                        billPaymentField.setPaymentChecked(payment.selected)
                        billPaymentField.setDecimalSymbolsCount(payment.amountFraction)
                        val switchCallback = FieldListener(0, bill, billPaymentField)
                        binding.switchField.onCheckedChange = switchCallback
                        val debt = bill.debt
                        val debtAmount = debt.data.value
                        val fineAmount = bill.penalty?.data?.value ?: BigDecimal.ZERO
                        // The debt label shows debt plus fine. For example, debt -500 and fine 100
                        // give -400, shown as 400 with the first string. Debt 300 and fine 50 show
                        // 350 with the second string. A missing penalty counts as zero.
                        if (debtAmount < BigDecimal.ZERO) {
                            val total = debtAmount.add(fineAmount)
                            val debtLabel = fragment.getString(
                                2131952738,
                                CurrencyFormatter.formatCurrency(total.abs(), Currency.KZT, false),
                            )
                            billPaymentField.setDebtLabel(debtLabel)
                        } else {
                            val total = debtAmount.add(fineAmount)
                            val debtLabel = fragment.getString(
                                2131952687,
                                CurrencyFormatter.formatCurrency(total, Currency.KZT, false),
                            )
                            billPaymentField.setDebtLabel(debtLabel)
                        }
                        // The common-debt view always marks the debt as checked, whatever its
                        // stored state.
                        debt.setChecked(true)
                        // The parameter description is skipped for BILL_TAXED parameters. The
                        // later BILL_FIXED check on the element type can still set a description
                        // even when no bill exists.
                        if (description != null && data.type != ParameterType.BILL_TAXED) {
                            val text = description.getLocalizedText()
                            if (text != null) {
                                billPaymentField.setDescription(text)
                            }
                        }
                        billPaymentField.setPaymentDescription(bill.buildSummaryText(fragment.resources))
                        // The amount listener (`ParameterValueCallback` kind 2) is installed
                        // before the initial amount is set from the bill's amount value.
                        billPaymentField.setAmountListener(ParameterValueCallback(parameter, 2))
                        billPaymentField.setAmount(bill.amount.data.value)
                        if (image != null) {
                            billPaymentField.setImage(image)
                        }
                    }
                    if (description != null) {
                        val text = description.getLocalizedText()
                        if (text != null && type == ElementType.BILL_FIXED) {
                            billPaymentField.setDescription(text)
                        }
                    }
                    val extension = data.extension
                    // An `InfoSection` extension adds the info messages and wires the "more
                    // details", link-viewed and link-clicked callbacks. Each callback carries the
                    // shared analytics object and the label text.
                    if (extension is InfoSection) {
                        billPaymentField.setDetailedInfo(extension.infoMessages)
                        val moreDetailsListener = DetailedInfoClickListener(analytics, labelText, fragment, extension, 0)
                        binding.detailedInfoField.setMoreDetailsClickListener(moreDetailsListener)
                        val detailedInfo = binding.detailedInfoField
                        detailedInfo.setOnDetailedInfoLinkViewed(InfoLinkViewedListener(8, analytics, labelText, fragment))
                        detailedInfo.setOnDetailedInfoLinkClicked(InfoLinkClickListener(8, fragment, analytics, labelText))
                    }
                    return billPaymentField
                }
                // `BillField` is inflated into itself, and its parts are fetched by fixed child
                // positions. Switches sit at 0 of the content and at 0 and 2 of the debt
                // container, and the total amount sits at 4. Reordering the layout breaks these
                // casts.
                val context = fragment.requireContext()
                val billField = BillField(context, null, 0)
                val root = View.inflate(context, 2131559256, billField) as BillField
                billField.setOrientation(LinearLayout.VERTICAL)
                val content = root.getChildAt(0) as LinearLayout
                val paymentSwitch = content.getChildAt(0) as SwitchField
                billField.paymentSwitch = paymentSwitch
                val debtContainer = content.getChildAt(2) as LinearLayout
                billField.debtContainer = debtContainer
                val detailedInfoField = content.getChildAt(3) as DetailedInfoField
                billField.detailedInfoField = detailedInfoField
                val debtSwitch = debtContainer.getChildAt(0) as SwitchField
                billField.debtSwitch = debtSwitch
                val recalcSwitch = debtContainer.getChildAt(2) as SwitchField
                billField.recalcSwitch = recalcSwitch
                val totalAmountField = debtContainer.getChildAt(4) as AmountDetailField
                billField.totalAmountField = totalAmountField
                val taxSeparator = debtContainer.findViewById<View>(2131363394)
                billField.taxSeparator = taxSeparator
                val attributeModesView = debtContainer.findViewById<View>(2131363393) as TextView
                // A tap on the attribute-modes text goes to `ViewClickListener` kind 14 with the
                // bill field.
                attributeModesView.setOnClickListener(ViewClickListener(billField, 14))
                billField.setEditMode(editMode)
                val labelText = label?.getLocalizedText()
                billField.setLabel(labelText)
                if (bill != null) {
                    val payment = bill.attributePack
                    billField.setPaymentChecked(payment.selected)
                    val debt = bill.debt
                    val debtAmount = debt.data.value
                    val fineAmount = bill.penalty?.data?.value ?: BigDecimal.ZERO
                    val recalculation = bill.recalc
                    val recalcAmount = recalculation?.data?.value ?: BigDecimal.ZERO
                    billField.setDecimalSymbolsCount(payment.amountFraction)
                    val zero = BigDecimal.ZERO
                    // There are four cases. A positive debt shows debt plus fine, and also shows
                    // the fine as a description when the fine is positive. A negative debt shows
                    // the absolute total. A zero debt with a positive fine shows the fine alone.
                    // Otherwise, the debt row is hidden.
                    if (debtAmount > zero) {
                        billField.setDebtVisible(true)
                        val total = debtAmount.add(fineAmount)
                        val debtLabel = fragment.getString(
                            2131952742,
                            CurrencyFormatter.formatCurrency(total, Currency.KZT, false),
                        )
                        billField.setDebtLabel(debtLabel)
                        // For example, debt 1000 and fine 200 produce the label for 1200 and a
                        // description naming 200.
                        if (fineAmount > zero) {
                            val sum = debtAmount.add(fineAmount)
                            if (fineAmount != sum) {
                                val debtDescription = fragment.getString(
                                    2131952728,
                                    CurrencyFormatter.formatCurrency(fineAmount, Currency.KZT, false),
                                )
                                billField.setDebtDescription(debtDescription)
                            }
                        }
                    } else if (debtAmount < zero) {
                        billField.setDebtVisible(true)
                        val total = debtAmount.add(fineAmount)
                        val debtLabel = fragment.getString(
                            2131952738,
                            CurrencyFormatter.formatCurrency(total.abs(), Currency.KZT, false),
                        )
                        billField.setDebtLabel(debtLabel)
                    } else if (fineAmount > zero) {
                        billField.setDebtVisible(true)
                        val debtLabel = fragment.getString(
                            2131952742,
                            CurrencyFormatter.formatCurrency(fineAmount, Currency.KZT, false),
                        )
                        billField.setDebtLabel(debtLabel)
                    } else {
                        billField.setDebtVisible(false)
                    }
                    val debtData = debt.data
                    // The debt attribute mode and the checked state are applied even when the debt
                    // row is hidden.
                    billField.setDebtAttributeMode(debtData.mode)
                    billField.setDebtChecked(debtData.checked)
                    // `compareTo` is used so that a recalculation of 0.00 counts as zero.
                    // `BigDecimal.equals` would treat 0.00 and 0 as different. A value of -80 is
                    // shown as 80.
                    if (recalcAmount.compareTo(zero) != 0) {
                        val recalcLabel = fragment.getString(
                            2131952753,
                            CurrencyFormatter.formatCurrency(recalcAmount.abs(), Currency.KZT, false),
                        )
                        billField.setRecalcLabel(recalcLabel)
                        billField.setRecalcVisible(true)
                    } else {
                        billField.setRecalcVisible(false)
                    }
                    // Mode and checked state are applied only when a recalculation exists, whereas
                    // the visibility above treats a missing one as zero.
                    if (recalculation != null) {
                        val recalcData = recalculation.data
                        billField.setRecalcAttributeMode(recalcData.mode)
                        billField.setRecalcChecked(recalcData.checked)
                    }
                    if (description != null && data.type != ParameterType.BILL_TAXED) {
                        billField.setDescription(description.getLocalizedText())
                    }
                    billField.setPaymentDescription(bill.buildSummaryText(fragment.resources))
                    billField.setTotalAmountAttributeMode(bill.amount.data.mode)
                    // Each control gets its own handler: the payment switch, the debt switch
                    // (`FieldCallbacks` kind 15), the recalculation switch (`FieldListeners` kind
                    // 27) and the details link (`FieldListeners` kind 28).
                    paymentSwitch.onCheckedChange = BillSwitchCallback(bill, billField, analytics, parameter, fragment, 3)
                    debtSwitch.onCheckedChange = FieldCallbacks(bill, element, billField, fragment, 15)
                    recalcSwitch.onCheckedChange = FieldListeners(27, bill, billField, fragment)
                    billField.detailsCallback = FieldListeners(28, labelText, fragment, parameter)
                    val amountCallback = FieldCallbacks(parameter, billField, bill, fragment, 16)
                    // Amount edits go through `AmountCallbacks` kind 3, which wraps the
                    // `FieldCallbacks` kind 16. The total is set from the bill's `attributePack`
                    // after this listener is installed.
                    totalAmountField.onAmountChanged = AmountCallbacks(3, amountCallback, billField)
                    billField.setTotalAmount(payment.totalAmount)
                }
                val extension = data.extension
                // The info section wiring matches the common-debt path but uses the viewed and
                // clicked listener classes imported for this view, and passes 1 instead of 0 to
                // `DetailedInfoClickListener`.
                if (extension is InfoSection) {
                    billField.setDetailedInfo(extension.infoMessages)
                    val moreDetailsListener = DetailedInfoClickListener(analytics, labelText, fragment, extension, 1)
                    detailedInfoField.setMoreDetailsClickListener(moreDetailsListener)
                    detailedInfoField.setOnDetailedInfoLinkViewed(DetailedInfoViewedListener(8, analytics, labelText, fragment))
                    detailedInfoField.setOnDetailedInfoLinkClicked(DetailedInfoLinkListener(fragment, analytics, labelText, 8, false))
                }
                // The tax separator depends on the element type, while the description rule above
                // checks the parameter type. The two are separate fields and can differ.
                if (ElementType.BILL_TAXED == type) {
                    taxSeparator.setVisibility(View.VISIBLE)
                }
                if (image != null) {
                    billField.setImage(image)
                }
                if (description != null && type == ElementType.BILL_FIXED) {
                    billField.setDescription(description.getLocalizedText())
                }
                return billField
            }
            // Builds a button whose text is the parameter's value, or its label when the value is
            // null. Returns null on a missing path or parameter.
            4 -> {
                if (path == null) return null
                val parameter = fragment.flow?.getParameter(path) ?: return null
                val context = fragment.requireContext()
                val button = ButtonFieldView(context, null, 2132018164)
                // `LayoutParams` and `setMargins` take pixels, so these numbers are not scaled by
                // screen density, unlike the `dpToPx` padding of the amount suggestions.
                val params = LinearLayout.LayoutParams(-1, 35)
                params.setMargins(16, 16, 16, 0)
                button.setLayoutParams(params)
                // Clicks go to `ViewClickListener` kind 15. `changeListener` holds
                // `ElementActionCallback` with mode 0 for the element and the fragment.
                button.setOnClickListener(ViewClickListener(button, 15))
                button.changeListener = ElementActionCallback(element, fragment, 0)
                var value = parameter.data.value
                if (value == null) {
                    value = parameter.data.label?.getLocalizedText()
                }
                button.setFieldValue(value)
                return button
            }
            // The notice takes its text only from the element description. A missing description
            // or text leaves only the icon.
            5 -> {
                val notice = NoticeView(fragment.requireContext())
                notice.setNoticeIcon(ViewUtils.drawable(notice.context, 2131231810))
                val description = element.description
                if (description != null) {
                    val text = description.getLocalizedText()
                    if (text != null) {
                        notice.setNoticeMessage(text)
                    }
                }
                return notice
            }
            // Builds a month-year picker limited by the parameter's min and max dates. A stored
            // value is parsed as "MMyyyy" and shown as a full month name plus year in the current
            // locale. Picker results arrive through a fragment result listener.
            6 -> {
                if (path == null) return null
                val parameter = fragment.flow?.getParameter(path) ?: return null
                val context = fragment.requireContext()
                val data = parameter.data
                val dateRange = data.constraints
                val minDate = dateRange?.minDate
                val maxDate = dateRange?.maxDate
                val value = data.value
                val editMode = element.editMode
                val dateField = DateField(context)
                dateField.editMode = editMode
                dateField.minDate = minDate
                dateField.maxDate = maxDate
                dateField.descriptionText = value // chosen: ProgressHolder's one String slot, where the built DateField keeps the same value (selectedDate)
                val root = View.inflate(dateField.context, 2131559261, dateField) as DateField
                root.setOrientation(LinearLayout.VERTICAL)
                val rootLayout = root.getChildAt(0) as LinearLayout
                dateField.rootLayout = rootLayout
                val row = rootLayout.getChildAt(0) as LinearLayout
                val dateView = row.getChildAt(1) as TextView
                dateField.dateView = dateView
                if (value != null) {
                    // When parsing fails, the stack trace is printed and the date text keeps its
                    // layout default. The text color changes only after a successful parse.
                    try {
                        dateView.setText(
                            DateUtils2.formatDateWithLocale(
                                DateUtils2.parseDateStrict(value, "MMyyyy"),
                                "LLLL yyyy",
                                (AppComponent.get().localeProvider as LocaleProvider).current().toLocale(),
                            )
                        )
                        dateField.dateView?.setTextColor(ContextCompat.getColor(dateField.context, 2131099838))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The line and the description views are read from root positions 1 and 2 after
                // the try. A parse failure does not skip them.
                dateField.line = dateField.rootLayout.getChildAt(1)
                dateField.descriptionDate = dateField.rootLayout.getChildAt(2) as TextView
                // Editing is switched on only for EDITABLE; other modes keep the inflated state.
                if (dateField.editMode == EditMode.EDITABLE) {
                    dateField.enableEditing()
                }
                dateField.setOnClickListener(ViewClickListener(dateField, 16))
                // The chosen date goes back through `ParameterValueCallback` kind 3. The
                // description falls back from the element to the parameter.
                dateField.dateChangeListener = ParameterValueCallback(parameter, 3)
                val description = element.description
                if (description != null) {
                    dateField.setDescriptionDate(description.getLocalizedText())
                } else {
                    val parameterDescription = parameter.data.description
                    if (parameterDescription != null) {
                        dateField.setDescriptionDate(parameterDescription.getLocalizedText())
                    }
                }
                // The result key is a fixed string. Every date field built on this fragment
                // registers under the same key, and the listener sets the result on the
                // `dateField` it was created with.
                dateField.pickerCallback = PageCallback(fragment, 1)
                ViewUtils.setFragmentResultListener(
                    fragment,
                    "DatePickerDialogFragment",
                    DatePickerResultListener(21, dateField, fragment),
                )
                return dateField
            }
            // The action field works without a parameter. Its text comes from the parameter's
            // label first, then the element's label.
            7 -> {
                val parameter = if (path != null) fragment.flow?.getParameter(path) else null
                val actionField = ActionField(fragment.requireContext())
                actionField.validator = ElementActionCallback(element, fragment, 1)
                val text = parameter?.data?.label?.getLocalizedText() ?: element.label?.getLocalizedText()
                actionField.fieldValue = text
                // A non-null parameter value is shown as the description. Later changes reach the
                // field through `FieldListener` kind 1.
                if (parameter?.data?.value != null) {
                    actionField.setDescription(parameter.data.value)
                }
                if (parameter != null) {
                    parameter.addListener(FieldListener(1, actionField, parameter))
                }
                return actionField
            }
            // A read-only text view that shows the parameter value, which may be null. With no
            // parameter, it shows null and registers no listener.
            8 -> {
                val parameter = if (path != null) fragment.flow?.getParameter(path) else null
                val textField = TextDisplayField(fragment.requireContext(), null, 0)
                textField.setFieldValue(parameter?.data?.value)
                if (parameter != null) {
                    parameter.addListener(TextFieldObserver(textField, 25) as (FormField) -> Unit)
                }
                // The view can take focus, for example from the keyboard or accessibility, but
                // does not grab focus on touch.
                textField.setFocusableInTouchMode(false)
                textField.setFocusable(true)
                return textField
            }
            // Builds the amount input with details. Read-only unless EDITABLE, it shows the
            // currency suffix and an optional header from an `InfoSection` extension. Returns null
            // on a missing path or parameter.
            9 -> {
                if (path == null) return null
                val parameter = fragment.flow?.getParameter(path) ?: return null
                val amountField = AmountDetailsField(fragment.requireContext())
                amountField.setReadonly(element.editMode != EditMode.EDITABLE)
                amountField.setFieldValue(parameter.getNumber())
                amountField.setSuffix("\u20b8")
                amountField.setLabel(parameter.data.label?.getLocalizedText())
                val details = parameter.data.extension as? InfoSection
                if (details != null) {
                    amountField.setHeaderLabel(details.headerLabel?.getLocalizedText())
                    val payInfo = details.infoLabel
                    // A pay-info label takes precedence. Only when it is null are the detail
                    // messages shown and the detail link wired to `BillingObservers` kind 6.
                    if (payInfo != null) {
                        amountField.setPayInfo(payInfo)
                    } else {
                        amountField.setDetailInfo(details.infoMessages)
                        amountField.setLinkDetailClickListener(BillingObservers(6, details, fragment) as () -> Unit)
                    }
                }
                val callback = ParameterCallback(parameter, element, fragment, 1)
                // Value changes come from the numeric input inside the binding, not from the outer
                // view. They go through `AmountCallbacks` kind 4 to `ParameterCallback` kind 1.
                val amountInput = amountField.binding.etNumeric as NumericEditText
                amountInput.onValueChanged = AmountCallbacks(4, callback, amountField)
                // `FieldListeners` kind 29 carries later parameter changes back into the view.
                parameter.addListener(FieldListeners(29, amountField, element, fragment))
                return amountField
            }
            // Builds a read-only table of label and value rows from the element's detail entries.
            // Each entry names a parameter on the current page's controller, and object-array
            // parameters expand into one row per item and nested field.
            10 -> {
                val context = fragment.requireContext()
                val editMode = element.editMode
                val infoField = InfoField(context)
                val root = View.inflate(context, 2131559265, infoField) as InfoField
                val container = root.getChildAt(0) as LinearLayout
                infoField.infoLabel = container.getChildAt(0) as TextView
                infoField.detailContainer = container.getChildAt(1) as TableLayout
                // Only DISABLED gets the alternate background. EDITABLE and every other mode share
                // the first one.
                if (editMode == EditMode.DISABLED) {
                    container.setBackgroundResource(2131099844)
                    infoField.detailContainer.setBackgroundResource(2131099844)
                } else {
                    container.setBackgroundResource(2131099840)
                    infoField.detailContainer.setBackgroundResource(2131099840)
                }
                infoField.setDetailClickCallback(PageAction(fragment, 4))
                infoField.setLabel(element.label?.getLocalizedText())
                val rows = ArrayList<InfoRowItem>()
                for (row in element.details) {
                    val name = row.parameterId
                    val flow = fragment.flow
                    val parameter = if (flow != null) {
                        flow.getParameter(ParamPath(fragment.pageIndex.controllerId, name, null))
                    } else {
                        null
                    }
                    // An object-array entry never yields a top-level row. It expands, or adds
                    // nothing when it has no group or no extension, then moves on to the next
                    // entry.
                    if (parameter != null && parameter.data.type == ParameterType.OBJECT_ARRAY) {
                        // Each object of the array adds its nested rows, numbered from 1.
                        val group = row.extension
                        if (group != null) {
                            val objectArray = parameter.data.extension as? ObjectArrayExtension
                            if (objectArray != null) {
                                objectArray.items().forEachIndexed { index, item ->
                                    val number = index + 1
                                    for (nestedRow in group.fields) {
                                        val nestedParameter = item.parameter(nestedRow.name)
                                        val title = nestedRow.label?.getLocalizedText() ?: nestedParameter?.label?.getLocalizedText()
                                        // For example, a nested field titled "Name" in an array
                                        // with two items produces "Name 1" and "Name 2". With two
                                        // nested fields, the rows run field by field inside each
                                        // item.
                                        val rowLabel = "%s %d".format(title, number)
                                        val rowValue = describeValue(nestedParameter)
                                        // Date types get a null mask, because `describeValue`
                                        // already turns them into month-year text. A missing
                                        // nested parameter gets a null mask and a null value.
                                        val rowMask = if (
                                            nestedParameter?.data?.type != ParameterType.DATE &&
                                            nestedParameter?.data?.type != ParameterType.CURRENT_DATE &&
                                            nestedParameter != null
                                        ) {
                                            nestedParameter.mask
                                        } else {
                                            null
                                        }
                                        rows.add(InfoRowItem(rowLabel, rowValue, rowMask))
                                    }
                                }
                            }
                        }
                        continue
                    }
                    // An entry with no label text from either the row or the parameter is skipped.
                    // A missing parameter with a row label still adds a row, with a null value and
                    // a null mask.
                    val title = row.label?.getLocalizedText() ?: parameter?.data?.label?.getLocalizedText() ?: continue
                    val rowValue = describeValue(parameter)
                    val rowMask = if (
                        parameter?.data?.type != ParameterType.DATE &&
                        parameter?.data?.type != ParameterType.CURRENT_DATE &&
                        parameter != null
                    ) {
                        parameter.data.mask
                    } else {
                        null
                    }
                    rows.add(InfoRowItem(title, rowValue, rowMask))
                }
                // All rows are handed over at once after the loop. An element with no details gets
                // an empty list.
                infoField.setValue(rows)
                return infoField
            }
            // Builds an info message view whose message comes from the element label and whose
            // description comes from the element description. Either one is set only when present.
            11 -> {
                val context = fragment.requireContext()
                val message = InfoMessage(context, null, 0)
                val root = View.inflate(context, 2131559266, message) as InfoMessage
                val container = root.getChildAt(0) as LinearLayout
                container.getChildAt(0) as ImageView
                message.messageView = container.getChildAt(1) as TextView
                message.descriptionView = container.getChildAt(2) as TextView
                val label = element.label
                if (label != null) {
                    message.setInfoMessage(label.getLocalizedText())
                }
                val description = element.description
                if (description != null) {
                    message.setInfoDescription(description.getLocalizedText())
                }
                return message
            }
            12 -> return createSelectableMaskedField(fragment, element, path)
            13 -> return createOptionsField(fragment, element, path)
            14 -> return createDocumentOptionsField(fragment, element, path)
            15 -> return createMultiSelectField(fragment, element, path)
            // Identical to kind 5 except for the icon drawable.
            16 -> {
                val notice = NoticeView(fragment.requireContext())
                notice.setNoticeIcon(ViewUtils.drawable(notice.context, 2131231531))
                val description = element.description
                if (description != null) {
                    val text = description.getLocalizedText()
                    if (text != null) {
                        notice.setNoticeMessage(text)
                    }
                }
                return notice
            }
            17 -> return createObjectArrayField(fragment, element, path)
            18 -> return createPhoneField(fragment, element, path)
            19 -> return createSelectField(fragment, element, path)
            20 -> return createSelectListField(fragment, element, path)
            21 -> return createSwitchField(fragment, element, path)
            22 -> return createInputField(fragment, element, path)
            else -> {
                if (path == null) return null
                val parameter = fragment.flow?.getParameter(path) ?: return null
                val behavior = element.extension as? LinkBehavior
                if (behavior?.noOptionsMode == FieldState.HIDDEN) return null
                val context = fragment.requireContext()
                // The parameter's label and description win over the element's here.
                val label = parameter.data.label ?: element.label
                val description = parameter.data.description ?: element.description
                val listField = ListSelectField(context, label, description, element.editMode)
                // A click goes to `FieldClickHandlers` kind 11 with the parameter, the element,
                // the path and the fragment.
                listField.setClickCallback(FieldClickHandlers(parameter, element, path, fragment, 11) as () -> Unit)
                val data = parameter.data
                // A disabled field stays clickable only while it has items to show.
                val clickable = if (behavior?.noOptionsMode == FieldState.DISABLED) {
                    // For example, DISABLED with null or empty items gives false, and DISABLED
                    // with one item gives true. A null behavior, or any other mode, stays
                    // clickable.
                    val items = (data.extension as? ListExtension)?.items
                    !items.isNullOrEmpty()
                } else {
                    true
                }
                listField.setClickableField(clickable)
                val value = data.value
                if (value != null) {
                    listField.setFieldValue(value)
                }
                // The stored value is shown as-is, without an option lookup. `ViewValueObserver`
                // kind 13 updates it later.
                parameter.addListener(ViewValueObserver(listField, 13))
                return listField
            }
        }
    }

    /**
     * One shared instance per kind. An instance holds only `kind`, so the same object can build
     * views for any number of elements.
     */
    companion object {
        @JvmField val HEADER = FieldKind(0)
        @JvmField val AMOUNT = FieldKind(1)
        @JvmField val BACKDROP = FieldKind(2)
        @JvmField val BILL = FieldKind(3)
        @JvmField val BUTTON = FieldKind(4)
        @JvmField val NOTICE = FieldKind(5)
        @JvmField val DATE = FieldKind(6)
        @JvmField val ACTION = FieldKind(7)
        @JvmField val TEXT = FieldKind(8)
        @JvmField val AMOUNT_DETAILS = FieldKind(9)
        @JvmField val INFO = FieldKind(10)
        @JvmField val INFO_MESSAGE = FieldKind(11)
        @JvmField val MASKED_WITH_SUGGESTIONS = FieldKind(12)
        @JvmField val OPTIONS = FieldKind(13)
        @JvmField val DOCUMENT_OPTIONS = FieldKind(14)
        @JvmField val MULTI_SELECT = FieldKind(15)
        @JvmField val SECONDARY_NOTICE = FieldKind(16)
        @JvmField val OBJECT_ARRAY = FieldKind(17)
        @JvmField val PHONE = FieldKind(18)
        @JvmField val SELECT = FieldKind(19)
        @JvmField val SELECT_LIST = FieldKind(20)
        @JvmField val SWITCH = FieldKind(21)
        @JvmField val INPUT = FieldKind(22)
        @JvmField val LIST_SELECT = FieldKind(23)

        /**
         * Returns the text shown for the parameter's current value.
         */
        @JvmStatic
        fun describeValue(parameter: FormField?): String? {
            // A null parameter gives null. Otherwise, the text depends on the parameter type.
            if (parameter == null) return null
            val data = parameter.data
            return when (data.type) {
                // Looks up the first option whose `value` equals the stored value and returns that
                // option's label text. For example, a stored "2" with options valued "1" and "2"
                // returns the second option's label. No match gives null.
                ParameterType.OPTIONS, ParameterType.OPTIONS_AND_AMOUNT_EDITABLE -> {
                    val option = data.options.firstOrNull {
                        it.value == data.value
                    }
                    option?.label?.getLocalizedText()
                }
                // A date value must be two month digits followed by a four-digit year. It is shown
                // as the full month name and year in the current locale.
                ParameterType.DATE, ParameterType.CURRENT_DATE -> {
                    val value = data.value
                    if (value != null) {
                        val date = DateUtils2.parseDateStrict(value, "MMyyyy")
                        DateFormatter.formatDate(
                            AppComponent.get().localeProvider as LocaleProvider,
                            date,
                            "LLLL yyyy",
                        )
                    } else {
                        null
                    }
                }
                else -> {
                    // Every other type returns the stored value unchanged, which may be null.
                    data.value
                }
            }
        }
    }
}
