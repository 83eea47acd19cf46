/*
 * Shows the outcome screen of a payment and lets the user act on it. onCreateView inflates the
 * layout, checks that every required child view exists, and keeps them in a binding object;
 * onDestroyView clears it, and the methods that touch views read it. onViewCreated fills in the
 * title, the action buttons, the status and receipt widgets, an optional subscription-notification
 * widget fed by an observable from the flow, an optional review prompt and a web page. The receipt
 * widget calls back into navigateTo, which either goes to history or opens a barcode: by deep link
 * when the URL contains "ticket", otherwise as a dialog whose remaining lifetime comes from the
 * deadline set in onCreateView. A notification toggle goes through onCheckedChanged to the flow
 * and to updateNotificationState, which rebuilds notificationState and redraws the widget.
 */
package app.payments.flow

import app.core.SessionStateBinding
import payment.parcel.PaymentRequest
import app.flow.base.FlowDelegate
import app.payments.barcode.CallbackDispatcher
import app.transfer.ui.ViewClickHandler
import app.ui.adapters.ClickHandler
import app.webscroll.BaseWebPageFragment
import app.carousel.CounterActions
import kz.garroro.mobile.modules.payments.common.view.PaymentBarcodeDialog as PaymentMatrixCodeDialog
import analytics9.TargetAnalyticData
import app.executors.UiHelpers as BarcodeUiHelpers // the widget-shown check (checkWidgetType) the typ screens call from openScreen
import app.config5.AppReviewManager
import app.timestamp.TimestampedText
import app.banners.SubscriptionItem
import app.barcode.SubscriptionNotificationWithTitle
import app.stories.model.StoriesData
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import app.shortcut.ShortcutInfo
import app.call.status.UiHelpers
import navsource.NavigationSources
import app.chat.model2.DeepLink2
import app.deeplink.DeepLinks
import model.mode.ButtonStyle
import kz.garroro.mobile.core.navigation.NavigationManager as DeepLinkResolver
import app.observable.ActorObservable
import di.AppComponents as PaymentsComponentHolder
import app.subscription.SubscriptionState
import app.banners.TypStatusItem
import app.ui.dialog.ViewUtils
import app.opay.receipt.WebScreenDelegate
import android.view.ViewGroup.LayoutParams as ButtonLayoutParams // the bar's buttons take plain layout params, as LambdaAction's button bar gives its DsButtons
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.concurrent.TimeUnit
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsResultBanner
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.core_ui.common.widgets.views_redesign.receipt_info.ReceiptInfoWidgetRedesign
import kz.garroro.core_ui.common.widgets.views_redesign.subscription_notification.SubscriptionNotificationWidgetRedesign
import kz.garroro.core_ui.common.widgets.views_redesign.typ_status.TypStatusWidgetRedesign
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class PaymentTypFragment : BaseWebPageFragment(), CounterActions, CompoundButton.OnCheckedChangeListener {

    /**
     * These three overrides give the base fragment views taken from the binding. Each one returns
     * null before onCreateView succeeds and after onDestroyView, because the binding is null at
     * those times.
     */
    override fun getComposeHost(): LinearLayout? = binding?.state as LinearLayout?

    override fun getScrollContainer(): LinearLayout? = binding?.signalFlow as LinearLayout?

    override fun getWebPageView(): WebPageView3? = binding?.extra as WebPageView3?

    private var notificationState: SubscriptionItem? = null

    /**
     * Holds a deadline in SystemClock.uptimeMillis terms, so it is only compared with
     * uptimeMillis. Example: the view is created at uptime 100000 and requestDelaySeconds is 60,
     * so the deadline is 160000; if the barcode is opened at 130000, the dialog gets 30000 ms.
     */
    private var expiresAtMillis = 0L

    /**
     * The binding is non-null only from a successful onCreateView until onDestroyView.
     */
    private var binding: SessionStateBinding? = null

    override val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)

    /**
     * Resolved on the first getPaymentState call and cached after that. The cast means a provider
     * result of any other type throws ClassCastException at that first access.
     */
    private val paymentStateLazy: Lazy<PaymentRequest> = lazy {
        FragmentLazyProvider(this, 0).invoke() as PaymentRequest
    }

    /**
     * Only read in onViewCreated, and only when the payment request has an origin, so the provider
     * is not resolved otherwise.
     */
    private val trackerLazy: Lazy<AppReviewManager> = lazy {
        FragmentLazyProvider(this, 1).invoke() as AppReviewManager
    }

    /**
     * Works on the binding of the fragment passed in, not on this one, and does nothing when that
     * binding is null. A visible notification widget gets setActionsEnabled(false, false);
     * otherwise the receipt widget gets (true, false). Either way, the island is then hidden and
     * the button bar loses its divider.
     */
    fun updateLayout(fragment: PaymentTypFragment) {
        val fragment1 = fragment.binding
        if (fragment1 != null) {
            val widgetTickets = fragment1.targetProvider as SubscriptionNotificationWidgetRedesign
            // 0 is View.VISIBLE
            if (widgetTickets.getVisibility() == 0) {
                widgetTickets.setActionsEnabled(false, false)
            } else {
                (fragment1.metadataMap as ReceiptInfoWidgetRedesign).setActionsEnabled(true, false)
            }

            ViewUtils.hide(fragment1.scope as DsIsland)
            (fragment1.job as DsButtonBar).setHasDivider(false)
        }
    }

    override fun onBackPressedOverride(): Boolean {
        val flow = this.flow
        if (flow != null) {
            // The same literal is passed twice as the screen argument to the flow.
            flow.onBackToPayments("payments_typ", "payments_typ")
        }

        // Returns true even when flow is null, so the back press is always consumed here and never
        // passed on.
        return true
    }

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // Each early return leaves both the flow and the widget untouched. That happens when
        // retryCount, the flow, the notification pair or its second element is null.
        val arg1 = this.getPaymentState().retryCount ?: return
        // retryCount is turned into an Int with toInt, and that value is used as the notification
        // index for the flow lookups.
        val i = arg1.toInt()
        val flow = this.flow
        if (flow == null) return
        val any = flow.getSubscriptionNotificationTYP(i) ?: return
        val obj = any.second as SubscriptionNotificationWithTitle? ?: return
        val flow2 = this.flow
        if (flow2 != null) {
            flow2.onWillSwitchNotificationState(
                i,
                isChecked,
                obj.type,
                this.getPaymentState().analyticsData
            )
        }

        // The negated value is passed on: checking the switch gives
        // updateNotificationState(false), which sets DISABLED, and unchecking gives ACTIVE.
        this.updateNotificationState(!isChecked)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(layoutInflater, container, bundle)
        // The uptime is read before inflating so the barcode deadline starts when the view is
        // created.
        val value = SystemClock.uptimeMillis()
        val seconds = TimeUnit.SECONDS
        // The barcode stays valid for the payee's lifetime in seconds, counted from now
        val payee = this.getPaymentState().payee
        // With no payee the delay is 0, so the deadline equals the creation time and a barcode
        // dialog opened later gets a remaining time of 0.
        this.expiresAtMillis = seconds.toMillis(if (payee != null) payee.requestDelaySeconds.toLong() else 0L) + value
        val mainContent = layoutInflater.inflate(R.layout.payment_typ_fragment_redesign, container, false)
        // missingId always holds the ID of the view being looked up, so the exception below names
        // the first view that was not found. Example: if typHeader is absent, missingId is still
        // R.id.typHeader when the code falls through to the throw.
        var missingId = R.id.actionButtons
        val bar = mainContent.findViewById<DsButtonBar>(R.id.actionButtons)
        if (bar != null) {
            // The root is cast to ConstraintLayout only after actionButtons is found. A root of
            // any other type throws ClassCastException instead of the missing-view exception.
            val layout = mainContent as ConstraintLayout
            missingId = R.id.state
            val layout2 = mainContent.findViewById<LinearLayout>(R.id.state)
            if (layout2 != null) {
                missingId = R.id.islandPcm
                val island = mainContent.findViewById<DsIsland>(R.id.islandPcm)
                if (island != null) {
                    missingId = R.id.typHeader
                    val bar2 = mainContent.findViewById<DsNavBar>(R.id.typHeader)
                    if (bar2 != null) {
                        missingId = R.id.receiptInfoWidget
                        val widgetTickets = mainContent.findViewById<ReceiptInfoWidgetRedesign>(R.id.receiptInfoWidget)
                        if (widgetTickets != null) {
                            missingId = R.id.subscriptionNotificationWidget
                            val widget =
                                mainContent.findViewById<SubscriptionNotificationWidgetRedesign>(R.id.subscriptionNotificationWidget)
                            if (widget != null) {
                                missingId = R.id.typRoot
                                val layout3 = mainContent.findViewById<LinearLayout>(R.id.typRoot)
                                if (layout3 != null) {
                                    missingId = R.id.typStatusWidget
                                    val status = mainContent.findViewById<TypStatusWidgetRedesign>(R.id.typStatusWidget)
                                    if (status != null) {
                                        missingId = R.id.webPage
                                        val webPage = mainContent.findViewById<WebPageView3>(R.id.webPage)
                                        if (webPage != null) {
                                            missingId = R.id.toolbarBottomDivider
                                            // toolbarBottomDivider is only checked for presence;
                                            // it is not stored in the binding.
                                            if (mainContent.findViewById<FrameLayout>(R.id.toolbarBottomDivider) != null) {
                                                this.binding =
                                                    SessionStateBinding(
                                                        layout,
                                                        bar,
                                                        layout2,
                                                        island,
                                                        bar2,
                                                        widgetTickets,
                                                        widget,
                                                        layout3,
                                                        status,
                                                        webPage,
                                                        3
                                                    )
                                                // The inflated root is returned. It was inflated
                                                // with attachToRoot false, so the fragment machinery
                                                // attaches it.
                                                return layout
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its package:type/name form for the message.
        val resourceName = mainContent.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding turns the view getters, updateLayout, updateNotificationState and
        // disableAccessibilityFocus into no-ops until the next onCreateView.
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, so returning from another screen hides
        // the bars again.
        this.hideActionBarAndHeader()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val navbar = this.binding
        if (navbar != null) {
            val title = this.getPaymentState().title
            (navbar.sessions as DsNavBar).setTitle(title)
        }

        val buttonBar = this.binding
        if (buttonBar != null) {
            val paymentRequest2 = this.getPaymentState()
            // The presence of secondaryAction decides the buttons. With it, the bar gets a button
            // labelled with its serviceName, followed by a GHOST go-home button. Without it, the
            // bar gets a single ACCENT button whose text comes from a resource given by number.
            val paymentInfo = paymentRequest2.secondaryAction
            val flag = paymentInfo != null
            val bar = buttonBar.job as DsButtonBar

            if (paymentInfo != null) {
                val dsButton = DsButton(requireContext())
                dsButton.id = View.generateViewId()
                // -1 and -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, so each
                // button fills the bar's width and wraps its own height.
                dsButton.layoutParams = ButtonLayoutParams(-1, -2)
                val serviceName = paymentInfo.serviceName
                dsButton.setText(serviceName)
                dsButton.setOnClickListener(ViewClickHandler(16, this, paymentInfo))
                bar.addView(dsButton)
            }

            val style = DsButton(requireContext())
            style.id = View.generateViewId()
            style.layoutParams = ButtonLayoutParams(-1, -2)
            val accent = if (flag) {
                ButtonStyle.GHOST
            } else {
                ButtonStyle.ACCENT
            }

            style.style = accent
            val text = if (flag) {
                R.string.payments_typ_go_home
            } else {
                2131952045
            }

            style.setText(getString(text))
            style.setOnClickListener(ClickHandler(this, 11))
            bar.addView(style)
        }

        val typBinding = this.binding
        if (typBinding != null) {
            // tag stays null unless retryCount, the flow, the notification pair and both parts of
            // that pair are all present.
            var tag: SubscriptionItem? = null
            val paymentRequest = this.getPaymentState()
            val requireContext = this.requireContext()
            val paymentRequestStatusItem = UiHelpers.buildStatusItem(paymentRequest, requireContext)
            val widgetTickets = typBinding.valueFlow as TypStatusWidgetRedesign
            ViewUtils.hide(widgetTickets)
            widgetTickets.setData(paymentRequestStatusItem.data)
            val receiptRequest = this.getPaymentState()
            val context = this.requireContext()
            val payee = receiptRequest.payee
            val title = payee?.title

            // The payee's title is used as the receipt header, with a string resource as fallback
            // when there is no payee or the title is null.
            val str = if (title == null) context.getString(R.string.payment_receipt_header_title) else title
            val paymentInfo = receiptRequest.payee
            // The link text depends only on whether a payee exists, while the action type below
            // depends on payee.type. A payee with a null type therefore shows the receipt-link
            // text but still leads to history.
            val name = if (paymentInfo != null) {
                context.getString(R.string.payment_receipt_link)
            } else {
                context.getString(R.string.home_all_operations_title)
            }

            val type = if (paymentInfo?.type == null) "GO_TO_HISTORY" else "SHOW_BARCODE" // payee.type, as TypPaymentFragment tests it (the payee has no barcode member)
            val paymentRequest6Any = ShortcutInfo(str, name, null, type)
            val widgetTickets2 = typBinding.metadataMap as ReceiptInfoWidgetRedesign
            ViewUtils.hide(widgetTickets2)
            widgetTickets2.setData(paymentRequest6Any)
            widgetTickets2.setListener(this)
            // The receipt widget is registered with the base fragment's scrollableViews list.
            this.scrollableViews.add(widgetTickets2)
            val number = this.getPaymentState().retryCount
            if (number != null) {
                val i = number.toInt()
                val any3 = this.flow
                if (any3 != null) {
                    val anyAny = any3.getSubscriptionNotificationTYP(i)
                    if (anyAny != null) {
                        val string = anyAny.first as String?
                        val mSubscriptionNotificationWithTitle = anyAny.second as SubscriptionNotificationWithTitle?
                        if (string != null && mSubscriptionNotificationWithTitle != null) {
                            val flow5 = this.flow
                            if (flow5 != null) {
                                // The observation only happens when the flow returns an
                                // observable, and it is tied to this.actor. The notification and
                                // this fragment go into the CallbackDispatcher.
                                val observable = flow5.getNotificationObservable(i)
                                if (observable != null) {
                                    val actor = this.actor
                                    val mobile = CallbackDispatcher(
                                        19,
                                        mSubscriptionNotificationWithTitle,
                                        this
                                    )
                                    (observable as ActorObservable).observe(actor, mobile)
                                }
                            }

                            // tag is set even when no observable was found, so the widget still
                            // shows the notification without live updates.
                            tag = TypStatusItem.fromNotification(mSubscriptionNotificationWithTitle)
                        }
                    }
                }
            }

            this.notificationState = tag
            // Either the receipt widget gets setActionsEnabled(true, true) or the notification
            // widget is filled and listens to this fragment, never both. The receipt branch runs
            // when there is no tag or the tag has null data.
            if (tag == null) {
                widgetTickets2.setActionsEnabled(true, true)
            } else {
                val data = tag.data
                if (data == null) {
                    widgetTickets2.setActionsEnabled(true, true)
                } else {
                    val widget = typBinding.targetProvider as SubscriptionNotificationWidgetRedesign
                    ViewUtils.hide(widget)
                    widget.setData(data)
                    widget.setListener(this)
                }
            }
        }

        // The review prompt is considered only for requests with an origin. Its timestamp, tagged
        // "payments", goes to both shouldRequestReview and requestReview, and the request also
        // needs a baseActivity.
        val any = this.getPaymentState().origin
        if (any != null) {
            val l = any.timestampMillis
            val mTimestampedText = TimestampedText(l, "payments")
            val lazyProvider = this.trackerLazy
            if (lazyProvider.value.shouldRequestReview(mTimestampedText)) {
                val activity = this.baseActivity
                if (activity != null) {
                    lazyProvider.value.requestReview(activity, mTimestampedText)
                }
            }
        }

        // setupWebView runs before the URL is built. When buildRedesignServiceUrl returns null,
        // the screen falls back to its empty state and trackAndShare is skipped.
        this.setupWebView(WebScreenDelegate(this, 4))
        val typ = this.buildRedesignServiceUrl("paymentsTyp", true)
        if (typ != null) {
            val fragment = this.getWebPageView()
            if (fragment != null) {
                fragment.loadUrl(DeepLinks.parse(typ))
            }

            this.trackAndShare()
        } else {
            this.fallbackToEmptyState()
        }

        // The listener is registered on childFragmentManager under the barcode dialog's request
        // key, with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed. Its callback ignores the key and the bundle.
        this.childFragmentManager
            .setFragmentResultListener(
                "kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#requestKey",
                this
            ) { _, _ -> }
    }

    override fun disableAccessibilityFocus() {
        super.disableAccessibilityFocus()
        val navbar = this.binding
        if (navbar != null) {
            val widgetTickets = navbar.valueFlow as TypStatusWidgetRedesign
            // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED. The event is sent to the status widget
            // and then to its inner result banner.
            widgetTickets.sendAccessibilityEvent(8)
            (widgetTickets.binding.resultBanner as DsResultBanner).sendAccessibilityEvent(8)
        }
    }

    override fun navigateTo(code: String, serviceId: String?) {
        // The codes match the type strings onViewCreated gives the receipt widget. Any other code,
        // or SHOW_BARCODE with no payee, does nothing.
        if (code == "GO_TO_HISTORY") {
            val flow = this.flow
            flow?.onWillGoToHistory()
        } else if (code == "SHOW_BARCODE") {
            val paymentInfo = this.getPaymentState().payee
            if (paymentInfo != null) {
                val barcodeUrl = paymentInfo.barcodeUrl
                // The match is case-sensitive, so only URLs containing lowercase "ticket" take the
                // deep-link route.
                if (barcodeUrl.contains("ticket", false)) {
                    val flow = this.flow
                    var d: TargetAnalyticData? = null
                    if (flow != null) {
                        d = flow.targetAnalyticData
                    }

                    // This branch always has analytics data, using a default TargetAnalyticData
                    // when the flow gives none. The dialog branch below leaves it null instead.
                    if (d == null) {
                        d = TargetAnalyticData()
                    }

                    val componentByKey = (PaymentsComponentHolder.component().deepLinkResolver as DeepLinkResolver).resolve(
                        DeepLinks.parse(barcodeUrl)
                    )
                    // If the resolver returns null for the URL, nothing is launched and no
                    // feedback is given.
                    if (componentByKey != null) {
                        val requireActivity = this.requireActivity()
                        componentByKey.launch(
                            requireActivity,
                            d.copy(screenName = "payments_typ")
                        )
                    }
                } else {
                    // The remaining lifetime is clamped at 0 once the deadline has passed.
                    // Example: a deadline of 160000 read at uptime 170000 gives 0, not -10000.
                    val s = Math.max(this.expiresAtMillis - SystemClock.uptimeMillis(), 0L)
                    val flow = this.flow
                    // analyticData stays null when either the flow or its analytics data is
                    // missing, and the dialog then gets a null startedFrom.
                    var analyticData: TargetAnalyticData? = null
                    if (flow != null) {
                        val d = flow.targetAnalyticData
                        if (d != null) {
                            analyticData = d.copy(screenName = "payments_typ")
                        }
                    }

                    val args = paymentInfo.barcodeUrl
                    val dialog = PaymentMatrixCodeDialog()
                    dialog.withArgs(
                        PaymentMatrixCodeDialog.Args(
                            paymentInfo.serviceName,
                            args,
                            s,
                            null,
                            false,
                            analyticData?.startedFrom
                        )
                    )
                    val manager = this.childFragmentManager
                    val transaction = manager.beginTransaction()
                    // The dialog is added to the child manager with no tag and a named back-stack
                    // entry, so a back press pops the dialog before the fragment's own back
                    // handling.
                    transaction.add(dialog, null)
                    transaction.addToBackStack("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#transactionTag")
                    transaction.commit()
                }
            }
        }
    }

    override fun onSubmit(launchUrl: String) {
        // The raw URL is parsed into a DeepLink2 and handed to openDeepLink, which resolves and
        // opens it.
        this.openDeepLink(DeepLinks.parse(launchUrl))
    }

    override fun openScreen(fragmentClass: Class<*>, fromScreen: String, fragment: Long?) {
        // Only the class and the source screen are used; the third argument is ignored and no
        // screen is opened here.
        BarcodeUiHelpers.checkWidgetType(fragmentClass, fromScreen)
    }

    override fun showError(fromScreen: StoriesData?) {
    }

    override fun onResult(type: ActionType, params: WidgetsAnalyticsParams, results: Any?) {
    }

    /**
     * true maps to ACTIVE and false to DISABLED. The item is rebuilt from the current data with a
     * null second argument and 0.0. When notificationState is null it stays null and the widget is
     * not touched.
     */
    fun updateNotificationState(state: Boolean) {
        var updateState: SubscriptionItem? = null
        val provider = this.notificationState
        if (provider != null) {
            val content = if (state) {
                SubscriptionState.ACTIVE
            } else {
                SubscriptionState.DISABLED
            }

            val item = provider.data.copyWithState(content)
            updateState = SubscriptionItem(item, null, 0.0)
        }

        // The field is updated before the redraw, so it stays updated even when the binding is
        // gone and the widget cannot be redrawn.
        this.notificationState = updateState
        if (updateState != null) {
            val data = updateState.data
            if (data != null) {
                val widget = this.binding
                if (widget != null) {
                    val fragment =
                        widget.targetProvider as SubscriptionNotificationWidgetRedesign
                    fragment.setData(data)
                }
            }
        }
    }

    fun getPaymentState(): PaymentRequest {
        // The first call resolves the lazy provider and later calls return the same instance. Code
        // that runs before a call here sees no PaymentRequest.
        return paymentStateLazy.value
    }

    fun openDeepLink(deepLink: DeepLink2) {
        // Returns without acting when the fragment is not attached to an activity, for example
        // after it has been detached.
        val activity = this.activity ?: return
        val componentByKey = (PaymentsComponentHolder.component().deepLinkResolver as DeepLinkResolver).resolve(deepLink)
        if (componentByKey != null) {
            val flow = this.flow
            // The navigation source is built from the flow when there is one, and otherwise passed
            // as null, alongside the fragment's startedFrom.
            componentByKey.open(
                activity,
                false,
                if (flow != null) NavigationSources.forFlow(flow) else null,
                this.startedFrom,
                null
            )
        }
    }

    companion object
}
