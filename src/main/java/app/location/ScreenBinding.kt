package app.location

import app.common.ResultListener
import app.config.Factory
import app.alipay.LocationRequestCallback
import com.google.android.gms.tasks.TaskCompletionSource as CalendarItem
import app.network.CharCountSource
import app.compose.ComposeState
import app.compose.ComposerUtils
import app.lazy.LazyHelper
import app.ui.fields.NumericFieldView
import app.location4.ActionDispatcher
import app.location4.LambdaDispatcher
import app.location4.LocationResultCallback
import app.location4.LocationUpdateCallback
import app.location4.ResolutionFailureHandler
import app.location4.SettingsSuccessHandler
import app.analytics13.TransferScreens
import entrance.NetworkHelper
import app.geolocation.LocationError
import app.geolocation.LocationErrorListener
import app.startup3.AppBootstrap
import app.util.StreamUtils
import app.callbacks5.MultiCallback
import app.tasklog.CompletionListener
import settings.CachedSettings
import app.loading.LoadingView
import app.enums.EnumOrdinals
import model.mode.ViewStateFactory
import app.payments2.TransferHelpers
import password.pdc.DelegateWrapper
import delegates.DelegatingAdapter
import app.config.Factory as LazyProvider
import shared.InstanceHolder
import app.providers2.SingletonProvider
import androidx.viewbinding.ViewBinding as BindingHolder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.camera.view.PreviewView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout

import java.io.File
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicReference

import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.core_ui.common.IconView
import kz.garroro.core_ui.common.widgets.views_redesign.typ_status.TypStatusWidgetRedesign
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.core_common.view.widgets.NumericEditText
import kz.garroro.mobile.renneren.view.SmsKeyboard
import kz.garroro.mobile.renneren.view.SmsWidget
import kz.garroro.mobile.messenger.common.presentation.assets.pinned.DortaLiaView
import kz.garroro.mobile.opay.impl.presentation.widgets.redesign.OPaySellerAndReceiptInfoWidget
import kz.garroro.mobile.payments.process.view.fields.DetailedInfoField

import org.json.JSONObject

class ScreenBinding : BindingHolder {

    /** Selects which layout or helper role this instance plays. */
    @JvmField
    val id: Int
    @JvmField
    var owner: Any? = null
    @JvmField
    var anchor: Any? = null
    @JvmField
    var client: Any? = null
    @JvmField
    var request: Any? = null
    @JvmField
    var source: Any? = null
    @JvmField
    var listener: Any? = null
    @JvmField
    var handler: Any? = null
    @JvmField
    var current: Any? = null
    @JvmField
    var pending: Any? = null
    /**
     * Role 2 keeps its preview label here (FaceCheckFragment sets it); for the other roles this is the
     * third slot, [client], as the numbered names below (role 4's description, role 14's popup).
     */
    var third: Any? = null
        get() = field ?: client

    constructor(id: Int) {
        this.id = id
    }

    constructor(
        activity: InstanceHolder,
        appSettings: Factory,
        defaultAppSettings: Factory,
        analyticsWrapper: LazyProvider,
        awsManager: LazyProvider,
        deviceIntegrityApi: InstanceHolder,
        targetProvider: LazyProvider,
        userController: LazyProvider,
        extraProvider: LazyProvider?
    ) {
        // Role 10 only holds the injected providers; getRoot does not support it.
        this.id = 10
        this.owner = activity
        this.anchor = appSettings
        this.client = defaultAppSettings
        this.request = analyticsWrapper
        this.source = awsManager
        this.listener = deviceIntegrityApi
        this.handler = targetProvider
        this.current = userController
        this.pending = extraProvider
    }

    constructor(
        root: ConstraintLayout?,
        title: TextView?,
        icon: IconView?,
        badge: DortaLiaView?,
        recycler: SwipeRecycler?,
        toolbar: Toolbar?,
        input: ComposeView?,
        sendButton: IconView?,
        typingIndicator: TextView?
    ) {
        this.id = 13
        this.owner = root
        this.client = title
        this.anchor = icon
        this.source = badge
        this.listener = recycler
        this.handler = toolbar
        this.current = input
        this.pending = sendButton
        this.request = typingIndicator
    }

