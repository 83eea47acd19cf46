/*
 * Holds one delegate object, chosen by whichever constructor runs, and implements several
 * interfaces by casting that delegate to the type each method needs. A few constructors build the
 * delegate themselves: device info from a Context, a settings file in a file store's directory, or
 * a thread pool. A method works only when the delegate has the type it casts to; otherwise the
 * cast fails at call time. loadPersonalization sends a POST request built from a registry endpoint
 * and parses blocks, bottom sheet data and layout info from the JSON reply, while openLaunchUrl
 * turns a deep link into a route and opens it.
 */
package delegates

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.backdrop3.BackdropDialog
import androidx.viewbinding.ViewBinding as RootViewBinding
import kz.garroro.mobile.core.app.MetaComponent as DeviceInfo
import events.StatusCallback
import app.call.status.UiHelpers
import http.HeaderName
import httpapi.HttpMethod2 as HttpMethod
import httpapi.HttpRequest2 as HttpRequest
import http.RequestState
import java.io.File
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.json.JSObject
import kz.garroro.mobile.common_webview.WebPageView2
import layouts.LayoutInfo
import deeplink.DeepLinks
import maintab.MainTabRequestSubscriptionsGateway
import miniapp.MiniappComponent
import app.container.ContainerNavigation as NavigationGateway
import app.net.headers.HttpClient2
import analytics9.TargetAnalyticData as NavigationOptions
import outcomes.BackdropResult
import pcm.PcmServiceRegistry
import app.banners.BlocksItem
import personalization.PersonalizationData
import preferences.AppSettings
import app.storage3.FileStore
import requests.RequestParams
import responses.JsonResponse
import results.ResultListener
import miniapp.core.MiniAppRoute
import screens.StatusBinding
import search.SearchHistoryTab
import settings.AppSettingsGateway
import sheets.BottomSheetData
import threading.NamedDaemonThreadFactory
import app.data.provider.ProviderSource as PageHost
import kz.garroro.mobile.core.web.PageLoadStatus as PageClient

