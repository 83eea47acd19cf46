/*
 * Builds the Android view for one payment-form element, choosing one of nineteen construction
 * recipes by the integer fixed when the factory is created. Most recipes look up the bound form
 * parameter through the page fragment's flow using the given path, and return null when the path
 * or parameter is missing, so nothing is rendered for that element. Each view is seeded from the
 * parameter's model value, the element's label and description, and its edit mode. It is then
 * wired both ways: user input goes to handler objects built around the parameter, and listeners
 * added to the parameter or billing push later model changes back into the view. The companion
 * holds one shared instance per selector value, and buildParameterField serves selector 17,
 * choosing between masked, numeric and plain text input and prefilling payer data from the flow's
 * user info.
 */
package app.payment.fields

import app.form.FormField
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import app.alipay.ClickHandler
import app.callbacks.ClickHandler2
import app.services.ui.DispatchLambda as ChipClickLambda
import app.clicks.OnClickLambda
import app.colorlabel.InfoSection
import app.colorlabel.ItemsField
import app.compose.ActionLambda as ChipSuggestCallback
import constraints.connectTopToBottom
import app.dispatch6.DispatchLambda
import app.dispatch6.SwitchCallable
import app.datepicker.DatePickerUiModel
import app.form.ParamPath
import app.form.ValueChangeHandler
import app.form2.UniqueItem
import app.formfields.AccountItemView
import app.formfields.ActionButtonView
import app.formfields.button
import app.formfields.setButton
import app.formfields.ChipInputView
import app.formfields.DateFieldView
import app.formfields.DropdownFieldView
import app.formfields.DropdownView
import app.formfields.EventAdapter
import app.formfields.EventForwarder
import app.formfields.FieldClickAdapter
import app.formfields.FieldValueTextView
import app.formfields.LinkFieldView
import app.formfields.LocationAwareInputView
import app.formfields.MaskedInputView
import app.formfields.OptionsListView
import app.formfields.PhoneInputView
import app.formfields.SumInputView
import app.formfields.TextInputView
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable as UnavailableView
import transfers.ui2.FileShareResultCoroutine as LambdaDispatcher
import app.input.model.MaskFilter
import app.inputs.ValueChangedLambda
import app.dispatch5.LambdaDispatcher as FieldUpdateLambda
import app.masks.BorderModifiers
import app.model5.DropdownData
import app.model5.DropdownTypeStandard
import app.payment.model.EditMode
import app.payment.model.Element2
import app.payment.model.ListSource
import app.payment.model.SelectOptionsConfig
import app.payment.model.NoOptionsState
import app.payment.model.ParameterType
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode
import app.payments.subscription.DialogCallbackAction
import app.media3.OptionsListener
import app.ui.actions.CallbackHolder
import app.ui.listeners2.ActionClickListener
import app.ui.models.InformerLiteUiModel
import app.unavailable.UnavailableUiModel
import app.user.session.UserSession
import app.util.date.DateUtils
import chip.ChipSuggest
import java.math.BigDecimal
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.heavy.view.DsCellHeavy
import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupSuggest
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformerLite
import kz.garroro.core.ui.design_system.core_components.input.input_sum.view.DsInputSum2
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput
import kz.garroro.mobile.payments.process_redesign.view.fields.SwitchField
import payments.PaymentsSdk
import payments.ui.EndIconClickHandler
import payments.ui.PaymentFlowLambda
import payments.ui.PaymentPageFragment
import payments.ui.ResultBundleListener
import permissions.CallbackHandler

/**
 * The single type field is the only state and never changes, so one instance always builds the
 * same kind of view and can be shared across pages and elements.
 */
class FieldViewFactory(@JvmField val type: Int) : ViewFactory {

