/*
 * Renders one page of a payment flow: it reads the page's data from the flow using the PageIndex
 * stored in its arguments, builds field views grouped into rounded containers, and sets up the
 * submit button, fee line, notice banner and navigation bar. Clicks, validation results and events
 * are passed back to the flow, which comes from a delegate and may be null, so almost every call
 * into it is null-safe and does nothing without it. Billing observers and listeners added while
 * the view is built are kept in fields so onDestroyView can remove them. The timer value and the
 * backdrop-link flag are saved across recreation and read back in onCreateView.
 */
package payments.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.base5.BaseFragment
import common.CommonExtensions
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import analytics9.AnalyticsEventImpl
import analytics9.Params
import app.banner3.AvatarSize
import backdropdialog.BackDropFactory
import backdropmodel.BackDropData
import backdropresult.BackDropResultListener
import app.flow.async.BaseActivity
import app.cell.state.CellCornerStyle
import app.ui.bridge2.CornersType
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import databinding.PaymentPageFragmentBinding
import app.user.session.ServiceLocator as Components
import app.kid.AlertDialogBuilder
import app.payment.fields.FieldKindRenderers
import app.flow.base.FlowDelegate
import flowutils.FlowUtils
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import app.scenario3.IconBinder
import java.math.BigDecimal
import java.util.Locale
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import launch.PendingLaunch
import app.chat.thread.FlowActionDispatcher
import app.barcode.ui.ParameterListView
import app.barcode.ui.DropdownListPopup
import app.model2.Icon2
import app.model2.IconTinted
import app.model2.NavBar2UiModel
import app.model2.Divider
import app.model2.ParcelableEvent
import app.model2.TextOnly
import app.model2.TwoIcons
import app.async.await
import pageviews.PageActivityCallback
import pageviews.PageClickListener
import app.payments.barcode.CallbackDispatcher
import paramlisteners.FieldChangeListener
import app.analytics.payments.PaymentsEvent
import app.form.BlockNode
import app.form.PageIndex
import app.form.ParamPath
import app.payment.model.ActionType
import kz.garroro.mobile.modules.payments.common.model.BlockType
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import app.payment.model.ErrorField as ErrorType
import app.payment.model.ElementType as FieldKind
import kz.garroro.mobile.modules.payments.common.model.HeaderState
import app.payment.model.NavigationEvent as PageEvent
import app.payment.model.Simple as SubmitField
import app.payment.model.SubmitType
import app.payment.model.Labeled as ValidationError
import app.form2.PageData
import app.user.session.UserSession
import app.masking.ViewUtils
import payments.ui.PaymentFlowLambda as PageCallback
import payments.ui.ResultBundleListener as OpayResultListener

class PaymentPageFragment : BaseFragment() {

    /**
     * Supplies the PaymentProcessFlow that the overridden flow property below delegates to.
     */
    private val flowDelegate = FlowDelegate(PaymentProcessFlow::class.java)

    override val flow: PaymentProcessFlow? by flowDelegate

    /**
     * Taken from the binding in onCreateView, so it stays null until the view exists.
     */
    var footerLayout: LinearLayout? = null
    /**
     * When false, the submit button is hidden and createElementView skips AMOUNT and ACCOUNT
     * fields, building only the other kinds.
     */
    var isEditable = true
    /**
     * Assigned only in onCreate from the fragment arguments, so reading it before onCreate throws.
     */
    lateinit var pageIndex: PageIndex
        private set
    /**
     * Fetched once in onCreate; if it is null, onCreateView returns no view at all.
     */
    var pageData: PageData? = null
    /**
     * The page timer coroutine started in onResume. It is cancelled before a new one starts, after
     * an auto-submit, and in onDestroyView.
     */
    var pendingJob: Job? = null
    /**
     * Kept across recreation: written to the saved state under TIMEOUT and read back in
     * onCreateView.
     */
    var timeout = 0L

