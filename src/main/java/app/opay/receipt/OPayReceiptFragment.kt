/*
 * Shows a payment receipt screen built from a parcelled thank-you data model and a nested bundle
 * of analytics strings, both placed in the arguments by newInstance. onCreate reads the data.
 * onCreateView inflates the layout and collects its required views into a ScreenBinding.
 * onViewCreated fills the nav bar title, status widget, seller and receipt widget and button, then
 * sends a screen event. When the data has no non-blank footer logo, a web page is loaded;
 * otherwise the logo is shown and the content container is wrapped in a new ScrollView.
 */
package app.opay.receipt

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics6.WidgetsActionType
import app.analytics6.WidgetsAnalyticsParams
import click.setClickAction as setSafeClickListener
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import helpers.appKoin
import app.flow.base.FlowDelegate
import fragments.findParentHostFragment as findHost
import app.imageloader.loadImage
import app.imagesource.toImageSource
import app.location.ScreenBinding
import app.navigation.navigateToScreen
import app.opay.receipt.navBar as receiptNavBar
import app.accounts.ui.LogEventViewModel as OPayLogEventViewModel
import app.request2.PaymentRequest
import app.stories.model.StoriesData
import app.thankyou.model.ThankYouPageDataUiModel
import views.gone
import app.viewutils.visible
import app.webscroll.BaseWebPageFragment
import app.weburl.aboutBlankCompat
import app.webview.WebViewEventsListener
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core_ui.common.widgets.views_redesign.typ_status.TypStatusWidgetRedesign
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.opay.impl.R
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow
import kz.garroro.mobile.opay.impl.presentation.widgets.redesign.OPaySellerAndReceiptInfoWidget
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class OPayReceiptFragment :
    BaseWebPageFragment(),
    KoinComponent,
    WebViewEventsListener {

    /**
     * Resolved by FlowDelegate; every navigation in this class goes through it, and those calls do
     * nothing when it is null.
     */
    override val flow: OPayFlow? by FlowDelegate(OPayFlow::class.java)
    private val viewModel: OPayLogEventViewModel by viewModel()
    /**
     * Set in onCreateView only when every required view is found, and cleared in onDestroyView, so
     * it is non-null only while the view exists.
     */
    private var binding: ScreenBinding? = null
    /**
     * Stays null when there are no arguments or no model under the key; onViewCreated then
     * navigates back.
     */
    private var typData: ThankYouPageDataUiModel? = null

    /**
     * These three accessors hand views from the binding to the base web page class, and return
     * null before onCreateView or after onDestroyView.
     */
    override fun getComposeHost(): LinearLayout? = binding?.nestedScrollViewContent
    override fun getWebPageView(): WebPageView3? = binding?.webView
    override fun getScrollContainer(): LinearLayout? = binding?.stepProgressWebViewLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            typData = arguments?.let {
                // From API 33 the class-typed getParcelable is used; older versions fall back to
                // the deprecated untyped overload.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(BUNDLE_KEY_TYP_DATA, ThankYouPageDataUiModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<ThankYouPageDataUiModel>(BUNDLE_KEY_TYP_DATA)
                }
            }
        }
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_opay_receipt, container, false)
        // Id of the view currently being looked up, reported if it is missing
        var id = R.id.nestedScrollViewContent
        // Each failed lookup leaves run through return@run, so control reaches the throw with id
        // still naming the missing view; the method returns only when all ten views are found.
        run {
            val nestedScrollViewContent = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.webViewDetailedInfoInfo
            val webViewDetailedInfoInfo = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.navBar
            val navBar = ViewBindings.findChildViewById<DsNavBar2>(view, id) ?: return@run
            id = R.id.sellerAndReceiptInfoWidget
            val sellerAndReceiptInfoWidget =
                ViewBindings.findChildViewById<OPaySellerAndReceiptInfoWidget>(view, id) ?: return@run
            id = R.id.paymentStatusWidget
            val paymentStatusWidget = ViewBindings.findChildViewById<TypStatusWidgetRedesign>(view, id) ?: return@run
            id = R.id.navigationButton
            val navigationButton = ViewBindings.findChildViewById<DsButton>(view, id) ?: return@run
            id = R.id.navigationButtonBar
            // Looked up only to require that it exists; the result is not kept in the binding, as
            // with the progress bar below.
            ViewBindings.findChildViewById<DsButtonBar>(view, id) ?: return@run
            id = R.id.stepProgressWebViewLayout
            val stepProgressWebViewLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.webView
            val webView = ViewBindings.findChildViewById<WebPageView3>(view, id) ?: return@run
            id = R.id.progressBar
            ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            // The cast assumes the layout's root view is a ConstraintLayout.
            binding = ScreenBinding(
                view as ConstraintLayout,
                nestedScrollViewContent,
                webViewDetailedInfoInfo,
                navBar,
                sellerAndReceiptInfoWidget,
                paymentStatusWidget,
                navigationButton,
                stepProgressWebViewLayout,
                webView,
            )
            return view
        }
        // getResourceName turns the failing id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // On each resume, the parent host fragment, if one is found, is asked to restoreHeavyUI.
        findHost()?.restoreHeavyUI()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigating away does not end this method; the rest still runs, and each step that uses
        // typData is skipped by its null checks.
        if (typData == null) {
            navigateBack()
        }

        binding?.let {
            typData?.headerData?.title?.let { title -> it.receiptNavBar.title = title }

            // True when footerLogo is null, empty or whitespace: "" or " " loads the web page,
            // while any visible text shows the logo instead.
            val shouldLoadWebView = typData?.footerLogo.isNullOrBlank()

            if (shouldLoadWebView) {
                // The fragment registers itself as the events listener, so the page's events reach
                // its navigateTo, onSubmit and openScreen overrides.
                setupWebView(eventsListener = this)
                // return@let yields Unit, so the run branch that shows the empty state runs only
                // when no URL is built.
                buildRedesignServiceUrl(
                    serviceName = "oPayTyp",
                    isRedesign = true,
                )?.let { url ->
                    getWebPageView()?.loadUrl(url = url.aboutBlankCompat)
                    trackAndShare()
                    return@let
                } ?: run {
                    fallbackToEmptyState()
                }
            } else {
                fallbackToEmptyState()
                // In this branch the logo text is non-blank, so it is made visible and loaded into
                // the image view.
                typData?.footerLogo?.let { logoUrl ->
                    it.webViewDetailedInfoInfo.visible()
                    it.webViewDetailedInfoInfo.loadImage(source = logoUrl.toImageSource())
                } ?: run {
                    it.webViewDetailedInfoInfo.gone()
                }
                val scrollView = ScrollView(context)
                scrollView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )

                // The compose host is moved into a new ScrollView that takes its place in the same
                // parent; it must be removed first, because Android rejects adding a view that
                // still has a parent.
                val parentLayout = getComposeHost()?.parent as? ViewGroup

                parentLayout?.removeView(getComposeHost())
                scrollView.addView(getComposeHost())
                parentLayout?.addView(scrollView)
            }

            // displayAmount is used only when both it and displayAmountDescription are non-empty;
            // for example, a display amount with a null description falls back to amount formatted
            // in KZT by CurrencyFormatter.
            typData?.let { pageData ->
                val displayAmount =
                    pageData.displayAmount.takeIf { !it.isNullOrEmpty() && !pageData.displayAmountDescription.isNullOrEmpty() }
                        ?: CurrencyFormatter.formatCurrency(pageData.amount, Currency.KZT, true)

                // Chosen: payDetails/payCurrency/payDiscount as amount/amountInCurrency/amountDescription (Currency in both names); no description.
                val typStatusData = PaymentRequest(
                    pageData.payCompleteTitle,
                    null,
                    displayAmount,
                    pageData.displayAmountDescription,
                    pageData.discount,
                )

                it.paymentStatusWidget.setData(typStatusData)
                // isFooterVisible follows shouldLoadWebView, and scrollableViews from the base
                // class is passed as the clickable widgets; the fragment then becomes the widget's
                // listener.
                it.sellerAndReceiptInfoWidget.setData(
                    data = pageData,
                    clickableWidgets = scrollableViews,
                    isFooterVisible = shouldLoadWebView,
                )
                it.sellerAndReceiptInfoWidget.setListener(this)
            }

            // Falls back to the main_menu string when the data has no button title.
            it.navigationButton.setText(typData?.buttonTitle ?: getString(R.string.main_menu))
        } ?: navigateBack()

        // A click runs navigateBack, so the button leads to the data's button URL or to the main
        // page.
        binding?.navigationButton?.setSafeClickListener { navigateBack() }

        // Each key of the nested bundle maps to its string value, with "" where getString returns
        // null; with no arguments or no nested bundle, null is sent instead of a map.
        val analyticsParams = arguments?.let { args ->
            val params = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable(BUNDLE_KEY_ANALYTICS_PARAMS, Bundle::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Bundle>(BUNDLE_KEY_ANALYTICS_PARAMS)
            }
            params?.keySet()?.associateWith { key -> params.getString(key) ?: "" }
        }
        viewModel.sendScreenEvent(analyticsParams)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {}

    /**
     * navigateBack runs, and true is returned to the base class so that the press is treated as
     * handled here.
     */
    override fun onBackPressedOverride(): Boolean {
        navigateBack()
        return true
    }

    /**
     * A URL submitted from the page is handed straight to the flow.
     */
    override fun onSubmit(launchUrl: String) {
        flow?.launchUrl(url = launchUrl)
    }

    /**
     * Only the "receiptInfo" screen with a non-null URL is acted on; any other name, or a null
     * URL, is ignored.
     */
    override fun navigateTo(screenName: String, url: String?) {
        url?.let {
            if (screenName == "receiptInfo") {
                flow?.launchUrl(url = it)
            }
        }
    }

    override fun showError(storiesData: StoriesData?) {}

    fun navigateBack() {
        // A button URL in the data is launched through the flow; with no data or no URL, the flow
        // goes to the main page instead.
        typData?.buttonUrl?.let { flow?.launchUrl(url = it) } ?: run {
            flow?.goToMainPage()
        }
    }

    override fun onResult(type: WidgetsActionType, widgetInfo: WidgetsAnalyticsParams, result: Any?) {}

    /**
     * Passes the class and URL to navigateToScreen; slashActionId is not passed on.
     */
    override fun openScreen(clazz: Class<*>?, url: String?, slashActionId: Long?) {
        navigateToScreen(clazz, url)
    }

    /**
     * Lookups made through KoinComponent resolve through the Koin instance from appKoin.
     */
    override fun getKoin(): Koin = appKoin()

    companion object {
        // These keys are shared by newInstance and by the reads in onCreate and onViewCreated; if
        // they differ, typData or the analytics map ends up null.
        private const val BUNDLE_KEY_TYP_DATA = "kz.garroro.mobile.opay#bundle_key_typ_data"
        private const val BUNDLE_KEY_ANALYTICS_PARAMS = "kz.garroro.mobile.opay#bundle_key_analytics_params"

        /** The thank-you page data and the analytics parameters (as a nested bundle of strings), under the keys onViewCreated reads. */
        fun newInstance(typData: ThankYouPageDataUiModel, analyticsParams: Map<String, String>) = OPayReceiptFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_TYP_DATA, typData)
                putParcelable(BUNDLE_KEY_ANALYTICS_PARAMS, Bundle().apply {
                    analyticsParams.forEach { (key, value) -> putString(key, value) }
                })
            }
        }
    }

}