    /**
     * Returns null whenever the chosen recipe lacks what it needs, such as the fragment context,
     * the path, the flow's parameter, a billing amount or a description, so callers must treat
     * null as "render nothing" for this element.
     */
    override fun createView(
        pageFragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        // Values 0 to 17 pick a dedicated branch; 18 and any other value fall through to the else
        // branch, which builds a dropdown field.
        return when (type) {
            0 -> {
                // This branch has no null checks: it builds from the page index and flow as they
                // are and copies only the element's edit mode.
                val accountItem = AccountItemView(
                    pageFragment.requireContext(),
                    pageFragment.pageIndex,
                    pageFragment.flow,
                )
                accountItem.editMode = element.editMode
                accountItem
            }

            1 -> {
                // A fragment without a context yields no view, so the later requireContext calls
                // in this branch cannot throw.
                val context = pageFragment.context ?: return null
                // Billing is looked up for this page's controller and may be null; the editable
                // path below still builds its input in that case but attaches no billing listener
                // and no fraction limit.
                val billing = pageFragment.flow?.getBilling(pageFragment.pageIndex.controllerId)
                DsIsland(pageFragment.requireContext())
                    .apply island@{
                        hasRadiusBottom = false
                        hasRadiusTop = false
                        layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Editable elements get a numeric amount input, possibly with quick-amount
                        // chips above it; any other edit mode gets a read-only cell that needs an
                        // existing billing amount.
                        val paymentSum = if (element.editMode == EditMode.EDITABLE) {
                            NumericInput(pageFragment.requireContext()).apply input@{
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                // The field starts from the billing amount, and the fraction-digit
                                // limit comes from billing too, so both are skipped when billing
                                // is null.
                                setFieldValue(billing?.data?.amount)
                                setSuffixText("₸")
                                billing?.let { setMaxFractionDigits(it.data.amountFraction) }
                                setValueChangeCallback(CallbackHandler(billing, 23)::invoke)
                                // Registering on billing keeps the input in step when the amount
                                // is changed elsewhere, for example by a chip tap.
                                billing?.addChangeListener(
                                    DispatchLambda(
                                        3,
                                        this,
                                        billing
                                    ) as () -> Unit
                                )
                                // Chips are added only when the element has options; options
                                // without a localized label are dropped, so three options with one
                                // unlabeled give two chips.
                                if (element.options.isNotEmpty()) {
                                    val chinGroup = DsChipGroupSuggest(pageFragment.requireContext()).apply {
                                        data.value = element.options.mapNotNull { it.label?.localizedText }
                                            .map { ChipSuggest(label = it) }
                                        setOnItemClickListener(ChipClickLambda(
                                            29,
                                            element,
                                            this@input,
                                            billing
                                        ) as (ChipSuggest, Int) -> Unit)
                                    }
                                    val cst = ConstraintSet()
                                    // Both views need generated ids before the ConstraintSet can
                                    // reference them in connectTopToBottom.
                                    id = View.generateViewId()
                                    chinGroup.id = View.generateViewId()
                                    // The chip group is inserted at index 0 before cloning, so the
                                    // cloned set already contains it when the margin constraint is
                                    // applied.
                                    this@island.addView(chinGroup, 0)
                                    cst.clone(this@island)
                                    cst.connectTopToBottom(
                                        chinGroup.id,
                                        id,
                                        pageFragment.resources.getDimensionPixelSize(2131165278)
                                    )
                                    cst.applyTo(this@island)
                                    // Marks the billing data as having quick amounts whenever the
                                    // chip row is shown.
                                    billing?.data?.hasFastValues = true
                                }
                            }
                        } else {
                            // A read-only amount with no billing amount has nothing to display, so
                            // the whole island is dropped.
                            if (billing?.data?.amount == null) return null
                            DsCellHeavy(context).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                // The cell is filled through the billing change listener, so its
                                // content follows later billing updates as well.
                                billing.addChangeListener(ClickHandler(this, pageFragment, billing, element, 16) as () -> Unit)
                            }
                        }
                        // Whichever view was chosen, input or read-only cell, is added to the
                        // island last, after any chip group.
                        addView(paymentSum)
                    }
            }

            2 -> {
                // Flow lookup returns a nullable flag; comparing with true turns both null and
                // false into "no backdrop".
                val shouldShowBackdrop =
                    pageFragment.flow?.getShouldShowBackdrop(pageFragment.pageIndex.controllerId) == true
                val label = element.label?.localizedText
                // The link is shown only inside a backdrop and only with non-empty label text; an
                // empty string counts as missing.
                if (!shouldShowBackdrop || label.isNullOrEmpty()) return null
                LinkFieldView(pageFragment.requireContext()).apply { fieldValue = element.label?.localizedText }
            }

            3 -> {
                // Without a path or a parameter for it the button is not built.
                val parameter = path?.let { pageFragment.flow?.getParameter(it) } ?: return null
                DsButton(pageFragment.requireContext()).apply {
                    setOnClickListener(
                        ActionClickListener(
                            12,
                            element,
                            pageFragment
                        )
                    )
                    // Button text prefers the parameter's current model value and falls back to
                    // its initial value's localized text.
                    setText(parameter.model.value
                        ?: parameter.initialValue?.localizedText)
                }
            }

            4 -> {
                // An informer without description text is not built; a blank but non-null
                // description still produces one.
                val description = element.description?.localizedText ?: return null
                DsInformerLite(pageFragment.requireContext())
                    .apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    data = InformerLiteUiModel(description)
                    // Differs from the selector 12 branch only in the tag passed to the link-click
                    // callback.
                    onLinkClickListener = PaymentFlowLambda(pageFragment, 6)
                }
            }

