/*
 * Builds one page of a payment process from the flow's page data: a header, blocks of widgets made
 * by WidgetFactory, a fee line and a submit button. Each widget is tagged with its parameter id,
 * or with the AMOUNT or ACCOUNT view type name. Error marking, error clearing and focus all find
 * widgets later through those tags with findViewWithTag. Validation errors come back through
 * errorCallback, which is passed to flow actions and events, while a closing keyboard or a lost
 * focus validates a single field. The listeners subscribed to billing are kept in fields so
 * onDestroyView can unsubscribe them.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import java.math.BigDecimal

import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.PaymentsProcessPageFragmentBinding
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.modules.payments.common.model.BlockType
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.Event
import kz.garroro.mobile.modules.payments.common.model.HeaderState
import kz.garroro.mobile.modules.payments.common.model.LabelType
import kz.garroro.mobile.modules.payments.common.model.NavigationType
import kz.garroro.mobile.modules.payments.common.model.ParameterError
import kz.garroro.mobile.modules.payments.common.model.PaymentConfirmationType
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.common.model.ViewType
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.ArrayItemPath
import kz.garroro.mobile.modules.payments.process.controller.BlockController
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.model.PageData
import kz.garroro.mobile.modules.payments.process.view.fields.AccountField
import kz.garroro.mobile.modules.payments.process.view.fields.AmountField
import kz.garroro.mobile.modules.payments.process.view.fields.factories.WidgetFactory
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.view.fields.FocusableField
import kz.garroro.mobile.view.fields.NumericTextField
import kz.garroro.mobile.view.fields.ObjectArrayField
import kz.garroro.mobile.view.hideKeyboard
import kz.garroro.mobile.utils.formatAmount

/**
 * Renders the page named by pageIndex, which must be put in the arguments by create; controllerId
 * and every flow lookup depend on it.
 */
class PageFragment : BaseFragment() {

    /**
     * Assigned from the arguments in onCreateView, so reading it or controllerId earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageIndex: PageIndex
    private lateinit var pageData: PageData
    private lateinit var scrollView: ScrollView
    /**
     * Clicking this view takes focus and hides the keyboard, and the bonus toggle listener clicks
     * it on purpose to get that effect.
     */
    private lateinit var viewholder: View

    /**
     * Its height is subtracted from the scroll target in scrollToView.
     */
    private lateinit var divider: View
    /**
     * Rewrites the submit label with the current billing amount. It is assigned for every label
     * type but subscribed to billing only for TOTAL, and it is unsubscribed in onDestroyView.
     */
    private var listener: (() -> Unit)? = null
    /**
     * Holds the toggle listener of the last ACCOUNT widget laid out; onDestroyView unsubscribes
     * only this one.
     */
    private var bonusToggleListener: (() -> Unit)? = null
    /**
     * Set only for an authorized user on the first page that is not alternative; it recomputes the
     * bonus layout visibility on each billing notification.
     */
    private var bonusCashbackListener: (() -> Unit)? = null

    override var title: String? = null

    /**
     * When the keyboard closes, the focused view is validated if it is an editable field. This
     * covers input that ends without focus ever leaving the field.
     */
    private val softKeyboardListener = object : SoftKeyboardShowListener {
        override fun onKeyboardOpened() = Unit
        override fun onKeyboardClosed() {
            baseActivity?.currentFocus
                ?.takeIf { it is EditableField<*, *> }
                ?.let { validateEditableField(it) }
        }
    }

