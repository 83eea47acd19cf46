/*
 * Shows the outcome screen of a payment: it reads a PaymentRequest from the fragment arguments,
 * fills a status widget, a receipt widget and an optional subscription widget from it and from
 * PaymentProcessFlow, then loads a web page for the "paymentsTyp" service or falls back to an
 * empty state. onCreateView must run before onViewCreated, because it creates the binding and sets
 * deadlineMillis, which later steps read. Widget callbacks return here: navigateTo sends
 * "GO_TO_HISTORY" to the flow and handles "SHOW_BARCODE", and setLoading flips the subscription
 * state. The binding, the deadline and the three widget models are the state these methods share.
 */
package app.linkcell

import analytics9.AnalyticsSource
import analytics9.TargetAnalyticData
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.config5.AppReviewManager
import app.barcode.ui.BarcodeArgs
import app.barcode.ui.PaymentMatrixCodeDialog as PaymentBarcodeDialog
import app.flow.async.BaseActivity
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import app.flow.base.FlowDelegate
import html.HtmlFormatter
import fragments.findParentHostFragment
import kk.callerModeOf
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.core.navigation.NavigationManager
import observable.ActorObservable
import observable.observe
import app.shortcut.ShortcutInfo
import app.timestamp.TimestampedText
import payments.PaymentsSdk
import app.subscription.SubscriptionState
import payment.parcel.PaymentRequest
import uihelpers.UiHelpers
import app.linkcell.ChatScreenBinding
import app.ui.dialog.ViewUtils
import app.webscroll.BaseWebPageFragment
import britelin.ActionType
import app.analytics6.WidgetsAnalyticsParams
import app.stories.model.StoriesData
import app.banners.ReceiptInfoItem
import app.banners.SubscriptionItem
import app.banners.TypStatusItem
import analytics5.LoadingCallback as WidgetEventsListener // CounterActions with setLoading: the listener the subscription widget keeps (SubscriptionNotificationWidget.setListener)
import app.executors.UiHelpers as WidgetShowTracker // the widget-shown check TransfersWebTypFragment and PaymentTypFragment call from openScreen

/**
 * The fragment implements the widget listener so that the receipt and subscription widgets can
 * call back into it; onViewCreated registers it on both.
 */