            5 -> {
                // Without a path or a parameter for it the date field is not built.
                val parameter = path?.let { pageFragment.flow?.getParameter(it) } ?: return null
                DateFieldView(pageFragment.requireContext()).apply {
                    this.editMode = element.editMode
                    // The subhead falls back to the parameter's initial value and then to an empty
                    // string, so it is never null.
                    subheadText = (element.label?.localizedText
                        ?: parameter.initialValue?.localizedText).orEmpty()
                    hintText = element.description?.localizedText
                        ?: parameter.fallbackValue?.localizedText
                    // Min and max come from the parameter's constraints and are null when no
                    // constraints are set, leaving that bound open.
                    minDate = parameter.model.constraints?.minDate
                    maxDate = parameter.model.constraints?.maxDate
                    // The stored value is parsed with a month-and-year pattern, and a null model
                    // value leaves the field empty.
                    value =
                        parameter.model.value?.let { DateUtils.parseDateStrict(it, "MMyyyy") }
                    changeHandler = ValueChangeHandler(parameter, 12)
                    // The date picker is opened through the fragment, with this view passed along
                    // so the picked date can come back to it.
                    setOnShowDatePicker(
                        LambdaDispatcher(
                            4,
                            pageFragment,
                            this
                        ) as (DatePickerUiModel) -> Unit
                    )
                }
            }

            6 -> {
                // The parameter is optional here, unlike most branches: the button view is built
                // even without one.
                val parameter = path?.let { pageFragment.flow?.getParameter(it) }
                ActionButtonView(pageFragment.requireContext()).apply {
                    // The click handler is wrapped in OnClickLambda together with a numeric tag
                    // before it is set on the inner button.
                    button.setOnClickListener(
                        OnClickLambda(
                            LambdaDispatcher(
                                5,
                                element,
                                pageFragment
                        ), 10
                        )
                    )
                    (parameter?.initialValue?.localizedText
                        ?: element.label?.localizedText)?.let(this::setButton)
                    // The current model value is shown as the description, and the listener below
                    // keeps it up to date; neither happens without a parameter.
                    parameter?.model?.value?.let(this::setDescription)
                    parameter?.addListener(LambdaDispatcher(6, this, parameter))
                }
            }

            7 -> {
                // The parameter is optional; without one the text stays empty and no listener is
                // attached.
                val parameter = path?.let { pageFragment.flow?.getParameter(it) }
                FieldValueTextView(pageFragment.requireContext(), null, 0).apply {
                    TextViewCompat.setTextAppearance(this, 2132018030)
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Horizontal and vertical padding come from two separate dimension resources
                    // and are applied symmetrically on each axis.
                    val horizontalPadding =
                        resources.getDimensionPixelSize(2131165282)
                    val verticalPadding =
                        resources.getDimensionPixelSize(2131165276)
                    setPadding(
                        horizontalPadding,
                        verticalPadding,
                        horizontalPadding,
                        verticalPadding
                    )
                    fieldValue = parameter?.model?.value
                    // Listening on the parameter lets the displayed text follow later model
                    // changes.
                    parameter?.addListener(CallbackHandler(this, 25) as (FormField) -> Unit)
                    // Not focusable in touch mode, so a tap does not give it focus, but it can
                    // still take focus by keyboard or accessibility navigation.
                    isFocusableInTouchMode = false
                    isFocusable = true
                }
            }