    constructor(
        root: ConstraintLayout?,
        appBar: AppBarLayout?,
        listTitle: TextView?,
        mapButton: IconView?,
        recycler: RecyclerView?,
        clearButton: TextView?,
        toolbar: Toolbar?,
        searchBar: ComposeView?,
        backButton: IconView?,
        title: TextView?
    ) {
        this.id = 12
        this.owner = root
        this.anchor = appBar
        this.client = listTitle
        this.source = mapButton
        this.listener = recycler
        this.handler = toolbar
        this.current = searchBar
        this.pending = backButton
        this.request = title
    }

    constructor(root: LinearLayout?, content: LinearLayout?, title: TextView?, subtitle: TextView?, keyboard: SmsKeyboard?, err: Button?, smsWidget: SmsWidget?, amount: TextView?, percent: TextView?) {
        this.id = 0
        this.owner = root
        this.anchor = content
        this.client = title
        this.request = subtitle
        this.handler = keyboard
        this.current = err
        this.pending = smsWidget
        this.source = amount
        this.listener = percent
    }

    constructor(
        layout: ConstraintLayout?,
        preview: PreviewView?,
        previewLabel: TextView?,
        frame1: ImageView?,
        frame2: ImageView?,
        frame3: View?,
        frame4: View?,
        frame5: View?,
        buttonBg: View?,
        form: View?,
        formBg: View?,
        scrollIndicator: TextView?
    ) {
        // frame1 and frame2 are not stored.
        this.id = 2
        this.owner = layout
        this.anchor = preview
        this.third = previewLabel
        this.request = frame3
        this.source = frame4
        this.listener = frame5
        this.handler = buttonBg
        this.current = form
        this.pending = formBg
        this.client = scrollIndicator
    }

    constructor(
        content: ConstraintLayout?,
        container: LinearLayout?,
        imageView: ImageView?,
        appBar: DsNavBar2?,
        infoWidget: OPaySellerAndReceiptInfoWidget?,
        error: TypStatusWidgetRedesign?,
        button: DsButton?,
        buttonContainer: LinearLayout?,
        widget: WebPageView3?
    ) {
        // Role 9 keeps its root in client rather than owner, matching getRoot.
        this.id = 9
        this.client = content
        this.owner = container
        this.request = imageView
        this.source = appBar
        this.listener = infoWidget
        this.handler = error
        this.current = button
        this.anchor = buttonContainer
        this.pending = widget
    }

    constructor(root: ConstraintLayout?, button: Button?, title: DsButton?, frame: FrameLayout?, divider: View?, buttonsLayout: DsButtonBar?, chat: DsIsland?, scrollIndicator: DsNavBar?, list: RecyclerView?) {
        this.id = 8
        this.owner = root
        this.current = button
        this.anchor = title
        this.client = frame
        this.request = divider
        this.source = buttonsLayout
        this.listener = chat
        this.handler = scrollIndicator
        this.pending = list
    }

    constructor(
        webView: ConstraintLayout?,
        orderInfoLabel: LinearLayout?,
        loadingSpinner: DsNavBar2?,
        container: TextView?,
        infoWidget: LinearLayout?,
        title: LinearLayout?,
        button: NestedScrollView?,
        limitsText: DsButton?,
        priceTxt: LinearLayout?,
        confirmationWebView: LinearLayout?
    ) {
        // Role 3 keeps its root in request; the button parameter is not stored.
        this.id = 3
        this.request = webView
        this.owner = orderInfoLabel
        this.source = loadingSpinner
        this.client = container
        this.anchor = infoWidget
        this.listener = title
        this.handler = limitsText
        this.current = priceTxt
        this.pending = confirmationWebView
    }

    constructor(
        field: NumericFieldView?,
        info: DetailedInfoField?,
        input: NumericEditText?,
        container: FrameLayout?,
        scrim: View?,
        inputLayout: TextInputLayout?,
        label: TextView?,
        hint: TextView?,
        error: TextView?
    ) {
        this.id = 4
        this.owner = field
        this.anchor = info
        this.listener = input
        this.handler = container
        this.current = scrim
        this.pending = inputLayout
        this.client = label
        this.request = hint
        this.source = error
    }