    /**
     * Decides whether a BACKDROP_LINK field is clickable (true) or hidden (anything else). It is
     * saved only while it is non-null.
     */
    var backDropLinkVisible: Boolean? = true

    /**
     * The suggested-options dropdown of the page's suggestable field: its options are loaded into it
     * (SwitchLambda kind 9, FlowCallbacks kinds 1 and 3) and it is dismissed once an option is chosen
     * (FlowResultHandler kind 0, its item click listener). Nothing in the project creates the popup or
     * assigns it (the first commit's page builds none), so it stays null and those calls do nothing.
     */
    var errorDialog: DropdownListPopup? = null
    /**
     * The callback passed to the flow's callAction and callEvent for this page.
     */
    val eventCallback = PageCallback(this, 2)

    /**
     * The observer added to billing for PAY or TOP_UP submit buttons, kept so onDestroyView can
     * remove it.
     */
    var billingCallback: (() -> Unit)? = null
    /**
     * Cleared in onDestroyView so nothing pending outlives the view.
     */
    var activityListenerLaunch: PendingLaunch? = null
    /**
     * The change listener added to billing for an ACCOUNT field, kept so onDestroyView can remove
     * it.
     */
    var accountListener: FlowActionDispatcher? = null
    /**
     * The billing observer for the amount info area. It is added only for a signed-in user, a
     * non-fixed amount, and the first non-nested page.
     */
    var billingListener: FlowActionDispatcher? = null
    /**
     * Added to the base activity in onCreateView and removed in onDestroyView, so it follows the
     * view's lifetime.
     */
    val activityListener = PageActivityCallback(this, 1)
    /**
     * Assigned in onCreateView; scrollToView depends on it.
     */
    lateinit var scrollView: NestedScrollView

    /**
     * Null when there is no flow; otherwise the service id for this page's order.
     */
    val serviceId
        get() = flow?.getServiceId(pageIndex.order)