            8 -> {
                // Without a path or a parameter for it the sum input is not built.
                val parameter = path?.let { pageFragment.flow?.getParameter(it) } ?: return null
                SumInputView(pageFragment.requireContext()).apply {
                    this.editMode = element.editMode
                    suffixText = "₸"
                    // The field is seeded with the parameter's numeric value, and the suffix is
                    // the tenge sign.
                    fieldValue = parameter.getNumber()
                    (parameter.model.extension as? InfoSection)?.let { section ->
                        setHeaderLabel(section.headerLabel?.localizedText)
                        // When the info section has an info label it is shown as pay info; only
                        // when that label is null are the detail messages and the detail-link
                        // click handler used instead.
                        section.infoLabel?.let(this::setPayInfo)
                            ?: let {
                                setDetailInfo(section.infoMessages)
                                setLinkDetailClickListener(
                                    DispatchLambda(
                                        5,
                                        section,
                                        pageFragment
                                    )
                                )
                            }
                    }
                    // One handler built from the parameter, element and fragment receives the
                    // inner sum input's value changes, together with this view.
                    val handler = FieldEventHandler(parameter, element, pageFragment, 1)
                    (binding.inputSum as DsInputSum2).setValueChangedListener(
                        ValueChangedLambda(
                            18,
                            handler,
                            this
                        )
                    )
                    // Model changes to the parameter are pushed back into this view, along with
                    // the element and fragment.
                    parameter.addListener(
                        FieldUpdateLambda(
                            6,
                            this,
                            element,
                            pageFragment
                        )
                    )
                }
            }

            9 -> {
                UnavailableView(pageFragment.requireContext()).apply {
                    // Only the top padding is replaced with a dimension resource; left, right and
                    // bottom keep the view's existing values.
                    val verticalPadding =
                        resources.getDimensionPixelSize(2131165278)
                    setPadding(
                        paddingLeft,
                        verticalPadding,
                        paddingRight,
                        paddingBottom
                    )
                    // The title falls back to an empty string when the element has no label, while
                    // the description may stay null.
                    setUnavailableData(
                        UnavailableUiModel(
                            title = element.label?.localizedText.orEmpty(),
                            imageRes = 2131231894,
                            description = element.description?.localizedText
                        )
                    )
                }
            }

            10 -> {
                // Without a path or a parameter for it the location-aware input is not built.
                val parameter = path?.let { pageFragment.flow?.getParameter(it) } ?: return null
                LocationAwareInputView(pageFragment.requireContext()).apply {
                    // One shared context object, holding the fragment, parameter and view, backs
                    // both the analytics callback and the geolocation click callback below.
                    val estimator = FieldContext(pageFragment, parameter, this)
                    setEditMode(element.editMode)
                    // For a mask label such as "999 99" the digit 9 is counted five times and
                    // becomes the placeholder; an empty or all-whitespace label leaves no count,
                    // so the fallback is used.
                    parameter.label?.let { label ->
                        // the most frequent non-blank mask character is taken as the placeholder
                        val placeholder = label.filterNot { it.isWhitespace() }
                            .groupingBy { it }
                            .eachCount()
                            .maxByOrNull { it.value }
                            ?.key ?: '_'
                        textField.setFilter(MaskFilter(label, placeholder))
                        // The input type is derived from the same mask label that feeds the
                        // filter, so the keyboard matches the mask.
                        setInputType(BorderModifiers.inputTypeFor(label))
                    }
                    setSubheadText(element.label?.localizedText
                        ?: parameter.initialValue?.localizedText)
                    setHelperText(element.description?.localizedText
                        ?: parameter.fallbackValue?.localizedText)
                    setValue(parameter.model.value)
                    // Edits go through a ValueChangeHandler wrapped around the parameter, so
                    // typing updates the model directly.
                    textField.setValueChangedListener(ValueChangedLambda(20, ValueChangeHandler(parameter, 13), this))
                    // A tapped parking-zone suggestion string is handed to a dispatcher together
                    // with the parameter and this view.
                    setParkingZoneSuggestClickCallback(LambdaDispatcher(7, parameter, this) as (String) -> Unit)
                    setAnalyticsCallback(ParkingRequestHandler(estimator, 0))
                    setGeoLocationClickCallback(SwitchCallable(estimator, 1) as () -> Unit)
                }
            }