    constructor(
        list: RecyclerView?,
        island: DsIsland?,
        secondIsland: DsIsland?,
        refresh: DsPullRefresh?,
        innerRefresh: DsPullRefresh?,
        searchBar: DsSearchBar?,
        iconCell: DsCellIconBg?,
        skeleton: DsSkeletonList?,
        unavailable: DsUnavailable?
    ) {
        this.id = 5
        this.owner = refresh
        this.anchor = iconCell
        this.client = skeleton
        this.request = searchBar
        this.source = unavailable
        this.listener = island
        this.handler = secondIsland
        this.current = list
        this.pending = innerRefresh
    }

    /**
     * Role 7: location. Without an activity, anchor, client, request and source stay null, and
     * every location method then returns early.
     */
    constructor(activity: Activity?) {
        this.id = 7
        this.owner = activity
        this.handler = LocationUpdateCallback(this)
        this.current = LazyHelper.create(SingletonProvider(14))
        this.pending = LazyHelper.create(ActionDispatcher(this, 0))

        if (activity != null) {
            this.anchor = LocationServices.getFusedLocationProviderClient(activity)
            this.client = LocationServices.getSettingsClient(activity)

            // Create LocationRequest in HIGH_ACCURACY mode
            this.request = createHighAccuracyLocationRequest()

            val locationRequest = this.request as LocationRequest
            // The settings check runs on this one-request settings request, so a change to the request must
            // rebuild source.
            this.source = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        }
    }

    private fun createHighAccuracyLocationRequest(): LocationRequest {
        // Final timing is a 10,000 ms interval with a 5,000 ms fastest interval, at high accuracy,
        // which replaces the hourly defaults of create().
        return LocationRequest.create()
            .setInterval(10_000L)
            .setFastestInterval(5_000L)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
    }

    constructor(
        context: Context?,
        loadingView: LoadingView?,
        networkHelper: NetworkHelper?,
        delegateWrapper: DelegateWrapper?,
        delegatingAdapter: DelegatingAdapter?,
        charCountSource: CharCountSource?,
        requestCallback: LocationRequestCallback?
    ) {
        this.id = 11
        val atomicReference = AtomicReference<Any?>()
        this.current = atomicReference
        val calendarItem = CalendarItem<Any?>()
        val atomicReference2 = AtomicReference<Any?>(calendarItem)
        this.pending = atomicReference2
        this.owner = context
        this.anchor = loadingView
        this.request = networkHelper
        this.client = delegateWrapper
        this.source = delegatingAdapter
        this.listener = charCountSource
        this.handler = requestCallback

        val config = TransferScreens.createBackoffConfig(networkHelper)
        // The backoff config is stored after every field is set, so getCachedSettings returns null
        // until this line has run.
        atomicReference.set(config)
    }

    /**
     * Role 15: the payment page (payment_page_fragment, databinding.PaymentPageFragmentBinding). Its amount info is
     * second, as FlowActionDispatcher 24 reads it, and its template elements eighth, where openBackdropLink looks up
     * the backdrop link; the nav bar is kept in [third].
     */
    constructor(
        root: LinearLayout,
        dsNavBar: DsNavBar2,
        scrollView: NestedScrollView,
        noticeBanner: LinearLayout,
        noticeButton: TextView,
        templateElements: LinearLayout,
        amountInfo: LinearLayout,
        footerLayout: LinearLayout,
        fee: TextView,
        submitButton: DsButton
    ) {
        this.id = 15
        this.owner = root
        this.anchor = amountInfo
        this.client = scrollView
        this.request = noticeBanner
        this.source = noticeButton
        this.listener = footerLayout
        this.handler = fee
        this.current = templateElements
        this.pending = submitButton
        this.third = dsNavBar
    }

