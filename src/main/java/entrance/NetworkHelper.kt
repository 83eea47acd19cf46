/*
 * Sends the GET check request for a QR payment launch URL and turns the JSON reply into the next
 * step, or into an AsyncException. Header selection comes from the QR mini app config in the app
 * component's config manager. The request runs through the shared HTTP client, and the reply's
 * body keys and then its status code decide the outcome. The companion holds static helpers: a
 * flag-driven argument builder for a result backdrop fragment, enum lookups that fall back to
 * NONE, and a tab analytics lookup.
 */
package entrance

import actions.model.AsyncError
import app.account.model2.AnalyticsType
import analytics9.TargetAnalyticData
import app.appsettings.updater.AppConfigManager
import di.AppComponents as ViewFinder
import app.headers.ConfigHeaders
import app.json.JsonUtils
import app.logging.wrapClassOf
import app.net.headers.HttpClient2
import net.jalvovia.HttpResponse2
import app.net.request.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import app.backdrop3.StateStore as AnalyticsListener
import app.backdrop3.BackdropDialog as ResultBackdropFragment
import app.blocks3.ParcelableToken as ResultState
import transfer.bill.models.ActionType
import transfer.bill.models.AmountCheckData
import transfer.bill.models.Button
import transfer.bill.models.EmptyState
import transfer.bill.models.SellerInfo
import statemap.Attributes2
import app.widget2.ErrorAction
import kz.garroro.core_domain.models.async.AsyncException

/**
 * The QR payment launch check request and the entrance's small lookups; its R8-merged library
 * factory roles stand beside it (MlKitComponentFactory, RequestManagerFactory, XsDateTimeParser, ...).
 */
class NetworkHelper(val kind: Int) {
    /**
     * [sendCheckRequest] for the QR payment launch URL, under the name the QR launch handler calls
     * (LaunchResponseHandler): the answer is the launch's next step (EmptyState or AmountCheckData).
     */
    @Throws(AsyncException::class)
    suspend fun fetchLaunchResponse(launchUrl: String?): ActionType = sendCheckRequest(launchUrl.orEmpty())

    /**
     * Body keys are checked in order: "data" wins over "error". Only when neither key is present
     * is the status code consulted; for example, a 401 with an empty body becomes AUTH_REQUIRED,
     * and a 503 falls through to #SERVER_UNAVAILABLE.
     */
    @Throws(AsyncException::class)
    suspend fun sendCheckRequest(s1: String): ActionType {
        val url = s1
        // Receives whichever header map the client builds below. The second map is passed to the
        // request as given, and nothing in this method adds to it.
        val map = LinkedHashMap<String, String>()
        val headers = LinkedHashMap<String, String>()
        val state = RequestState.ACTIVE

        val message = ViewFinder.instance().configManager
        val parsed =
            (message as AppConfigManager).getMiniAppConfig("qrPaymentMiniapp")
                ?.let { json ->
                    val jsObj = JsonUtils.wrapJson(json)
                    // A config that fails to parse is reported and turns into null, so the request
                    // still goes out with the fixed fallback header set.
                    runCatching {
                        Attributes2(
                            jsObj.getStringMap("regexPattern"),
                            jsObj.optObject("headers", ConfigHeaders.headersFactory) as ConfigHeaders?
                        )
                    }.onFailure {
                        // Chosen: ErrorLogger.instance stands nowhere; wrapClassOf() gives the same (app.callback) ErrorLogger.
                        wrapClassOf().onError(it)
                    }.getOrNull()
                }

        val headersResolver = parsed?.payload?.kspHeaders?.toTypedArray()
        // The config's header list is used only if the config parsed and carries a header list;
        // otherwise the five fixed headers below are used.
        if (headersResolver != null) {
            val httpClient = ViewFinder.instance().httpClient as HttpClient2
            val resultValue = httpClient.buildHeaderMap(*headersResolver)
            map.putAll(resultValue)
        } else {
            val resultValue = (ViewFinder.instance().httpClient as HttpClient2).buildHeaders(
                HeaderName.RequestId,
                HeaderName.InstallId,
                HeaderName.Token,
                HeaderName.PlatformType,
                HeaderName.AppVersion
            )
            map.putAll(resultValue)
        }

        // Locale and CallState are passed in the request's default-header list rather than merged
        // into the map.
        val includeDefaultHeaders = listOf(
            HeaderName.Locale,
            HeaderName.CallState
        )
        val request = HttpRequest2(
            url,
            HttpMethod2.GET,
            null,
            null,
            map,
            headers,
            null,
            includeDefaultHeaders,
            state
        )

        val response =
            (ViewFinder.instance().httpClient as HttpClient2).executeSuspend(request) as HttpResponse2

        val bJSObject = response.body
        val hasData = bJSObject.has("data")
        if (hasData) {
            val targetAction = bJSObject.getJSObject("data")
            val type = targetAction.getStringOpt("type")

            // A "cancel" type ends the launch with EmptyState. An unrecognised or missing type
            // throws IllegalStateException rather than AsyncException.
            return when (type) {
                "cancel" -> EmptyState
                "amountCheck" -> {
                    val ext = targetAction.getJSObject("ext")
                    // The button is read with getObject, while the seller info is optional and the
                    // analytics data defaults to an empty map.
                    AmountCheckData(
                        button = ext.getObject(
                            "button",
                            Button.FACTORY
                        ) as Button,
                        sellerInfo = ext.optObject(
                            "sellerInfo",
                            SellerInfo.FACTORY
                        ) as SellerInfo?,
                        analyticsData = (ext.getStringMapSafe("analyticsData")
                            ?: emptyMap())
                    )
                }

                else -> throw IllegalStateException("Unknown type")
            }
        } else if (bJSObject.has("error")) {
            // The server's own error object is carried inside the exception, so callers see its
            // code instead of a status-derived one.
            val nav = bJSObject.getObject("error", AsyncError.sentinel2) as AsyncError
            throw AsyncException(nav)
        } else {
            if (response.statusCode == 408) {
                throw AsyncException(AsyncError(code = "#TIMEOUT"))
            }
            if (response.statusCode == 401) {
                throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
            }
            if (response.statusCode == 500) {
                throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
            }
            if (response.statusCode == 400) {
                throw AsyncException(AsyncError(code = "WRONG_TRANSPORT_ID"))
            }

            throw AsyncException(
                AsyncError(code = "#SERVER_UNAVAILABLE")
            )
        }
    }