    /**
     * Handles a validation result from a flow action or event, where null means no error. Each
     * error type is checked on its own, so a single error can mark, focus and report several
     * widgets.
     */
    private val errorCallback: (error: ValidationError?) -> Unit = callback@{ e ->
        if (e == null) return@callback
        if (e.types.contains(ValidationError.Type.ATTRIBUTES)) {
            if (e.parametersAttr.isNotEmpty()) {
                // Only keys whose parameter attributes are marked selected count. The first such
                // key gets focus and is reported to the flow.
                val firstSelectedAttr =
                    e.parametersAttr.keys.firstOrNull { flow?.getParameter(it, controllerId)?.getAttributes()?.selected == true }
                firstSelectedAttr?.let { setWidgetFocus(it) }
                e.parametersAttr.keys.firstOrNull { flow?.getParameter(it, controllerId)?.getAttributes()?.selected == true }
                    ?.let { flow?.onAttributeError(pageIndex, it) }
            }
            // For object array parameters, each item's attribute keys are checked through a
            // ParamPath that includes the item id. The first selected attribute of each item is
            // focused and reported, so with several items the focus ends on the last one handled.
            e.parameters.forEach { paramError ->
                if (paramError is ParameterError.ObjectArray) {
                    paramError.objectArrayErrors.forEach { oaError ->
                        oaError.parametersAttr.keys
                            .firstOrNull { attr ->
                                flow?.getParameter(
                                    ParamPath(
                                        controllerId,
                                        paramError.paramId,
                                        ArrayItemPath(oaError.itemId, attr)
                                    )
                                )?.getAttributes()?.selected == true
                            }
                            ?.let { setWidgetFocus(it); flow?.onAttributeError(pageIndex, it) }
                    }
                }
            }
        }

        // The isNotEmpty check protects the first() call below from NoSuchElementException.
        if (e.types.contains(ValidationError.Type.PARAMETERS) && e.parameters.isNotEmpty()) {
            setErrorToParams(e.parameters)
            // Focus goes to the first erroneous parameter in list order, after all of them have
            // been marked.
            e.parameters.map { param -> param.paramId }.first().let { setWidgetFocus(it) }
        }

        if (e.types.contains(ValidationError.Type.AMOUNT)) {
            // The AMOUNT tag is set only on an amount widget without a parameterId (see
            // layoutElement), so this lookup can find nothing.
            val view = view?.findViewWithTag<View>(ViewType.AMOUNT.name)
            if (view is NumericTextField || view is AmountField) {
                (view as EditableField<*, *>).setError()
            }
        }

        // Both account error types mark the same ACCOUNT-tagged widget.
        if (e.types.contains(ValidationError.Type.ACCOUNT) || e.types.contains(ValidationError.Type.EXTERNAL_ACCOUNT)) {
            val f = view?.findViewWithTag<AccountField>(ViewType.ACCOUNT.name)
            f?.setError()
        }

        // Group errors mark every parameter of every group without passing a message.
        if (e.types.contains(ValidationError.Type.GROUPS)) {
            e.groups.forEach { setErrorToParams(it.parameters) }
        }
    }

    /**
     * Read in onCreateView and layoutElement, so it must be set before the view is created. When
     * false, the submit button is hidden and AMOUNT and ACCOUNT widgets are dropped.
     */
    var showPayBlock = true

    companion object {
        const val ARGS_PAGE_INDEX = "kz.garroro.mobile.PageFragment#PageIndex"

        /**
         * The only way the PageIndex argument gets set; a fragment built without it throws in
         * onCreateView.
         */
        fun create(pageIndex: PageIndex): PageFragment {
            val fragment = PageFragment()

            val args = Bundle()
            args.putParcelable(ARGS_PAGE_INDEX, pageIndex)

            fragment.arguments = args
            return fragment
        }
    }

    val controllerId: Int get() = pageIndex.controllerId
    /**
     * checkoutStep joins the page step with the analytics map's string form, so step 2 with the
     * map {a=b} gives "2{a=b}". A missing flow or value shows up as "null" in the text.
     */
    fun getBarcodeAnalytics() = AnalyticsData(
        mapOf(
            "process" to "paymentsCheckout",
            "paymentId" to flow?.getServiceId(controllerId),
            "paymentName" to flow?.getServiceName(controllerId),
            "checkoutStep" to "${flow?.getPageData(pageIndex)?.step}${flow?.getAnalyticsData(controllerId)}"
        )

    )
    fun getAnalyticsData() = AnalyticsData(
        flow?.getAnalyticsData(controllerId) ?: emptyMap()
    )
    fun getServiceId() = flow?.getServiceId(controllerId)
    fun getErrorCallback(): (error: ValidationError?) -> Unit = errorCallback

    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the flow has no data for this page, onCreateView returns null before inflating
        // anything, and the lateinit views stay unset.
        super.onCreateView(inflater, container, savedInstanceState)
        pageIndex = arguments?.getParcelable(ARGS_PAGE_INDEX) ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun")
        log.info("pageIndex: $pageIndex")