    /**
     * Restores the page identity and data before any view exists, and shows backdrops only on a
     * first creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast when the fragment was created without the argument that newInstance puts in.
        pageIndex = arguments?.getParcelable<PageIndex>(PAGE_INDEX)
            ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun")
        log.debug("pageIndex: $pageIndex")

        pageData = flow?.getPageData(pageIndex)
        log.debug("pageDataOnCreate: $pageData")

        // The savedInstanceState check keeps the backdrop from showing again after recreation. If
        // both this flag and the plain backdrop flag below are true, showBackDrop runs twice.
        if (flow?.getShouldShowNoteBackdrop(pageIndex.order) == true && savedInstanceState == null) {
            // The analytics event is sent before the note backdrop opens; it carries the service
            // id and this page's analytics params.
            flow?.logger?.onResult(PaymentsEvent(serviceId, getAnalyticsParams().values.toMap(), 19))
            showBackDrop()
        }

        if (flow?.getShouldShowBackdrop(pageIndex.order) == true && savedInstanceState == null) {
            showBackDrop()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)
        // Without page data no layout is inflated; returning null means the fragment has no view,
        // so onViewCreated is not called.
        if (pageData == null) {
            return null
        }
        log.debug("pageDataOnCreateView: $pageData")
        val binding = PaymentPageFragmentBinding.inflate(inflater, container, false)
        this.scrollView = binding.scrollView
        footerLayout = binding.footerLayout

        // Must run before the blocks are built, because createElementView reads
        // backDropLinkVisible. If the key is missing, getBoolean returns false.
        savedInstanceState?.let {
            backDropLinkVisible = savedInstanceState.getBoolean(BACK_DROP_LINK)
        }
        val templateElements = binding.templateElements
        // The header cell is added only when the page asks for a visible header and the template
        // id for this order is not "-1".
        if (pageData?.headerState == HeaderState.VISIBLE && flow?.getTemplateId(
                pageIndex.order
            ) != "-1"
        ) {
            val headerView = DsCellImage(requireContext())
            headerView.leftContent = CellCornerStyle.TEXT
            headerView.hasDivider = false
            headerView.hasChevron = false
            headerView.hasIndicationIcon = false
            flow?.getHeaderIconUrl(pageIndex.order)?.let { IconBinder.resolveIconUrl(it) }?.let { url ->
                headerView.setDisplayIcon(url)
                headerView.setIconSize(AvatarSize.M)
            }
            flow?.getServiceName(pageIndex.order)?.let { serviceName ->
                headerView.setMainText(serviceName)
            }
            // The template header's parameter gets a callback bound to the header view, so that
            // parameter can affect the header cell.
            flow?.getTemplateHeader(pageIndex.order)?.paramId?.let { paramId ->
                flow?.getParameter(paramId, pageIndex.order)
                    ?.setCallback(CallbackDispatcher(13, headerView, this))
            }
            templateElements.addView(headerView)
        }
        // Holds the id of the last placed container so each one can be read by accessibility
        // services after the one before it; -1 means none yet.
        var previousViewId = -1

        val views = ArrayList<IslandContainer>()

        val blocks = pageData?.blocks
        if (blocks != null) {
            // A GRID block turns each of its dynamic blocks into its own container; any other
            // block type makes a single container. Only the first container of the first block
            // gets isFirst.
            blocks.forEachIndexed { blockIndex, blockNode ->
                val isFirst = blockIndex == 0
                val rows = when (blockNode.blockType) {
                    BlockType.GRID -> {
                        blockNode.dynamicBlocks.mapIndexed { index, elementBlockNode ->
                            createElementView(
                                BlockNode(elementBlockNode),
                                isFirst = isFirst && index == 0
                            )
                        }
                    }

                    else -> {
                        val rowElement = createElementView(BlockNode(blockNode), isFirst)
                        listOf(rowElement)
                    }
                }
                // Hidden containers are left out, so the first/last corner and margin choices
                // below use only the visible ones.
                val visibleRows = rows.filter { it.visibility == View.VISIBLE }
                views.addAll(visibleRows)
            }
        }
        // Every container needs a real id to be a traversal target, so an id is generated only
        // where none is set. Corners follow position: a single container gets NONE and weight 1.
        // With three containers, the first gets BOTTOM plus a keyline4 bottom margin, the middle
        // gets ALL plus the margin, and the last gets TOP plus weight 1.
        views.forEach { element ->
            val viewId =
                element.id.takeIf { it != View.NO_ID }
                    ?: View.generateViewId()
            element.id = viewId
            if (previousViewId != -1) {
                element.setAccessibilityTraversalAfter(previousViewId)
            }
            previousViewId = element.id
            val isFirst = views.indexOf(element) == 0
            val isLast = views.indexOf(element) == views.size - 1
            val margin = resources.getDimensionPixelSize(R.dimen.keyline4)
            // The cast works because createElementView always gives each container
            // LinearLayout.LayoutParams.
            val layoutParams = element.layoutParams as LinearLayout.LayoutParams
            if (isFirst && isLast) {
                element.setCornerType(CornersType.NONE)
                layoutParams.weight = 1f
            } else if (isFirst) {
                element.setCornerType(CornersType.BOTTOM)
                layoutParams.bottomMargin = margin
            } else if (isLast) {
                element.setCornerType(CornersType.TOP)
                layoutParams.weight = 1f
            } else {
                element.setCornerType(CornersType.ALL)
                layoutParams.bottomMargin = margin
            }
            element.layoutParams = layoutParams
            templateElements.addView(element)
        }
        // Sends an analytics event for the page step, if the page has one.
        pageData?.step?.let { step ->
            flow?.logger?.onResult(
                AnalyticsEventImpl(
                    step,
                    getAnalyticsParams().values.toMap()
                )
            )
        }
        val submitButton = binding.submitButton
        val fee = binding.fee
        // The fee line appears unless the submit action is RETURN or the page hides the fee.
        // Without billing the fee is zero; the label and formatted KZT amount are joined by one
        // space.
        if (isEditable) {
            pageData?.let { page ->
                page.submitAction?.let { action ->
                    if (action.type != ActionType.RETURN && !page.hideFee) {
                        fee.visibility = View.VISIBLE
                        val string = getString(R.string.back_drop_commission)
                        val billing = flow?.getBilling(pageIndex.order)
                        val feeAmount = if (billing != null) billing.data.fee else BigDecimal.ZERO
                        val formatCurrency = CurrencyFormatter.formatCurrency(feeAmount, Currency.KZT, false)
                        val commission = String.format("%s %s", string, formatCurrency)
                        fee.text = commission
                        ViewUtils.setAccessibleText(fee, commission)
                    } else {
                        fee.visibility = View.GONE
                    }
                    // Auto-submit fires only on a first creation, not after recreation, and the
                    // timer job is cancelled right after the action call.
                    if (savedInstanceState == null && action.isAutoSubmit) {
                        flow?.callAction(pageIndex, pageData?.submitAction?.actionId, null, null, eventCallback)
                        pendingJob?.cancel(null)
                    }
                }
            }
            // A page without a submit action has no submit button; otherwise the label depends on
            // the submit type.
            if (pageData?.submitAction == null) {
                submitButton.visibility = View.GONE
            } else {
                pageData?.submitAction?.let { action ->
                    when (action.submitType) {
                        // PAY puts the formatted billing total in the label and registers an
                        // observer on billing, kept in billingCallback for later removal.
                        SubmitType.PAY -> {
                            val total = flow?.getBilling(pageIndex.order)?.data?.total
                            submitButton.setText(
                                getString(2131952670, CurrencyFormatter.formatCurrency(total, Currency.KZT, true))
                            )
                            val observer = BillingAmountObserver(this, submitButton, 0)
                            billingCallback = observer
                            flow?.getBilling(pageIndex.order)?.addObserver(observer)
                        }

                        SubmitType.CONFIRM -> {
                            // SMS confirmation uses a label without an amount; other confirmation
                            // types include the formatted total.
                            if (flow?.getConfirmationType(pageIndex.order) == ConfirmationType.SMS) {
                                submitButton.setText(getString(2131952682))
                            } else {
                                val total = flow?.getBilling(pageIndex.order)?.data?.total
                                submitButton.setText(
                                    getString(2131952683, CurrencyFormatter.formatCurrency(total, Currency.KZT, true))
                                )
                            }
                        }

                        SubmitType.NEXT -> submitButton.setText(getString(2131952831))

                        SubmitType.SAVE -> submitButton.setText(getString(2131952675))

                        // TOP_UP works like PAY, but its observer is created with a different kind
                        // value.
                        SubmitType.TOP_UP -> {
                            val total = flow?.getBilling(pageIndex.order)?.data?.total
                            submitButton.setText(
                                getString(2131952741, CurrencyFormatter.formatCurrency(total, Currency.KZT, true))
                            )
                            val observer = BillingAmountObserver(this, submitButton, 1)
                            billingCallback = observer
                            flow?.getBilling(pageIndex.order)?.addObserver(observer)
                        }

                        else -> submitButton.setText(
                            pageData?.submitAction?.text?.resolve()?.uppercase(Locale.getDefault())
                        )
                    }
                }
                submitButton.setOnClickListener(PageClickHandler(this, 0))
            }
        } else {
            submitButton.visibility = View.GONE
        }
        // Sets the reading order footer, then fee, then submit button, for accessibility services.
        fee.accessibilityTraversalAfter = binding.footerLayout.id
        submitButton.accessibilityTraversalAfter = fee.id
        baseActivity?.addActivityListener(activityListener)

        // The notice banner shows only for a user with no active session on the page at position
        // 0.
        binding.noticeBanner.visibility =
            if (!(Components.instance().userSession as UserSession).hasActiveSession() && pageIndex.position == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.noticeButton.setOnClickListener(PageClickListener(2))
        // The amount info area is visible only when the billing amount is not fixed; there is no
        // billing here means visibility is left unchanged.
        flow?.getBilling(pageIndex.order)?.let { billing ->
            val data = billing.data
            binding.amountInfo.visibility = if (!data.isFixed) View.VISIBLE else View.GONE
            if ((Components.instance().userSession as UserSession).hasActiveSession() && !data.isFixed &&
                pageIndex.position == 0 && !pageIndex.isNested
            ) {
                val listener = FlowActionDispatcher(24, binding, billing)
                billingListener = listener
                billing.addObserver(listener)
            }
        }

        val dsNavBar = binding.dsNavBar
        // The page title is used first, then the template header title; both can be null.
        val title = pageData?.title?.resolve()
            ?: flow?.getTemplateHeader(pageIndex.order)?.title?.resolve()
        val hasShare = pageData?.share != null || flow?.getTempalateShare(pageIndex.order) != null
        val hasInfo = pageData?.info?.isEnabled == true && pageData?.info?.text != null
        val titleContent = TextOnly(title, null)
        val leftContent = Icon2(2131231181, iconTintColorResId = 2131099723)
        // The right side depends on share and info: both give two icons, info alone or share alone
        // gives one tinted icon, and neither gives a Divider.
        val rightContent: ParcelableEvent = if (hasShare && hasInfo) {
            TwoIcons(firstIconDrawableResId = 2131231551, firstIconUrl = null, secondIconDrawableResId = 2131231607, secondIconUrl = null)
        } else if (hasInfo) {
            IconTinted(2131231551)
        } else if (hasShare) {
            IconTinted(2131231607)
        } else {
            Divider
        }
        dsNavBar.data = NavBar2UiModel(leftContent = leftContent, centerContent = titleContent, rightContent = rightContent)
        dsNavBar.setOnLeftContentClickListener(NavBarClickHandler(this, 0))
        dsNavBar.setIconLeftIconContentDescription(getString(2131951781))
        // Click handlers follow the same cases as the icons above; with neither share nor info, no
        // right-side listener is set.
        if (hasShare && hasInfo) {
            dsNavBar.setOnRightContentFirstClickListener(NavBarClickHandler(this, 1))
            dsNavBar.setOnRightContentSecondClickListener(NavBarClickHandler(this, 2))
        } else if (hasInfo) {
            dsNavBar.setOnRightContentFirstClickListener(NavBarClickHandler(this, 3))
        } else if (hasShare) {
            dsNavBar.setOnRightContentFirstClickListener(NavBarClickHandler(this, 4))
        }
        if (savedInstanceState != null) {
            timeout = savedInstanceState.getLong(TIMEOUT)
        }
        // Registered on childFragmentManager because showBackDrop shows the backdrop there, so its
        // result comes back through this request key.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
            this,
            BackDropResultListener(24, this, binding)
        )
        return binding.root
    }

    /**
     * Stops the timer and removes the observers and listeners added while building the view before
     * the view is torn down. The page host is told last, just before super.
     */
    override fun onDestroyView() {
        pendingJob?.cancel(null)
        pendingJob = null
        activityListenerLaunch = null
        // Each removal goes through the current billing for this order, matching where the
        // listener was added.
        billingCallback?.let { flow?.getBilling(pageIndex.order)?.removeObserver(it) }
        accountListener?.let { flow?.getBilling(pageIndex.order)?.removeChangeListener(it) }
        billingListener?.let { flow?.getBilling(pageIndex.order)?.removeObserver(it) }
        baseActivity?.removeActivityListener(activityListener)
        FlowUtils.pageHost(this)?.onPageDestroyed()

        super.onDestroyView()
    }