    // The slots in their order under the numbered names the readers use: owner, anchor, client,
    // request, source, listener, handler, current, pending (role 0's subtitle is fourth and its error
    // button eighth, role 11's loading view second and settings task ninth, role 14's context first,
    // anchor view second, popups third and fourth, arrow fifth, content holder sixth and states
    // seventh/eighth, role 4's container seventh, divider eighth and input layout ninth).
    val first: Any?
        get() = owner
    val second: Any?
        get() = anchor
    val fourth: Any?
        get() = request
    val fifth: Any?
        get() = source
    /** Role 14's popup sets its inflated content holder here (PostRunnable 26); role 0's keyboard (SmsKeyboardBinding) is its handler. */
    var sixth: Any?
        get() = if (id == 0) handler else listener
        set(value) { listener = value }
    val seventh: Any?
        get() = handler
    val eighth: Any?
        get() = current
    val ninth: Any?
        get() = pending

    // Role 4's slots under the names NumericFieldView reads (its constructor call passes them in
    // this order: field, info, input, container, divider, inputLayout, description, header, pay info).
    /** Role 4: the number input (NumericEditText). */
    val etNumeric: Any?
        get() = listener
    /** Role 4: the detailed info field (DetailedInfoField). */
    val detailedInfoText: Any?
        get() = anchor
    /** Role 4: the pay-info label. */
    val tvPayInfoLabel: Any?
        get() = source

    // Role 13's slots under the names SubhistoryFragment reads (screen_subhistory, bound by [bind]
    // in the constructor's order: root, title, icon, pinned, list, toolbar, compose bar, close, banner).
    /** Roles 12 and 13: the classic toolbar. */
    val toolbar: Toolbar
        get() = handler as Toolbar
    /** Role 13: the toolbar's title. */
    val toolbarTitle: TextView
        get() = client as TextView
    /** Role 13: the toolbar's icon. */
    val toolbarIcon: IconView
        get() = anchor as IconView
    /** Role 13: the pinned status view. */
    val pinned: DortaLiaView
        get() = source as DortaLiaView
    /** Role 13: the chat list. */
    val chatRecycler: SwipeRecycler
        get() = listener as SwipeRecycler
    /** Role 13: the compose top bar. */
    val composeToolbar: ComposeView
        get() = current as ComposeView
    /** Role 13: the close button. */
    val close: IconView
        get() = pending as IconView
    /** Role 13: the help banner under the pinned status or the compose bar. */
    val helpBanner: TextView
        get() = request as TextView

    // Role 12's slots under the names MessengerMessagesFragment reads (its constructor call passes
    // root, app bar, title, icon, list, subtitle, toolbar, compose top bar, close icon, progress label).
    // Role 0 reads title and subtitle too: SmsKeyboardBinding passes its subtitle third and its title
    // eighth.
    /** Role 12: the toolbar's title; role 0: the dialog's title. */
    val title: TextView
        get() = (if (id == 0) source else client) as TextView
    /** Role 0: the dialog's subtitle (role 12 does not keep its subtitle view). */
    val subtitle: TextView
        get() = client as TextView
    /** Role 12: the group's icon in the toolbar. */
    val icon: IconView
        get() = source as IconView
    /** Role 12: the messages list. */
    val messagesList: RecyclerView
        get() = listener as RecyclerView
    /** Role 12: the compose top bar. */
    val topBar: ComposeView
        get() = current as ComposeView
    /** Role 12: the close icon. */
    val closeIcon: IconView
        get() = pending as IconView

    // Role 8's slots under the names the transfer receipt (TransferReceiptFragment, and EventCollector kind 3
    // over it) reads: each slot's view type is one of the receipt's views (the constructor's order).
    /** Role 8: the footer's plain action button. */
    val actionButton: Button
        get() = current as Button
    /** Role 8: the design-system action button inside [buttonBar]. */
    val dsActionButton: DsButton
        get() = anchor as DsButton
    /** Role 8: the footer holding the action buttons. */
    val footerContainer: FrameLayout
        get() = client as FrameLayout
    /** Role 8: the design-system button bar. */
    val buttonBar: DsButtonBar
        get() = source as DsButtonBar
    /** Role 8: the island shown once the PCM widgets are in. */
    val dsIsland: DsIsland
        get() = listener as DsIsland
    /** Role 8: the nav bar. */
    val navBar: DsNavBar
        get() = handler as DsNavBar
    /** Role 8: the receipt's widget list. */
    val recyclerView: RecyclerView
        get() = pending as RecyclerView