        pageData = flow?.getPageData(pageIndex) ?: (return null)
        log.info("pageData: $pageData")

        val binding: PaymentsProcessPageFragmentBinding = PaymentsProcessPageFragmentBinding.inflate(inflater, container, false)

        scrollView = binding.scrollView
        viewholder = binding.viewholder
        divider = binding.divider
        val layout = binding.templateElements
        layoutHeader(layout)
        // A DYNAMIC_CONTENT block expands into one view per nested block. Only views coming from
        // block 0 are laid out folded, which includes every nested block of block 0.
        pageData.blocks.forEachIndexed { blockIndex, data ->
            if (data.blockType == BlockType.DYNAMIC_CONTENT) {
                data.dynamicBlocks.forEach {
                    layout.addView(layoutBlock(BlockController(it), blockIndex == 0))
                }
            } else {
                binding.templateElements.addView(layoutBlock(BlockController(data), blockIndex == 0))
            }
        }

        if (showPayBlock) {
            val submit = pageData.submit
            if (submit != null) {
                // The fee is hidden when the submit navigation is RETURN, and it shows zero when
                // there is no billing. With no submit data, the fee visibility is left as the
                // layout defines it.
                val hideFee = submit.navigation == NavigationType.RETURN
                if (!hideFee) {
                    binding.fee.visibility = View.VISIBLE
                    binding.fee.text = String.format("%s %s", getString(R.string.payment_fee), (flow?.getBilling(controllerId)?.fee ?: BigDecimal.ZERO).formatAmount(Currency.KZT, false))
                } else {
                    binding.fee.visibility = View.GONE
                }
            }
            setupSubmitButton(binding)
        } else {
            binding.submitButton.visibility = View.GONE
        }

        baseActivity?.addSoftKeyboardShowListener(softKeyboardListener)