    /**
     * The page host is notified before super.onResume. Each resume starts a fresh timer job for a
     * page with a timer, cancelling any earlier one first.
     */
    override fun onResume() {
        FlowUtils.pageHost(this)?.onPageResumed()
        super.onResume()

        pageData?.let { page ->
            page.timer?.let { timer ->
                pendingJob?.cancel(null)
                pendingJob = MainScope().launch(block = PageTimerJob(this, timer))
            }
        }
    }

    /**
     * Saves the timer value always, and the backdrop-link flag only when it is non-null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(TIMEOUT, timeout)
        backDropLinkVisible?.let { outState.putBoolean(BACK_DROP_LINK, it) }
        super.onSaveInstanceState(outState)
    }

    /**
     * The result listener is tied to viewLifecycleOwner, so it goes away with the view; without a
     * flow activity none is registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            FlowUtils.flowActivity(activity)?.let {
                CommonExtensions.setResultListener(
                    it,
                    "kz.garroro.mobile.opay#request_key_opay_result",
                    viewLifecycleOwner,
                    OpayResultListener(this, 0)
                )
            }
        }
    }

    /**
     * Builds one container for a block. Each child is rendered by the renderer for its kind, and
     * kinds without a renderer are skipped. Non-null tags let showValidationErrors, focusViewByTag
     * and validateView find the views later.
     */
    internal fun createElementView(elementBlockNode: BlockNode, isFirst: Boolean): IslandContainer {
        val elementView = IslandContainer(requireContext())
        elementView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Position of the next added field, starting at 1
        var row = 1
        elementBlockNode.block.childBlocks.forEach { element ->
            val paramId = element.parameterId
            val paramPath = paramId?.let { ParamPath(pageIndex.order, it, null) }
            val type = element.kind
            val fieldRenderer = FieldKindRenderers.typeRendererMap[type]
            val createdView = fieldRenderer?.createView(this, element, paramPath)
            val viewTag = element.parameterId
            // Despite its name, isMask is true for every kind except AMOUNT and ACCOUNT; those two
            // are built only while the page is editable.
            val isMask = type != FieldKind.AMOUNT && type != FieldKind.ACCOUNT
            val view = if (createdView != null && (isEditable || isMask)) {
                // The parameter id is the tag if there is one; otherwise AMOUNT and ACCOUNT are
                // tagged with their kind name, and other kinds get no tag.
                if (viewTag != null) {
                    createdView.tag = viewTag
                } else when (type) {
                    FieldKind.AMOUNT, FieldKind.ACCOUNT -> createdView.tag = type.name
                    else -> Unit
                }
                // Views that can show errors get a callback on their parameter, so parameter
                // changes can reach the view.
                if (createdView is ErrorDisplay<*> && paramPath != null) {
                    flow?.getParameter(paramPath)?.setCallback(
                        CallbackDispatcher(
                            12,
                            createdView, this
                        )
                    )
                }
                if (createdView is CallbackHost<*>) {
                    createdView.setCallback(FieldChangeListener(9, this, element, createdView))
                    // A suggestable, auto-focus field whose label is blank or missing asks for
                    // focus. The request is posted so it runs after the view is attached.
                    if (element.isSuggestable && viewTag != null) {
                        val label = flow?.getParameter(viewTag, pageIndex.order)?.model?.label
                        if (label?.resolve().isNullOrBlank() && element.isAutoFocus) {
                            createdView.post { createdView.requestFocus() }
                        }
                    }
                }
                // A BACKDROP_LINK view is retagged with its kind name, replacing any parameter-id
                // tag, and either opens the backdrop on click or is hidden.
                if (type == FieldKind.BACKDROP_LINK) {
                    if (backDropLinkVisible == true) {
                        createdView.tag = type.name
                        createdView.setOnClickListener(PageClickHandler(this, 1))
                    } else {
                        createdView.visibility = View.GONE
                    }
                }
                createdView
            } else {
                null
            }
            if (view != null) {
                // The first field of the first container gets focusableInTouchMode, but only when
                // it has a tag and its parameter has no label model.
                if (isFirst && row == 1 && view is CallbackHost<*> && viewTag != null) {
                    val label = flow?.getParameter(viewTag, pageIndex.order)?.model?.label
                    if (label == null) {
                        view.isFocusableInTouchMode = true
                    }
                }
                // An ACCOUNT view always registers a billing change listener, even when it is not
                // added below for a user without a session.
                if (view.tag == FieldKind.ACCOUNT.name) {
                    accountListener = FlowActionDispatcher(23, this, view)
                    flow?.getBilling(pageIndex.order)?.addChangeListener(accountListener!!)
                }
                if ((Components.instance().userSession as UserSession).hasActiveSession() ||
                    view.tag != FieldKind.ACCOUNT.name
                ) {
                    elementView.addItem(view)
                }
                // The row counter also counts views that were built but not added, so the
                // first-field check above always refers to the first built view.
                row += 1
            }
        }
        return elementView
    }