            11 -> {
                // Without a path or a parameter for it the chip input is not built.
                val parameter = path?.let { pageFragment.flow?.getParameter(it) } ?: return null
                ChipInputView(pageFragment.requireContext()).apply {
                    val handler = this
                    setEditMode(element.editMode)
                    // Same placeholder rule as the parking-zone branch, with a different fallback,
                    // and the mask is not shown in full while typing.
                    parameter.label?.let { label ->
                        setInputType(BorderModifiers.inputTypeFor(label))
                        // the most frequent non-blank mask character is taken as the placeholder
                        val placeholder = label.filterNot { it.isWhitespace() }
                            .groupingBy { it }
                            .eachCount()
                            .maxByOrNull { it.value }
                            ?.key ?: '9'
                        textField.setFilter(MaskFilter(mask = label, placeholder = placeholder, showFullMask = false))
                    }
                    setSubheadText(element.label?.localizedText
                        ?: parameter.initialValue?.localizedText)
                    setHelperText(element.description?.localizedText
                        ?: parameter.fallbackValue?.localizedText)
                    setValue(parameter.model.value)
                    textField.setValueChangedListener(
                        ValueChangedLambda(21,
                            FieldEventHandler(parameter, element, pageFragment, 2),
                            handler
                        ))
                    // Only options with a non-empty key and a non-empty value can become
                    // suggestions, and those without a localized label are then dropped from the
                    // chips.
                    val suggestOptions = parameter.model.options
                        .filter { it.key.isNotEmpty() && !it.value.isNullOrEmpty() }
                    setSuggestChips(
                        suggestOptions
                            .mapNotNull { it.label?.localizedText }
                            .map { ChipSuggest(label = it) }
                    )
                    // The chip click handler receives a copy of the filtered options, so it works
                    // with the list filtered here at build time.
                    chipGroup.setOnItemClickListener(
                        ClickHandler2(
                            ChipSuggestCallback(
                                receiver = ArrayList(suggestOptions),
                                arg1 = parameter,
                                arg3 = this,
                                arg2 = pageFragment
                            )
                        ,25) as (ChipSuggest, Int) -> Unit)
                }
            }