        // The description and its divider are shown only to a user who is not authorized, and only
        // on the page with order 0.
        binding.paymentDescriptionDivider.visibility = if (!userUnit.userController.authorized && pageIndex.order == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.paymentDescription.visibility = if (!userUnit.userController.authorized && pageIndex.order == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.viewholder.setOnClickListener {
            it.requestFocus()
            it.hideKeyboard()
        }

        // The bonus landing is hidden whenever billing has bonusNoCalc. The cashback layout is
        // hidden when the payment is bonus-only or the selected account is an external or new
        // external card, and it is shown when no account is selected.
        flow?.getBilling(controllerId)?.also { billing ->
            binding.bonusLandingLayout.visibility = if (billing.data.bonusNoCalc) View.GONE else View.VISIBLE
            if (userUnit.userController.authorized && !billing.data.bonusNoCalc) {
                if (pageIndex.order == 0 && !pageIndex.isAlternative) {
                    bonusCashbackListener = {
                        binding.paymentBonusLayout.visibility = when {
                            billing.isPayOnlyWithBonus() -> View.GONE
                            billing.selectedAccount == null -> View.VISIBLE
                            billing.selectedAccount?.type == BankAccountType.EXTERNAL_CARD -> View.GONE
                            billing.selectedAccount?.type == BankAccountType.NEW_EXTERNAL_CARD -> View.GONE
                            else -> View.VISIBLE
                        }
                    }.also { billing.subscribe(it) }
                }
            }
        }
        // The page's own label takes priority over the template header label.
        title = pageData.label?.local ?: flow?.getTemplateHeader(controllerId)?.label?.local
        return binding.root
    }

    /**
     * Each billing and keyboard listener registered by this view is removed before the view is
     * torn down, so none of them touches views that are gone.
     */
    override fun onDestroyView() {
        listener?.let { flow?.getBilling(controllerId)?.unsubscribe(it) }
        bonusToggleListener?.let { flow?.getBilling(controllerId)?.unsubscribeBonusToggle(it) }
        bonusCashbackListener?.let { flow?.getBilling(controllerId)?.unsubscribe(it) }
        baseActivity?.removeSoftKeyboardShowListener(softKeyboardListener)
        super.onDestroyView()
    }


    /**
     * counter is the 1-based position of the current widget and advances only for elements that
     * produced a widget. folded only changes the focus setup of the first widget.
     */
    private fun layoutBlock(block: BlockController, folded: Boolean): View {
        val blockView = BlockView(requireContext())
        var counter = 1
        for (element in block.elements) {
            val w = layoutElement(element) ?: continue

            createSeparatorTop(blockView, element)
            // In a folded block, the first focusable widget becomes focusable in touch mode only
            // while its parameter still has no string value.
            if (folded && counter == 1 && w is FocusableField<*> && element.parameterId != null) {
                if (flow?.getParameter(element.parameterId!!, controllerId)?.stringValue == null) {
                    w.isFocusableInTouchMode = true
                }
            }

            // When the bonus toggles, the list scrolls to the account widget and focus is cleared
            // through viewholder. The work is posted to scrollView so it runs on a later frame.
            if (w.tag == ViewType.ACCOUNT.name) {
                bonusToggleListener = {
                    scrollView.post {
                        scrollToView(w)
                        viewholder.performClick()
                    }
                    Unit
                }.also { flow?.getBilling(controllerId)?.subscribeBonusToggle(it) }
            }
            // The account widget is left out for a user who is not authorized, but the separators
            // around it are still added.
            if (userUnit.userController.authorized || w.tag != ViewType.ACCOUNT.name) {
                blockView.addChild(w)
            }
            createSeparatorBottom(blockView, element, element.parameterId?.let {
                flow?.getParameter(it, controllerId)
            }, counter, block.elements)
            counter++
        }
        return blockView
    }

    /**
     * Message, account, button and multi-select widgets get no top separator. A SELECT_LIST gets
     * one only when it has no label, and every other view type always gets one.
     */
    private fun createSeparatorTop(blockView: BlockView, element: Element) {
        when (element.view) {
            ViewType.INFO_MESSAGE,
            ViewType.CONDITION_MESSAGE,
            ViewType.NOTICE_MESSAGE,
            ViewType.ACCOUNT,
            ViewType.BUTTON,
            ViewType.MULTI_SELECT,
            ViewType.MULTI_SELECT_V2,
            ViewType.DESCRIPTION_BUTTON -> Unit
            ViewType.SELECT_LIST -> if (element.label == null) blockView.addSeparator()
            else -> blockView.addSeparator()
        }
    }

    private fun createSeparatorBottom(
        blockView: BlockView,
        element: Element,
        parameter: ParameterController?,
        counter: Int,
        elements: List<Element>
    ) {
        // A bottom separator is added only after the last element or after an element followed by
        // a BUTTON, and only when neither the element nor its parameter has a description. For
        // example, with 3 elements and counter 2, a separator follows when elements[2] is a
        // BUTTON.
        if ((counter == elements.size || counter < elements.size && ViewType.BUTTON == elements[counter].view) &&
            element.description == null && parameter?.description == null
        ) {
            when (element.view) {
                ViewType.INFO_MESSAGE,
                ViewType.BUTTON,
                ViewType.ACCOUNT,
                ViewType.DESCRIPTION_BUTTON,
                ViewType.BILL_FIXED,
                ViewType.BILL_TAXED,
                ViewType.SELECTABLE_VALUES,
                ViewType.LOCATION_FIELD -> Unit
                else -> blockView.addSeparator()
            }
        }
    }

    /**
     * Returns null, so the element is skipped, when the factory has no widget for it or when it is
     * an AMOUNT or ACCOUNT element while showPayBlock is false.
     */
    private fun layoutElement(element: Element): View? {
        val path = element.parameterId?.let { ParamPath(controllerId, it, null) }
        val w = WidgetFactory.widgetFor(element, path, this) ?: return null

        if (!showPayBlock && (element.view == ViewType.AMOUNT || element.view == ViewType.ACCOUNT)) return null

        // The tag is the parameterId when there is one. Otherwise only AMOUNT and ACCOUNT widgets
        // get a tag, their view type name, and other widgets stay untagged.
        if (element.parameterId != null) {
            w.tag = element.parameterId
        } else if (element.view != ViewType.TEXT) {
            if (element.view == ViewType.AMOUNT || element.view == ViewType.ACCOUNT) {
                w.tag = element.view.name
            }
        }
        // A non-null path implies a parameterId, so the widget tag here is that id. On each
        // parameter change, the error on this widget and on every field in the groups containing
        // this parameter is cleared.
        if (w is EditableField<*, *> && path != null) {
            flow?.getParameter(path)?.let { parameter ->
                parameter.subscribe {
                    w.clearError()
                    flow?.getGroupsByParam(w.tag.toString(), controllerId)?.forEach { data ->
                        data.parameters.map { param ->
                            flow?.getParameter(param, controllerId)
                        }.forEach { param ->
                            view?.findViewWithTag<View>(param?.id)?.let {
                                (it as? EditableField<*, *>)?.clearError()
                            }
                        }
                    }
                }
            }
        }

        // Gaining focus scrolls the widget into view, and losing focus on an editable field
        // validates it.
        if (w is FocusableField<*>) {
            (w as FocusableField<*>).onFocusChanged { event ->
                if (event.hasFocus) scrollToView(event.source)
                else if (event.hasFocus.not() && event.source is EditableField<*, *>) {
                    validateEditableField(event.source)
                }
            }
        }
        return w
    }

    fun scrollToView(view: View) {
        // The vertical offset of the view inside scrollView, reduced by the divider's height.
        val offsetInParent = getChildPositionOffset(scrollView, view.parent, view, 0) - divider.height
        scrollView.smoothScrollTo(0, offsetInParent)
    }

    /**
     * Adds child.top for the view and for each ancestor until the parent is mainParent. For
     * example, a field at top 40 in a block at top 300 inside a layout at top 0 under the scroll
     * view gives 340. The view must sit inside mainParent, because the recursion stops only there.
     */
    private fun getChildPositionOffset(mainParent: ViewGroup, parent: ViewParent, child: View, offset: Int): Int {
        val offsetChild = offset + child.top
        if (parent != mainParent) {
            return getChildPositionOffset(mainParent, parent.parent, parent as View, offsetChild)
        }
        return offsetChild
    }

    /**
     * The click sends the submit actionId to the flow together with errorCallback, so any
     * validation failure comes back to this page.
     */
    private fun setupSubmitButton(binding: PaymentsProcessPageFragmentBinding) {
        if (pageData.submit == null) {
            binding.submitButton.visibility = View.GONE
        } else {
            setupSubmitLabel(binding.submitButton)
            binding.submitButton.setOnClickListener {
                flow?.callAction(pageIndex, pageData.submit?.actionId, null, null, errorCallback)
            }
        }
    }

    /**
     * Views with a matching tag that are not editable fields are skipped.
     */
    private fun setErrorToParams(parameters: List<String>, errorDescription: String? = null) {
        parameters.forEach { paramId ->
            view?.findViewWithTag<View>(paramId)?.let {
                val field: EditableField<*, *> = it as? EditableField<*, *> ?: return@let
                field.setError(errorDescription)
            }
        }
    }

    /**
     * Simple errors show their message, other editable-field errors are marked with a null
     * message, and object-array fields receive the whole error to place on their items.
     */
    private fun setErrorToParams(paramErrors: List<ParameterError>) {
        paramErrors.forEach {
            view?.findViewWithTag<View>(it.paramId)?.also { v ->
                if (v is EditableField<*, *>) {
                    if (it is ParameterError.Simple) {
                        v.setError(it.message)
                    } else {
                        v.setError(null)
                    }
                } else if (v is ObjectArrayField) {
                    v.setError(it)
                }
            }
        }
    }

    /**
     * After taking focus, requestChildFocus tells the parent chain which child has focus, which
     * lets a ScrollView ancestor bring it into view.
     */
    private fun setWidgetFocus(parameter: String) {
        view?.findViewWithTag<View>(parameter)?.also {
            it.requestFocus()
            it.parent.requestChildFocus(it, it)
        }
    }

    /**
     * With CONFIRM and SMS confirmation, the text has no amount, and any other confirmation shows
     * the amount. Only TOTAL keeps the label in step with billing. RETURN also switches to the
     * secondary colour, and label types not listed use the server label in upper case.
     */
    private fun setupSubmitLabel(submitButton: Button) {
        if (pageData.submit == null) {
            return
        }
        listener = {
            submitButton.text = getString(R.string.payment_amount_due_caps, (flow?.getBilling(controllerId)?.amount).formatAmount(Currency.KZT, true))
        }
        when (pageData.submit?.labelType) {
            LabelType.CONFIRM -> {
                if (flow?.getConfirmationType(controllerId) == PaymentConfirmationType.SMS) {
                    submitButton.text = getString(R.string.payment_confirm)
                    return
                }
                submitButton.text = getString(R.string.payment_confirm_and_pay, (flow?.getBilling(controllerId)?.amount).formatAmount(Currency.KZT, true))
            }
            LabelType.TOTAL -> {
                submitButton.text = getString(R.string.payment_amount_due_caps, (flow?.getBilling(controllerId)?.amount).formatAmount(Currency.KZT, true))
                listener?.let { flow?.getBilling(controllerId)?.subscribe(it) }
                return
            }
            LabelType.RETURN -> {
                submitButton.text = getString(R.string.payment_back_to_payments)
                submitButton.setBackgroundResource(R.color.buttonColorSecondary)
            }
            LabelType.NEXT -> submitButton.text = getString(R.string.proceed_caps)
            else -> submitButton.text = pageData.submit?.label?.local?.uppercase()
        }
    }

    private fun layoutHeader(layout: LinearLayout) {
        if (pageData.headerState == HeaderState.VISIBLE) {
            val headerView = HeaderView(requireContext(), null)

            val headerParamId: String? =
                flow?.getTemplateHeader(controllerId)?.parameterId

            val parameterController: ParameterController? =
                headerParamId?.let { it1 -> flow?.getParameter(it1, controllerId) }

            parameterController?.subscribe {
                headerView.setView(
                    flow?.getParameter("@serviceId", controllerId)?.stringValue,
                    it?.stringValue
                )
            }

            headerView.setView(flow?.getServiceId(controllerId), flow?.getServiceName(controllerId))
            layout.addView(headerView)
        } else if (pageData.headerState == HeaderState.INVISIBLE) {
            val headerView = HeaderView(requireContext(), null)
            headerView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                App.context.resources.getDimensionPixelSize(R.dimen.payment_template_header_view_empty_height)
            )
            layout.addView(headerView)
        }
    }