    /**
     * Views are found by the parameter id tag; ids with no matching view are skipped. Error
     * displays get the message only when the error is a SubmitField and null otherwise;
     * ParameterListView gets the whole error.
     */
    fun showValidationErrors(list: ArrayList<ValidationError>) {
        list.forEach { validationError ->
            val foundedView = view?.findViewWithTag<View>(validationError.paramId) ?: return@forEach
            if (foundedView is ErrorDisplay<*>) {
                foundedView.setError((validationError as? SubmitField)?.message)
            } else if (foundedView is ParameterListView) {
                foundedView.setError(validationError)
            }
        }
    }

    /**
     * The view must sit inside scrollView, because offsetInParent walks up the parents until it
     * reaches that group.
     */
    fun scrollToView(view: View) {
        val top = offsetInParent(scrollView, view.parent, view, 0)
        scrollView.smoothScrollTo(0, top)
    }

    /**
     * Returns quietly when no view carries the tag. After focusing, it asks the parent to treat
     * the view as its focused child.
     */
    fun focusViewByTag(tag: String?) {
        val v = view?.findViewWithTag<View?>(tag) ?: return
        v.requestFocus()
        val parent = v.parent
        parent.requestChildFocus(v, v)
    }

    /**
     * Uses the page's share data first, then the template's; nothing happens without a shareId.
     */
    fun sharePayment(pageFragment: PaymentPageFragment) {
        val data = pageFragment.pageData?.share ?: pageFragment.flow?.getTempalateShare(
            pageFragment.pageIndex.order
        )
        data?.shareId?.let {
            pageFragment.flow?.callPayShare(
                pageFragment.pageIndex, it
            )
        }
    }