class TypPaymentFragment :
    BaseWebPageFragment(),
    WidgetEventsListener {
    companion object {}

    /**
     * The flow is nullable, so every call on it uses a safe call and does nothing when no flow is
     * found.
     */
    override val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)
    /**
     * The arguments are parsed on first use of viewModel, so they are read only once the fragment
     * is running.
     */
    private val viewModelLazy = lazy { getArgs<PaymentRequest>() }
    /**
     * Lazy so that requireContext is not called before the fragment is attached.
     */
    private val shownHelperLazy = lazy { AppReviewManager(requireContext()) }

    /**
     * Set in onCreateView; every later access is null-safe.
     */
    private var binding: ChatScreenBinding? = null
    private var titleText: String? = null

    /**
     * An uptime instant, not a duration; navigateTo turns it into the remaining delay for the
     * barcode dialog.
     */
    private var deadlineMillis = 0L

    private var statusModel: TypStatusItem? = null
    private var receiptInfoModel: ReceiptInfoItem? = null
    private var subscriptionModel: SubscriptionItem? = null

    val viewModel: PaymentRequest
        get() = viewModelLazy.value

    /**
     * When subscriptionModel is null it stays null and the widget is left alone. Otherwise the
     * item is rebuilt with ACTIVE or DISABLED. Called from setLoading and from the notification
     * observable.
     */
    fun setSubscriptionActive(isActive: Boolean) {
        subscriptionModel = subscriptionModel?.run {
            val newState = if (isActive) SubscriptionState.ACTIVE else SubscriptionState.DISABLED
            SubscriptionItem(data.copy(state = newState), null, 0.0)
        }
        subscriptionModel?.data?.let {
            binding?.subscriptionNotificationWidget?.setData(it)
        }
    }

    /**
     * Acts only when the request has a retryCount and the flow returns a subscription pair with a
     * non-null notification. It reports the switch to the flow, then marks the subscription
     * DISABLED while loading and ACTIVE once loading is false.
     */
    override fun setLoading(isLoading: Boolean) {
        val retryCount = viewModel.retryCount
        if (retryCount != null) {
            val subscription = flow?.getSubscriptionNotificationTYP(retryCount)
            if (subscription != null) {
                val (name, notification) = subscription
                if (notification == null) return
                viewModel.retryCount?.let { retryCount ->
                    flow?.onWillSwitchNotificationState(retryCount, isLoading, notification.type, viewModel.analyticsData)
                }
                setSubscriptionActive(!isLoading)
            }
        }
    }

    /**
     * Parses the URL into a deep link and opens it through openActivityFor.
     */
    override fun onSubmit(launchUrl: String) {
        openActivityFor(AppUtils.parseDeepLink(launchUrl))
    }

    override fun showError(event: StoriesData?) {}

    /**
     * Codes other than the two below are ignored, and SHOW_BARCODE does nothing when the request
     * has no payee.
     */
    override fun navigateTo(code: String, params: String?) {
        when (code) {
            "GO_TO_HISTORY" -> flow?.onWillGoToHistory()
            "SHOW_BARCODE" -> {
                viewModel.payee?.let {
                    // Ticket links are opened through navigation instead of the barcode dialog
                    if (it.barcodeUrl.contains("ticket")) {
                        val deepLink = AppUtils.parseDeepLink(it.barcodeUrl)
                        (PaymentsSdk.component.root as NavigationManager).resolve(deepLink)?.let {
                            it.open(
                                requireActivity() as BaseActivity,
                                item = null, analyticData = flow?.targetAnalyticData
                                    ?.copy(source = AnalyticsSource.PAYMENTS_TYP)
                                    ?: TargetAnalyticData(source = AnalyticsSource.PAYMENTS_TYP)
                            )
                        }
                    } else {
                        // Remaining wait before the barcode, clamped at zero. Example: a deadline
                        // of 15,000 checked at uptime 12,000 gives 3,000; checked at 16,000 it
                        // gives 0.
                        val delayMillis = maxOf(deadlineMillis - SystemClock.uptimeMillis(), 0L)
                        // Unlike the ticket branch, this stays null when the flow has no analytics
                        // data.
                        val targetAnalyticData = flow?.targetAnalyticData
                            ?.copy(source = AnalyticsSource.PAYMENTS_TYP)
                        val dialog = PaymentBarcodeDialog()
                        dialog.setArgs(
                            BarcodeArgs(
                                it.serviceName,
                                it.barcodeUrl,
                                delayMillis,
                                verifyFlagSecure = false,
                                targetAnalyticData = targetAnalyticData
                            )
                        )
                        // The dialog goes on the child fragment manager's back stack, so back
                        // dismisses it first; its result reaches the listener registered in
                        // onCreateView.
                        childFragmentManager.beginTransaction()
                            .add(dialog, null)
                            .addToBackStack("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#transactionTag")
                            .commit()
                    }
                }
            }
        }
    }

    /**
     * Back navigation is handed to the flow, and the method returns true in every case.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onBackToPayments("payments_typ", "payments_typ")
        return true
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view from super is discarded; the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ChatScreenBinding.inflate(inflater, container, false).apply {
            // Example: with requestDelaySeconds = 5 at uptime 10,000 ms the deadline is 15,000. A
            // missing payee or delay gives a deadline of now.
            deadlineMillis =
                SystemClock.uptimeMillis() + TimeUnit.SECONDS.toMillis((viewModel.payee?.requestDelaySeconds ?: 0).toLong())

            // The history click handler is set once and is kept in both payer branches below,
            // which only restyle this same view.
            firstDependency.setOnClickListener { v ->
                v ?: return@setOnClickListener
                flow?.onWillGoToHistory()
            }

            val payer = viewModel.payer
            // previewButton is the same view as firstDependency.
            val (previewButton, secondaryButton) = (this.firstDependency) to sixthDependency

            // With a payer, the secondary button shows the payer's label and opens its URL through
            // the flow; without one, it is hidden.
            if (payer != null) {
                secondaryButton.isVisible = true
                secondaryButton.text = payer.label
                secondaryButton.setOnClickListener {
                    flow?.onNavigateAction(payer.url)
                }
                previewButton.background = ContextCompat.getDrawable(previewButton.context, R.drawable.greet_state_green)
                previewButton.setTextColor(ContextCompat.getColor(previewButton.context, R.color.black))
                previewButton.text = getString(R.string.fte_transfer_more)
            } else {
                secondaryButton.isVisible = false
                previewButton.background = ContextCompat.getDrawable(previewButton.context, R.drawable.customer_chat_initial_dialog_message)
                previewButton.setTextColor(ContextCompat.getColor(previewButton.context, R.color.grey))
                previewButton.text = getString(R.string.add_contacts)
            }

            // The title is set only when a reference exists; the host is asked to re-read title.
            viewModel.reference?.let {
                titleText = it
                findParentHostFragment()?.invalidateTitle()
            }

            // A review is requested only when the request has an origin, the review manager agrees
            // for this timestamp, and a base activity is available.
            viewModel.origin?.let {
                val timestamped = TimestampedText(it.timestampMillis, "payments")
                if (shownHelperLazy.value.shouldRequestReview(timestamped)) {
                    baseActivity?.let {
                        shownHelperLazy.value.requestReview(it, timestamped)
                    }
                }
            }

            // Any result from the barcode dialog under this key sends the user to history; the
            // fragment is the lifecycle owner, so the listener is bound to its lifecycle.
            childFragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#requestKey",
                this@TypPaymentFragment
            ) { _, _ ->
                flow?.onWillGoToHistory()
            }
        }
        return binding?.rootView
    }

    override fun onResume() {
        super.onResume()
        // The parent host is told about the resume and then asked to refresh its toolbar.
        findParentHostFragment()?.onChildResumed()
        findParentHostFragment()?.invalidateToolbar()
    }

    /**
     * The accessors below expose binding views to the base class and return null before inflation.
     */
    override fun getComposeHost(): LinearLayout? = binding?.thirdDependency

    override val title: String? get() = titleText

    override fun getScrollContainer(): LinearLayout? = binding?.eighthDependency

    override fun getWebPageView(): WebPageView3? = binding?.tenthDependency

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The status item comes straight from the request.
        statusModel = UiHelpers.toTypStatusItem(viewModel, requireContext())

        viewModel.run {
            val requestContext = requireContext()
            val name = payee?.title ?: requestContext.getString(R.string.def_description)
            val description = if (payee != null) {
                requestContext.getString(R.string.def_pay_barcode)
            } else {
                requestContext.getString(R.string.def_waiting_pay)
            }
            // These strings are the same codes navigateTo handles; a payee without a type gives
            // GO_TO_HISTORY.
            val itemTitle = if (payee?.type == null) "GO_TO_HISTORY" else "SHOW_BARCODE"

            receiptInfoModel = ReceiptInfoItem(ShortcutInfo(
                name,
                description,
                null,
                itemTitle
            ), null, 0.0)
        }

        // Null unless there is a retryCount and the flow returns both a name and a notification.
        // In that case the notification observable is also observed, so later state changes go
        // through setSubscriptionActive.
        subscriptionModel = viewModel.retryCount?.let { retryCount ->
            flow?.getSubscriptionNotificationTYP(retryCount)?.let { (name, notification) ->
                if (name == null || notification == null) {
                    return@let null
                }
                (flow?.getNotificationObservable(retryCount) as ActorObservable?)
                    ?.observe(actor) { isActive: Boolean -> setSubscriptionActive(isActive) }
                HtmlFormatter.toSubscriptionItem(notification)
            }
        }

        // Each widget is shown only when its model and that model's data are non-null.
        binding?.run {
            statusModel?.data?.let {
                this.typStatusWidget.run {
                    ViewUtils.show(this)
                    setData(it)
                }
            }

            receiptInfoModel?.run {
                data?.let {
                    goToHistory.run {
                        ViewUtils.show(this)
                        setData(it)
                        setListener(this@TypPaymentFragment)
                    }
                }
            }

            subscriptionModel?.run {
                data?.let {
                    subscriptionNotificationWidget.run {
                        ViewUtils.show(this)
                        setData(it)
                        setListener(this@TypPaymentFragment)
                    }
                }
            }
            // goToHistory is registered as scrollable even when it stays hidden.
            scrollableViews.add(goToHistory)
        }

        // The close action reuses the back logic, so it also returns to payments through the flow.
        setOnCloseAction { onBackPressedOverride() }

        // The web page loads and trackAndShare runs only when a service URL is built; otherwise
        // the empty state is shown.
        buildServiceUrl("paymentsTyp")?.let {
            getWebPageView()?.loadUrl(AppUtils.parseDeepLink(it))
            trackAndShare()
        } ?: run {
            fallbackToEmptyState()
        }
    }

    /**
     * Three views are taken out of accessibility and touch focus after the base behaviour runs.
     */
    override fun disableAccessibilityFocus() {
        super.disableAccessibilityFocus()
        binding?.run {
            this.eleventhDependency.run {
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                isFocusableInTouchMode = false
            }
            this.secondDependency.run {
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                isFocusableInTouchMode = false
            }
            this.fourthDependency.run {
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                isFocusableInTouchMode = false
            }
            // Posted so the click event is sent from the view's message queue after the current
            // work finishes.
            this.typStatusWidget.post {
                typStatusWidget.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
            }
        }
    }

    /**
     * Does nothing when the fragment is detached or the link does not resolve; the caller mode
     * comes from the flow when one exists.
     */
    fun openActivityFor(deepLink: DeepLink2) {
        activity?.let { activity ->
            (PaymentsSdk.component.root as NavigationManager).resolve(deepLink)?.run {
                open(activity, false, flow?.let { callerModeOf(it) }, startedFrom, null)
            }
        }
    }

    /**
     * Forwards the widget type and id to the shown-widget check; the timestamp is not used.
     */
    override fun openScreen(widgetType: Class<*>, id: String, timestamp: Long?) {
        WidgetShowTracker.checkWidgetType(widgetType, id)
    }

    /**
     * Widget action results are ignored.
     */
    override fun onResult(type: ActionType, params: WidgetsAnalyticsParams, payload: Any?) {
    }
}