    companion object {
        /**
         * Worked example: flags 0x24 sets bits 0x04 and 0x20, so EXTRA_RESULT stays true,
         * RESPONSE_KEY becomes "default" and the listener becomes null, while STARTED_FROM and
         * NAVIGATION_ITEM_ID pass through. AUTO_CLOSE is always true and BACKDROP_RESULT_LISTENER
         * is always null.
         */
        @JvmStatic
        internal fun createResultFragment(
            state: ResultState,
            responseKey: String?,
            analyticsListener: AnalyticsListener?,
            startedFrom: String?,
            navigationItemId: String?,
            flags: Int,
        ): ResultBackdropFragment {
            // Each set bit in flags makes the matching argument fall back to its default.
            val cancelDefault: Boolean = (flags and 2) == 0
            val key = if ((flags and 4) != 0) "default" else responseKey
            val listener = if ((flags and 0x20) != 0) null else analyticsListener
            val from = if ((flags and 0x40) != 0) null else startedFrom
            val itemId = if ((flags and 0x80) != 0) null else navigationItemId
            val target = ResultBackdropFragment()
            target.setArgs(state)
            // Each put is guarded by a null check, so if setArgs left no bundle, every extra is
            // skipped and the fragment carries only what setArgs set.
            val result = target.arguments
            if (result != null) {
                result.putBoolean("EXTRA_RESULT", cancelDefault)
            }

            val arguments = target.arguments
            if (arguments != null) {
                arguments.putString("RESPONSE_KEY", key)
            }

            val arguments1 = target.arguments
            if (arguments1 != null) {
                arguments1.putBoolean("AUTO_CLOSE", true)
            }

            val arguments2 = target.arguments
            if (arguments2 != null) {
                arguments2.putParcelable("ANALYTICS_LISTENER", listener)
            }

            val arguments3 = target.arguments
            if (arguments3 != null) {
                arguments3.putParcelable("BACKDROP_RESULT_LISTENER", null)
            }

            val arguments4 = target.arguments
            if (arguments4 != null) {
                arguments4.putString("STARTED_FROM", from)
            }

            val arguments5 = target.arguments
            if (arguments5 != null) {
                arguments5.putString("NAVIGATION_ITEM_ID", itemId)
            }

            return target
        }

        @JvmStatic
        fun findAsyncEnumByName(s: String?): ErrorAction {
            val enumConstants = ErrorAction.entries.iterator()
            var found: ErrorAction? = null

            while (enumConstants.hasNext()) {
                val element = enumConstants.next()
                if (s == element.name) {
                    found = element
                    break
                }
            }

            return found ?: ErrorAction.NONE
        }


        @JvmStatic
        fun findFeatureByCode(code: String?): AnalyticsType {
            val result = AnalyticsType.entries.iterator()
            var found: AnalyticsType? = null

            while (result.hasNext()) {
                val f = result.next()
                if (f.code == code) {
                    found = f
                    break
                }
            }

            return found ?: AnalyticsType.NONE
        }

        @JvmStatic
        fun resolveTabInfo(startedFrom: String?): TargetAnalyticData = tabs.resolveTabInfo(startedFrom)
    }
}