    /**
     * The backdrop content can be null when the flow has no backdrop data for this order. The
     * dialog is shown on childFragmentManager, where onCreateView listens for its result.
     */
    fun showBackDrop() {
        val data = flow?.getBackDropData(pageIndex.order)?.toContent()
        val backdrop =
            BackDropFactory.create(BackDropData(data), "PageFragment#BackDrop", null)
        ViewUtils.showDialog(backdrop, childFragmentManager)
    }

    /**
     * A result with a key and value shows that pair as an error dialog (key as title, value as
     * message); otherwise the flow deletes the suggested options and reports back through a page
     * callback. Any exception is logged and replaced by a generic payment-failed dialog.
     */
    suspend fun deleteSuggestedOptionsSuspend(
        fieldName: String,
        serviceId: String?
    ) {
        try {
            val result = android.support.v4.media.session.b_2.i(fieldName, serviceId).await()
            val keyValue = result.keyValue
            if (keyValue != null) {
                showErrorDialog(keyValue.key, keyValue.value)
            } else {
                flow?.deleteSuggestedOptions(pageIndex.order, fieldName, PageCallback(this, 1))
            }
        } catch (e: Exception) {
            CommonExtensions.logger(this).error(e)
            showErrorDialog(
                getString(R.string.main_error_dialog_title),
                getString(R.string.main_error_payment_failed)
            )
        }
    }