    // Role 15's slots under the names PaymentPageFragment reads.
    /** Role 15: the nav bar. */
    val dsNavBar: DsNavBar2
        get() = third as DsNavBar2
    /** Role 15: the scroll view around the notice and the rows. */
    val scrollView: NestedScrollView
        get() = client as NestedScrollView
    /** Role 15: the notice shown to a user without a session. */
    val noticeBanner: LinearLayout
        get() = request as LinearLayout
    /** Role 15: the notice's button. */
    val noticeButton: TextView
        get() = source as TextView
    /** Role 15: the container the page's rows are added to. */
    val templateElements: LinearLayout
        get() = current as LinearLayout
    /** Role 15: the editable-amount info. */
    val amountInfo: LinearLayout
        get() = anchor as LinearLayout
    /** Role 15: the footer with the fee and the submit button. */
    val footerLayout: LinearLayout
        get() = listener as LinearLayout
    /** Role 15: the fee label. */
    val fee: TextView
        get() = handler as TextView
    /** Role 15: the submit button. */
    val submitButton: DsButton
        get() = pending as DsButton

    override fun getRoot(): View {
        // Each role stores its root view in a different field; ids not listed here, including the
        // helper roles 7, 10, 11 and 14, fall through to owner as ConstraintLayout and fail the
        // cast at runtime.
        return when (this.id) {
            0 -> this.owner as LinearLayout
            2 -> this.owner as ConstraintLayout
            3 -> this.request as ConstraintLayout
            4 -> this.owner as NumericFieldView
            5 -> this.owner as DsPullRefresh
            8 -> this.owner as ConstraintLayout
            9 -> this.client as ConstraintLayout
            12 -> this.owner as ConstraintLayout
            15 -> this.owner as LinearLayout
            else -> this.owner as ConstraintLayout
        }
    }