    /**
     * The view's tag is treated as a parameter name. Only the first attribute error key is
     * reported, while parameter errors are both reported to the flow with the page step and marked
     * on the widgets.
     */
    private fun validateEditableField(editable: View) {
        (editable.tag as? String)?.let { paramName ->
            flow?.getParameter(paramName, controllerId)?.also { parameter ->
                flow?.validateParam(parameter, controllerId)?.also { e ->
                    if (e.types.contains(ValidationError.Type.ATTRIBUTES) && e.parametersAttr.isNotEmpty()) {
                        flow?.onAttributeError(pageIndex, e.parametersAttr.keys.first())
                    }
                    if (e.types.contains(ValidationError.Type.PARAMETERS) && e.parameters.isNotEmpty()) {
                        flow?.onPageError(controllerId, pageData.step, e.parameters)
                        setErrorToParams(e.parameters)
                    }
                }
            }
        }
    }

    /**
     * A description button action is reported to the flow before the event itself is sent, and
     * errors from the event come back to errorCallback.
     */
    fun callEvent(event: Event, isDescriptionButtonEvent: Boolean = false) {
        if (isDescriptionButtonEvent) {
            flow?.onDescriptionButtonAction(pageIndex)
        }
        flow?.callEvent(pageIndex, event, errorCallback)
    }
}