    /**
     * The OK button has no listener, so it only closes the dialog. Title and message may be null.
     */
    fun showErrorDialog(title: String?, message: String?) {
        AlertDialogBuilder(message = message, title = title).setPositiveButton(
            context?.getString(R.string.ui_dialog_ok), null
        ).show(getContext())
    }

    /**
     * A description action first tells the flow about the description button; the event is always
     * forwarded afterwards.
     */
    fun handleEvent(event: PageEvent, isDescriptionAction: Boolean) {
        if (isDescriptionAction) {
            flow?.onDescriptionButtonAction(pageIndex)
        }
        flow?.callEvent(pageIndex, event, eventCallback)
    }

    /**
     * The view's tag must be a String parameter id, and the method stops early at any missing
     * step. For attribute errors only the first key is reported. Parameter errors go to the flow
     * and are also shown on the views.
     */
    fun validateView(view: View) {
        val fieldName = view.tag as? String
        fieldName ?: return
        val param = flow?.getParameter(fieldName, pageIndex.order) ?: return
        val result = flow?.validateParam(param, pageIndex.order) ?: return
        with(result) {
            if (errorTypes.contains(ErrorType.ATTRIBUTES)) {
                if (attributeErrors.isNotEmpty()) flow?.onAttributeError(pageIndex, attributeErrors.keys.first())
            }
            if (errorTypes.contains(ErrorType.PARAMETERS)) {
                if (parameterErrors.isNotEmpty()) {
                    flow?.onPageError(pageIndex.order, pageData?.step, parameterErrors)
                    showValidationErrors(parameterErrors)
                }
            }
        }
    }