    fun getCachedSettings(): CachedSettings? {
        // Valid only for id 11, whose current holds the AtomicReference; any other role fails the
        // cast.
        return (current as AtomicReference<*>).get() as CachedSettings?
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(result: LocationErrorListener?, increasePower: Boolean) {
        // Only id 7 instances hold an Activity in owner; with a null owner the call returns
        // without notifying result.
        val activity = this.owner as Activity? ?: return

        // Only checks permissions; does not request them
        val hasFine = TransferHelpers.isPermissionGranted(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarse = TransferHelpers.isPermissionGranted(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)

        // Either permission is enough; only when both are missing is PERMISSION_DENIED reported.
        if (!hasFine && !hasCoarse) {
            // If neither permission is granted, report PERMISSION_DENIED
            result!!.onFailed(LocationError.PERMISSION_DENIED)
            return
        }

        // Check location settings (GPS/Wi-Fi) before requesting updates
        val settingsClient = client as SettingsClient?
        if (settingsClient != null) {
            // A null source returns without any callback, unlike a null task, which reports
            // SERVICE_UNAVAILABLE.
            val request = source as LocationSettingsRequest? ?: return
            val task = settingsClient.checkLocationSettings(request)
            if (task != null) {
                task
                    .addOnSuccessListener(activity, MultiCallback(
                        SettingsSuccessHandler(hasFine, this, result),
                        17
                    ))
                    .addOnFailureListener(activity, ResolutionFailureHandler(increasePower, this, result))
                // Returning here keeps the unavailable report below from firing as well as the
                // settings callbacks.
                return
            }
        }
        // Reached when the settings client or its task is null.
        reportServiceUnavailable(result)
    }

    @SuppressLint("MissingPermission")
    fun stopLocationUpdates() {
        // Cleared before the early returns so a stale callback is dropped even when there is no
        // activity or client.
        listener = null

        val activity = this.owner as Activity? ?: return
        val locationClient = anchor as FusedLocationProviderClient? ?: return

        locationClient.removeLocationUpdates(handler as LocationUpdateCallback?)
            ?.addOnCompleteListener(activity, CompletionListener(2))
    }

    @SuppressLint("MissingPermission")
    fun checkLocationSettings(callback: LocationResultCallback) {
        // Stored before the null checks, so the callback is kept even when the check cannot be
        // started.
        listener = callback

        val activity = this.owner as Activity? ?: return
        val settingsClient = client as SettingsClient? ?: return
        val request = source as LocationSettingsRequest? ?: return

        settingsClient.checkLocationSettings(request)
            ?.addOnSuccessListener(
                activity,
                MultiCallback(LambdaDispatcher(this, 0), 16)
            )
            ?.addOnFailureListener(
                activity,
                ResultListener(23, activity, callback)
            )
    }

    /** Stops the location updates, under the name the repository's callers use before a new request. */
    fun clear() = stopLocationUpdates()

    /** Same as [clear]. */
    fun reset() = stopLocationUpdates()

    /** Checks the location settings, then starts updates to [callback] (see [checkLocationSettings]). */
    fun enqueue(callback: LocationResultCallback) = checkLocationSettings(callback)

    /** Requests the location, reporting errors to [result] (see [requestLocation]). */
    fun show(result: LocationErrorListener?, increasePower: Boolean) = requestLocation(result, increasePower)

    companion object {
        /** Role 15: the payment page, inflated from payment_page_fragment (PaymentPageFragmentBinding.inflate). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScreenBinding {
            val root = inflater.inflate(kz.garroro.mobile.R.layout.payment_page_fragment, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return ScreenBinding(
                root as LinearLayout,
                root.findViewById<DsNavBar2>(kz.garroro.mobile.R.id.dsNavBar),
                root.findViewById<NestedScrollView>(kz.garroro.mobile.R.id.scrollView),
                root.findViewById<LinearLayout>(kz.garroro.mobile.R.id.noticeBanner),
                root.findViewById<TextView>(kz.garroro.mobile.R.id.noticeButton),
                root.findViewById<LinearLayout>(kz.garroro.mobile.R.id.templateElements),
                root.findViewById<LinearLayout>(kz.garroro.mobile.R.id.amountInfo),
                root.findViewById<LinearLayout>(kz.garroro.mobile.R.id.footerLayout),
                root.findViewById<TextView>(kz.garroro.mobile.R.id.fee),
                root.findViewById<DsButton>(kz.garroro.mobile.R.id.submitButton)
            )
        }

        /** Role 8 over a view inflated from fragment_transfer_receipt_open_scroll (TransferReceiptFragment). */
        @JvmStatic
        fun bindReceipt(view: View): ScreenBinding = ScreenBinding(
            view as ConstraintLayout,
            view.findViewById<Button>(kz.garroro.mobile.R.id.actionButton),
            view.findViewById<DsButton>(kz.garroro.mobile.R.id.dsActionButton),
            view.findViewById<FrameLayout>(kz.garroro.mobile.R.id.footerContainer),
            view.findViewById<View>(kz.garroro.mobile.R.id.divider),
            view.findViewById<DsButtonBar>(kz.garroro.mobile.R.id.buttonBar),
            view.findViewById<DsIsland>(kz.garroro.mobile.R.id.dsIsland),
            view.findViewById<DsNavBar>(kz.garroro.mobile.R.id.navBar),
            view.findViewById<RecyclerView>(kz.garroro.mobile.R.id.recyclerView)
        )

        /** Role 13 over a view inflated from screen_subhistory. */
        @JvmStatic
        fun bind(view: View): ScreenBinding = ScreenBinding(
            view as ConstraintLayout,
            view.findViewById<TextView>(kz.garroro.mobile.R.id.toolbar_title),
            view.findViewById<IconView>(kz.garroro.mobile.R.id.toolbar_icon),
            view.findViewById<DortaLiaView>(kz.garroro.mobile.R.id.pinned),
            view.findViewById<SwipeRecycler>(kz.garroro.mobile.R.id.chat_recycler),
            view.findViewById<Toolbar>(kz.garroro.mobile.R.id.toolbar),
            view.findViewById<ComposeView>(kz.garroro.mobile.R.id.compose_toolbar),
            view.findViewById<IconView>(kz.garroro.mobile.R.id.close),
            view.findViewById<TextView>(kz.garroro.mobile.R.id.help_banner)
        )

        @JvmStatic
        fun reportServiceUnavailable(result: LocationErrorListener?) {
            val locationError = LocationError.SERVICE_UNAVAILABLE
            val throwable = RuntimeException("GeolocationServiceUnavailable")

            // Crash reporting is best effort; its failures must not stop the error reaching
            // result.
            try {
                AppBootstrap()
                val reporter = AppBootstrap.getCrashlytics()
                // Crashlytics' recordException inlined: the core logs throwable with the empty attribute map on its worker.
                reporter.recordException(throwable)
            } catch (ignored: Exception) {
                // reporting failures are ignored
            }

            // Always called after the report attempt; result must be non-null.
            result!!.onFailed(locationError)
        }
    }

    /**
     * Returns null when reason 2 skips the cache, the file is missing or unreadable, or the entry
     * has expired.
     */
    fun loadSettings(reason: Int): CachedSettings? {
        var settings: CachedSettings? = null
        try {
            // Reason 2 skips reading the cache file
            if (!EnumOrdinals.matches(2, reason)) {
                // Valid only for the id 11 instance, where source holds the DelegatingAdapter and
                // client the DelegateWrapper.
                val dataSource = source as DelegatingAdapter
                var fileInputStream: FileInputStream? = null
                var jsonObject: JSONObject? = null

                try {
                    val settingsFile = dataSource.delegate as File
                    if (settingsFile.exists()) {
                        fileInputStream = FileInputStream(settingsFile)
                        val json = StreamUtils.readFully(fileInputStream)
                        jsonObject = JSONObject(json)
                    } else {
                        fileInputStream = null
                        jsonObject = null
                    }
                } catch (ignored: Exception) {
                    jsonObject = null
                } finally {
                    // close quietly
                    StreamUtils.closeQuietly(fileInputStream)
                }

                if (jsonObject != null) {
                    val parser = client as DelegateWrapper

                    // Any settings_version other than 3 goes to a different loader; a missing key
                    // throws and the outer catch returns null.
                    val loader = if (jsonObject.getInt("settings_version") != 3) TransferScreens else AppBootstrap(16)

                    val parsed = loader.parseSettings(
                        parser.delegate as NetworkHelper,
                        jsonObject
                    )

                    jsonObject.toString()

                    val timeProvider = request as NetworkHelper

                    val currentTime = System.currentTimeMillis()

                    // Reason 3 accepts expired settings
                    if (!EnumOrdinals.matches(3, reason) && parsed.cacheExpiresAt < currentTime) {
                        // settings is still null here, so expired cache yields null rather than
                        // the parsed value.
                        return settings
                    }
                    settings = parsed
                }
            }
        } catch (ignored: Exception) {
            // unreadable cache is treated as missing
        }
        return settings
    }


    fun getViewBounds(location: IntArray): Rect {
        val startX = location[0]
        val startY = location[1]

        val view = anchor as View

        // location is expected to hold at least two elements, x then y, in screen coordinates; the
        // bounds extend them by the view size.
        val endX = view.width + startX
        val endY = view.height + location[1]

        return Rect(startX, startY, endX, endY)
    }

    constructor(
        context: Context,
        anchorView: View
    ) {
        // Role 14: popup. It uses two separate PopupWindow instances, in client and request.
        this.id = 14
        this.owner = context
        this.anchor = anchorView
        this.client = PopupWindow(context)
        this.request = PopupWindow(context)

        this.source = ImageView(context)  // arrowView
        val policy = ComposeState.POLICY
        this.handler = ComposerUtils.stateOf(null, policy)
        this.current = ComposerUtils.stateOf(null, policy)

        this.pending = LazyHelper.create(ViewStateFactory)
    }

}