open class DelegatingAdapter : ResultListener,
    StatusCallback,
    PageHost,
    RootViewBinding {

    /**
     * JvmField exposes this as a plain public field to Java callers, with no getter; it is
     * nullable because the first constructor accepts any value, null included.
     */
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(appSettingsGateway: AppSettingsGateway) {
        delegate = appSettingsGateway
    }

    constructor(binding: StatusBinding) {
        delegate = binding
    }

    constructor(navigationGateway: NavigationGateway) {
        delegate = navigationGateway
    }

    constructor(appSettings: AppSettings) {
        delegate = appSettings
    }

    constructor(mainTabRequestSubscriptionsGateway: MainTabRequestSubscriptionsGateway) {
        delegate = mainTabRequestSubscriptionsGateway
    }

    constructor(searchHistoryTab: SearchHistoryTab) {
        delegate = searchHistoryTab
    }

    constructor(httpClient: HttpClient2) {
        delegate = httpClient
    }

    /**
     * Only the FrameLayout is kept, so getRoot returns it.
     */
    constructor(root: FrameLayout, view: TextView) {
        delegate = root
    }

    constructor(context: Context) {
        val deviceInfo = DeviceInfo(context)
        delegate = deviceInfo
    }

    constructor(store: FileStore) {
        // The delegate here is a File, not the store, and the store's filesDir must be a File or
        // this cast fails.
        delegate = File(store.filesDir as File, "com.crashlytics.settings.json")
    }

    constructor(threadFactory: NamedDaemonThreadFactory) {
        // Zero core threads plus a SynchronousQueue hand each task straight to a thread, so a new
        // thread starts whenever none is idle, with no upper limit, and idle threads end after 60
        // seconds.
        delegate = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory
        )
    }

    override fun getRoot(): View = delegate as FrameLayout

    /**
     * Needs a WebPageView2 delegate, which only the general constructor can supply.
     */
    override fun getSource(): PageClient = (delegate as WebPageView2).status

    override fun onStatus(code: Int, message: String) {
        (delegate as StatusBinding).showStatus(code, message)
    }

    override fun onResult(result: BackdropResult) {
        val dialog = delegate as BackdropDialog
        // The dialog is closed before the arguments are checked, so it stays closed even when the
        // exception below is thrown.
        dialog.close()
        val arguments: Bundle? = dialog.arguments
        if (arguments != null && arguments.getParcelable<Parcelable>("BACKDROP_RESULT_LISTENER") != null) {
            throw ClassCastException()
        }
    }

    // Chosen: WebPageView2 has no pageState; the WebView's load progress, as the twin
    // WebPageView3.count reads it.
    override fun getCount(): Int = (delegate as WebPageView2).webView?.progress ?: 0

    suspend fun loadPersonalization(
        serviceName: String,
        url: String?,
        params: Map<String, String>?
    ): PersonalizationData {
        val registry = MiniappComponent.getInstance().registry as PcmServiceRegistry
        val endpoints = registry.service("pcmMiniapp", "Pcm Layout Services")
        val pathResolver = registry.pathResolver
        val endpoint = UiHelpers.withPathResolvers(
            endpoints,
            pathResolver::getPath,
            pathResolver::getFullPath
        ).endpoint("Get Personalization Path")
        // An explicit url wins; otherwise the endpoint's url is used, and an empty string if that
        // is null too.
        val requestUrl = url ?: (endpoint.url ?: "")
        val method = HttpMethod.POST
        val requestParams = RequestParams.create(requestUrl, "url", method, "method")
        val requestHeaders = LinkedHashMap<String, String>()
        val state = RequestState.ACTIVE
        val client = delegate as HttpClient2
        // Caller params replace the endpoint's params entirely; neither named nor default params
        // are added.
        if (params != null) {
            requestParams.putAll(params)
        } else {
            val paramNames = endpoint.paramNames
            val namedParams = if (paramNames != null) client.paramsFor(paramNames.toTypedArray()) else null
            var endpointParams: Map<String, String>? = endpoint.params
            if (namedParams != null) {
                // On a duplicate key the endpoint value wins, because the right side of plus
                // overrides: named {a=1} plus endpoint {a=2} gives {a=2}.
                endpointParams = namedParams + (endpointParams ?: emptyMap())
            }
            // Default header params are used only when the endpoint has neither param names that
            // resolve nor its own params.
            if (endpointParams == null) {
                endpointParams = client.defaultParams(
                    HeaderName.UserIdHash,
                    HeaderName.RequestId,
                    HeaderName.InstallId,
                    HeaderName.Region,
                    HeaderName.PlatformType,
                    HeaderName.PlatformVersion,
                    HeaderName.AppVersion,
                    HeaderName.AppBuild,
                    HeaderName.DeviceBrand,
                    HeaderName.DeviceModel
                )
            }
            requestParams.putAll(endpointParams)
        }
        // The body is a JSON object whose only field is serviceName.
        val body = JSObject(null as String?).apply { put("serviceName", serviceName) }.toString()

        val contextHeaders = listOf(
            HeaderName.Locale,
            HeaderName.CallState
        )
        // requestHeaders is still empty here; the locale and call-state names are passed
        // separately as context headers.
        val request = HttpRequest(
            requestUrl, method, body, null,
            requestParams, requestHeaders, null, contextHeaders,
            state
        )
        // The client must return a JsonResponse, or this cast throws.
        val response = client.execute(request) as JsonResponse
        val json = response.body
        // The parsed list is copied into a new ArrayList before it goes into the result.
        val blocks = ArrayList(json.getList("blocks", BlocksItem.PARSER))
        val bottomSheetData = json.getObject("bottomSheetData", BottomSheetData.PARSER) as BottomSheetData?
        val layoutInfo = LayoutInfo.PARSER.invoke(json) as LayoutInfo
        return PersonalizationData(blocks, bottomSheetData, layoutInfo)
    }

    fun openLaunchUrl(launchUrl: String) {
        val gateway = delegate as NavigationGateway
        // Without a host nothing opens, and an unresolved route is ignored too.
        if (gateway.host != null) {
            val deepLink = DeepLinks.parse(launchUrl)
            val route = gateway.navigationManager.resolve(deepLink)
            if (route != null) {
                val options = NavigationOptions()
                MiniAppRoute.openRouteSimple(18, gateway.containerMode, gateway.host, options, route, false)
            }
        }
    }

    override fun refresh() {
        // Passes false as the flag to the static refresh, using the delegate as the page.
        WebPageView2.refresh(delegate as WebPageView2, false)
    }
}