    /**
     * Empty params when there is no flow or it has no analytics data for this order.
     */
    fun getAnalyticsParams(): Params {
        return Params(flow?.getAnalyticsData(pageIndex.order) ?: emptyMap())
    }

    /**
     * checkoutStep joins the step's string form and the analytics map's string form with no
     * separator. For example, step 2 with data {a=b} gives "2{a=b}", and a missing step gives a
     * value starting with "null".
     */
    val checkoutAnalytics: Params
        get() = Params(
            "process" to "paymentsCheckout",
            "paymentId" to flow?.getServiceId(pageIndex.order),
            "paymentName" to flow?.getServiceName(pageIndex.order),
            "checkoutStep" to flow?.getPageData(pageIndex)?.step.toString() + flow?.getAnalyticsData(
                pageIndex.order
            )
        )

    companion object {
        // The argument key read in onCreate; TIMEOUT and BACK_DROP_LINK are the saved-state keys.
        private const val PAGE_INDEX = "kz.garroro.mobile.PageFragment#PageIndex"
        private const val TIMEOUT = "kz.garroro.mobile.PageFragment#Timeout"
        private const val BACK_DROP_LINK = "PageFragment#BackDropLink"

        // The page screen for one page of the flow; onCreate reads the index back from the arguments.
        @JvmStatic
        fun newInstance(pageIndex: PageIndex): PaymentPageFragment {
            return PaymentPageFragment().apply {
                arguments = Bundle().apply { putParcelable(PAGE_INDEX, pageIndex) }
            }
        }

        // Top of the view measured inside the given ancestor group
        @JvmStatic
        fun offsetInParent(group: ViewGroup, parent: ViewParent, view: View, offset: Int): Int {
            // Adds view.top to the running offset and moves up one level until the parent is
            // group. Example: a view at top 40 in a container at top 300 directly inside group
            // gives 340.
            var top = view.top + offset
            if (parent != group) {
                top = offsetInParent(group, parent.parent, parent as View, top)
            }
            return top
        }
    }
}