            12 -> {
                // Same as the selector 4 informer apart from the tag passed to the link-click
                // callback.
                val description = element.description?.localizedText ?: return null
                DsInformerLite(pageFragment.requireContext())
                    .apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    data = InformerLiteUiModel(description)
                    onLinkClickListener = PaymentFlowLambda(pageFragment, 7)
                }
            }

            13 -> {
                // Without a path nothing is built, but a missing parameter still yields an empty
                // phone view that only has the fragment-result listener.
                path ?: return null
                PhoneInputView(pageFragment.requireContext()).apply {
                    pageFragment.flow?.getParameter(path)?.let { parameter ->
                        setEditMode(element.editMode)
                        setSubhead(parameter.initialValue?.localizedText)
                        setHelperText(element.description?.localizedText
                            ?: parameter.fallbackValue?.localizedText)
                        setFieldValue(parameter.model.value)
                        val controllerId = path.controllerId
                        // If this controller has a template header, a listener is also attached to
                        // the header's parameter, so changes there reach this phone view.
                        pageFragment.flow?.getTemplateHeader(controllerId)?.parameterId?.let { parameterId ->
                            pageFragment.flow?.getParameter(parameterId, controllerId)
                                ?.addListener(DialogCallbackAction(pageFragment, controllerId, this) as (FormField) -> Unit)
                        }
                        parameter.addListener(FieldUpdateLambda(7, element, this, pageFragment))
                        input.setValueChangedListener(
                            ValueChangedLambda(24,
                                ValueChangeHandler(parameter, 14),
                                this
                            ))
                        setEndIconClickListener(EndIconClickHandler(pageFragment, 5))
                        // When the input already holds a complete number at build time, the
                        // current model value is written back through setValue with the true flag.
                        if (input.complete) {
                            parameter.setValue(parameter.model.value, true)
                        }
                    }
                    // FragmentManager keeps one listener per request key, so a later phone field
                    // on the same fragment replaces this one; tying it to the view lifecycle
                    // removes it when the view is destroyed.
                    pageFragment.parentFragmentManager.setFragmentResultListener(
                        "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#requestKey",
                        pageFragment.viewLifecycleOwner,
                        OptionsListener(10, pageFragment, path)
                    )
                }
            }

            14 -> {
                path ?: return null
                // Without a path or a parameter for it the dropdown is not built.
                val parameter = pageFragment.flow?.getParameter(path) ?: return null
                val listState = element.extension as? SelectOptionsConfig
                // The dropdown is shown when there are options, or when the mode is anything but
                // HIDDEN, including no config at all; empty options with HIDDEN give null.
                if (parameter.model.options.isNotEmpty() || listState?.noOptionsMode != NoOptionsMode.HIDDEN) {
                    DropdownView(pageFragment.requireContext()).apply {
                        // The title prefers the element label, then the parameter's initial value,
                        // then an empty string.
                        val originName = element.label?.localizedText
                            ?: parameter.initialValue?.localizedText
                        setDropdownData(
                            DropdownData(
                                dropdownType = DropdownTypeStandard(originName ?: ""),
                                selectionKey = parameter.model.value,
                                placeholder = element.description?.localizedText
                                    ?: parameter.fallbackValue?.localizedText
                            )
                        )
                        setSelectCallback(
                            ClickHandler(
                                pageFragment,
                                originName,
                                path,
                                listState,
                                17) as () -> Unit)
                        parameter.addListener(
                            LambdaDispatcher(10, this, parameter)
                        )
                        // The shown text is looked up by matching the model value to an option
                        // key; for an option labelled "Card" with description "Gold" it reads
                        // "Card, Gold", and a blank description leaves just "Card".
                        val value = parameter.model.value?.let { value ->
                            parameter.model.options.firstOrNull { it.key == value }?.let { option ->
                                val label = option.label?.localizedText
                                val description = option.description?.localizedText
                                if (description != null && !description.isBlank()) {
                                    "$label, $description"
                                } else {
                                    label
                                }
                            }
                        }
                        // A model value with no matching option key sets a null field value.
                        setFieldValue(value)
                        // With DISABLED mode, no options and a search that is not server-side (or
                        // no search config), the dropdown stays visible but taps are ignored.
                        if (listState?.noOptionsMode == NoOptionsMode.DISABLED
                            && parameter.model.options.isEmpty()
                            && listState.search?.mode != ListSource.SERVER
                        ) {
                            isClickable = false
                        }
                    }
                } else null
            }

            15 -> {
                // Without a path or a parameter for it the options list is not built.
                val parameter = path?.let { pageFragment.flow?.getParameter(it) } ?: return null
                val handler = CallbackHolder(FieldEventHandler(parameter, element, pageFragment, 4))
                OptionsListView(pageFragment.requireContext(), handler).apply {
                    // Each option maps its key to the item label, its localized label to the
                    // detail and its localized description to the note.
                    setOptions(parameter.model.options.map { option ->
                        UniqueItem(
                            label = option.key,
                            detail = option.label?.localizedText,
                            note = option.description?.localizedText
                        )
                    })
                }
            }

            16 -> {
                // Without a path or a parameter for it the switch is not built.
                val parameter = path?.let { pageFragment.flow?.getParameter(it) } ?: return null
                SwitchField(pageFragment.requireContext()).apply {
                    setEditMode(element.editMode)
                    setLabel(element.label?.localizedText
                        ?: parameter.initialValue?.localizedText)
                    setDescription(element.description?.localizedText
                        ?: parameter.fallbackValue?.localizedText)
                    // Only the exact string "1" checks the switch; null or any other value leaves
                    // it unchecked.
                    setChecked(parameter.model.value == "1")
                    // Toggling writes straight back to the parameter through a ValueChangeHandler.
                    checkedChangeCallback = ValueChangeHandler(parameter, 16)
                }
            }

            17 -> buildParameterField(pageFragment, element, path)

            else -> {
                path ?: return null
                val parameter = pageFragment.flow?.getParameter(path) ?: return null
                // The extension is read as NoOptionsState here, so an element with another
                // extension type gets the default enabled behaviour.
                val noOptionsState = element.extension as? NoOptionsState
                // HIDDEN hides the field even when options exist, unlike selector 14, which still
                // shows a dropdown with options.
                if (noOptionsState?.noOptionsMode == NoOptionsMode.HIDDEN) return null
                DropdownFieldView(
                    pageFragment.requireContext(),
                    parameter.initialValue ?: element.label,
                    element.editMode
                ).apply {
                    clickCallback = ClickHandler(parameter, element, pageFragment, path, 18) as () -> Unit
                    // With DISABLED the field is clickable only if the model extension is an
                    // ItemsField with at least one item; every other mode leaves it clickable.
                    setClickableField(if (noOptionsState?.noOptionsMode == NoOptionsMode.DISABLED) {
                        !(parameter.model.extension as? ItemsField)?.items.isNullOrEmpty()
                    } else true)
                    // Only a non-null model value is set, so an empty field keeps its default
                    // text.
                    parameter.model.value?.let(this::setFieldValue)
                    parameter.addListener(FieldClickAdapter(this, 1))
                    // The backdrop result is received on the child fragment manager, and the last
                    // registration for the key replaces earlier ones.
                    pageFragment.childFragmentManager.setFragmentResultListener(
                        "kz.garroro.mobile.FenveToBackdrop#resultKey",
                        pageFragment.viewLifecycleOwner,
                        ResultBundleListener(pageFragment, 1)
                    )
                }
            }
        }
    }

    /**
     * Returns null for a missing path or parameter and for payer fields already known from the
     * user info; otherwise picks masked, numeric or text input in that order.
     */
    private fun buildParameterField(
        pageFragment: PaymentPageFragment,
        element: Element2,
        path: ParamPath?,
    ): View? {
        path ?: return null
        // Payer login, IIN and full name come from the user info for this controller and are each
        // null when unknown.
        val userInfo = pageFragment.flow?.getUserInfo(path.controllerId)
        val payerPhone = userInfo?.login
        val payerIin = userInfo?.iin
        val payerName = userInfo?.fullName
        val parameter = pageFragment.flow?.getParameter(path) ?: return null

        // a known payer IIN is not asked for again without an active session
        if (parameter.model.type == ParameterType.USER_IIN
            && !(PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()
            && payerIin != null
        ) {
            return null
        }
        // A phone field is skipped when the payer phone is known, and a full-name field is always
        // skipped here.
        if ((parameter.model.type == ParameterType.USER_PHONE && payerPhone != null)
            || parameter.model.type == ParameterType.USER_FULLNAME
        ) {
            return null
        }

        // These locals keep their names as written: edit holds the element description, name the
        // edit mode, value the parameter label used as a mask, and subhead and hint the initial
        // and fallback values.
        val edit = element.description
        val name = element.editMode
        val subhead = parameter.initialValue
        val value = parameter.label
        val hint = parameter.fallbackValue
        // A non-null label means the parameter has a mask, which always takes priority over the
        // NUMBER type.
        return if (value != null) {
            MaskedInputView(pageFragment.requireContext()).apply {
                val input = this
                setInputType(BorderModifiers.inputTypeFor(value))
                // The mask placeholder here is always the underscore, with no counting of the
                // mask's characters.
                applyMask(value, '_')
                if (parameter.model.type == ParameterType.FULLNAME) {
                    setAllCaps(true)
                }
                setEditMode(name)
                setFieldValue(parameter.model.value)
                setSubheadText(subhead?.localizedText)
                setHelperText(edit?.localizedText ?: hint?.localizedText)
                // Text changes reach the ActionHandler through an EventForwarder that also carries
                // this input.
                val eventHandler = ActionHandler(parameter, element, pageFragment, input)
                val textChangedListener = EventForwarder(eventHandler, input, 1)
                input.textField.setValueChangedListener(textChangedListener)
                when (parameter.model.type) {
                    ParameterType.USER_PHONE -> {
                        // Payer data only fills an empty field: an existing model value is never
                        // overwritten, and the model is updated before the view.
                        if (payerPhone != null && parameter.model.value == null) {
                            parameter.setValue(payerPhone, true)
                            setFieldValue(payerPhone)
                        }
                    }

                    ParameterType.USER_IIN -> {
                        if (payerIin != null && parameter.model.value == null) {
                            parameter.setValue(payerIin, true)
                            setFieldValue(payerIin)
                        }
                        // Secure mode is set for every IIN field that reaches this branch, whether
                        // or not it was prefilled.
                        setSecure(true)
                    }

                    else -> Unit
                }
                // Later model changes are pushed back into the masked input along with the element
                // and fragment.
                parameter.addListener(
                    FieldUpdateLambda(
                        9,
                        input,
                        element,
                        pageFragment
                    )
                )
            }
        } else if (parameter.model.type == ParameterType.NUMBER) {
            NumericInput(pageFragment.requireContext()).apply {
                setEditMode(name)
                // A null number is shown as zero in the field, while the model itself is not
                // changed.
                setFieldValue(parameter.getNumber() ?: BigDecimal.ZERO)
                // Only amount-affecting parameters get the tenge suffix and the billing's
                // fraction-digit limit; without billing the limit is skipped.
                if (parameter.model.affectsAmount) {
                    setSuffixText("₸")
                    pageFragment.flow
                        ?.getBilling(pageFragment.pageIndex.controllerId)
                        ?.let { setMaxFractionDigits(it.data.amountFraction) }
                }
                setHelperText(edit?.localizedText ?: hint?.localizedText)
                // Numeric edits are forwarded to a FieldEventHandler built for this parameter,
                // element and fragment.
                setValueChangeCallback(
                    FieldEventHandler(parameter, element, pageFragment, 5))
                parameter.addListener(
                    FieldUpdateLambda(
                        8,
                        this,
                        element,
                        pageFragment
                    )
                )
            }
        } else {
            // The plain text input is used when the parameter has no mask label and is not NUMBER.
            TextInputView(pageFragment.requireContext()).apply {
                editMode = name
                fieldValue = parameter.model.value
                this.subhead = subhead?.localizedText
                when (parameter.model.type) {
                    // Email parameters get the email text input type; other types keep the view's
                    // default input type.
                    ParameterType.EMAIL -> inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                    ParameterType.USER_FULLNAME -> {
                        parameter.setValue(payerName, true)
                        fieldValue = payerName
                    }

                    ParameterType.FULLNAME -> setAllCaps(true)
                    else -> Unit
                }
                // Helper text prefers the element description, then the parameter's fallback
                // value.
                helperText = edit?.localizedText ?: hint?.localizedText
                val handler = FieldEventHandler(parameter, element, pageFragment, 6)
                // Text changes pass through an EventAdapter that pairs the handler with this view.
                val listener = EventAdapter(handler, this, 1)
                textField.setValueChangedListener(listener)
                // Model changes are pushed back into the text input so outside updates stay
                // visible.
                parameter.addListener(
                    FieldUpdateLambda(
                        10,
                        this,
                        element,
                        pageFragment
                    )
                )
            }
        }
    }

    /**
     * Each constant fixes one selector value; the view it builds is the one from the createView
     * branch with that number, and the last constant, with 18, uses the else branch.
     */
    companion object {
        @JvmField val PAYER_INFO = FieldViewFactory(0)
        @JvmField val BILLING_ISLAND = FieldViewFactory(1)
        @JvmField val BACKDROP_LABEL = FieldViewFactory(2)
        @JvmField val ACTION_BUTTON = FieldViewFactory(3)
        @JvmField val INFORMER = FieldViewFactory(4)
        @JvmField val DATE_FIELD = FieldViewFactory(5)
        @JvmField val CONFIRM_PANEL = FieldViewFactory(6)
        @JvmField val AMOUNT_NOTE = FieldViewFactory(7)
        @JvmField val AMOUNT_INPUT = FieldViewFactory(8)
        @JvmField val UNAVAILABLE_NOTICE = FieldViewFactory(9)
        @JvmField val PARKING_ZONE = FieldViewFactory(10)
        @JvmField val PLATE_FIELD = FieldViewFactory(11)
        @JvmField val CONTACT_PICKER = FieldViewFactory(12)
        @JvmField val SERVICE_FIELD = FieldViewFactory(13)
        @JvmField val SUM_INPUT = FieldViewFactory(14)
        @JvmField val TICKET_FIELD = FieldViewFactory(15)
        @JvmField val SELECT_FIELD = FieldViewFactory(16)
        @JvmField val CARD_FIELD = FieldViewFactory(17)
        @JvmField val DEFAULT_FIELD = FieldViewFactory(18)
    }
}
