/*
 * Gathers independent static helpers in a companion object: formatting a microsecond duration as a
 * clock string, loading a badge image, turning a Conversation into an AsyncError, building and
 * sending a POST request for a QR payment receipt, closing a cursor, naming the screen density
 * bucket, resolving resource names, mapping network exceptions to BaseError values and assembling
 * OAuthData from deep-link query parameters. No call order is required between them. The only
 * shared state is the nullable analyticsTracker field, which none of these functions reads.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.media3.common.util.UnstableApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package helpers

import belnolin.AnalyticsTracker
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import api.Conversation
import api.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import app.ui.widgets.ImageTargetCallback
import di.AppComponents as ConfigProvider
import app.call.status.UiHelpers as CoreKit
import base.error.BaseError
import base.error.BaseError.Companion as BaseErrorFactory
import flows.FlowMappers
import image.ImageUrls
import app.json.JSObject
import app.json.JsonUtils
import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge
import app.chat.model2.DeepLink2 as JsonObjectWrapper
import app.config3.ResponseMapper as ResponseMappers
import java.util.Collections as MapHelpers
import app.headers.ConfigHeaders
import app.net.headers.HttpClient2
import actions.model.Action
import actions.model.AsyncError
import actions.model.ErrorType
import app.agreement.AnalyticsEvent as AnalyticsUtils
import app.agreement.OAuthData
import app.agreement.PresentationMode as OAuthMode
import qrpay.env.QrPayEnvironmentImpl
import app.appsettings.updater.AppConfigManager as RemoteConfig
import results.ResultFlow
import retrofit2.HttpException
import analytics9.TargetAnalyticData
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class AppHelpers {

    companion object {

        /**
         * Static slot exposed to Java as a plain field because of JvmField; it starts as null.
         */
        @JvmField
        var analyticsTracker: AnalyticsTracker? = null

        @JvmStatic
        fun formatDuration(duration: Long): String {
            // The input is read as microseconds, so 3,723,456,000 becomes 3,723,456 ms and is
            // formatted as "01:02:03.456".
            val millis = TimeUnit.MICROSECONDS.toMillis(duration)
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            // Each unit is taken from what is left after the larger units are removed, so minutes
            // stay below 60 and seconds below 60, while hours are not capped.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours))
            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                millis - TimeUnit.HOURS.toMillis(hours)
                        - TimeUnit.MINUTES.toMillis(minutes)
            )
            val remainingMillis = millis
                .minus(TimeUnit.HOURS.toMillis(hours))
                .minus(TimeUnit.MINUTES.toMillis(minutes))
                .minus(TimeUnit.SECONDS.toMillis(seconds))

            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, remainingMillis)
        }

        @JvmStatic
        fun TextViewWithBadge.loadBadgeImage(str: String?) {
            // Null or blank keys are skipped and nothing is loaded, so the view keeps whatever it
            // showed before.
            if (str != null && !str.isBlank()) {
                // The key goes through ImageUrls.url before Glide loads it as a bitmap.
                val request = com.bumptech.glide.Glide.with(context).asBitmap().load(ImageUrls.url(str))
                request.into(ImageTargetCallback(this, 0))
            }
        }

        @JvmStatic
        fun Conversation.toAppNotification(
            number16: Int?,
            context: Context
        ): AsyncError {
            val headers = mutableMapOf<String, String>()
            val queryParams = mutableMapOf<String, String>()
            // The conversation's parameters become the error's headers map, and its analyticsData
            // becomes the query map.
            val responseHeaders = parameters
            if (responseHeaders != null) {
                headers += responseHeaders
            }
            val requestHeaders = this.analyticsData
            if (requestHeaders != null) {
                queryParams += requestHeaders
            }
            val actions = actions
            // The "details" entry is added only when actions exist, and it may overwrite a
            // "details" key copied from the parameters.
            if (actions.isNotEmpty()) {
                val details = JSObject(null as String?).apply {
                    putList("actions", actions)
                }
                headers["details"] = details.toString()
            }
            // A type value that ErrorType does not recognise falls back to SYSTEM.
            val fieldType = ErrorType.fromFieldType(type.value)
                ?: ErrorType.SYSTEM

            val list = actions.map { action ->
                val text = action.label ?: context.getString(2131952066)
                Action(text, action.url)
            }
            val notificationId = description
            val method = ext
            val statusCode = code
            val description = title
            // The arguments are positional, so their order must match the AsyncError constructor.
            return AsyncError(
                fieldType,
                statusCode,
                description,
                notificationId,
                headers,
                method,
                number16,
                list,
                queryParams
            )
        }

        @JvmStatic
        fun getReceiptRequest(url: String, customUrl: String?): ResultFlow {
            val component = com.bumptech.glide.e_2.A()
            val service = com.bumptech.glide.e_2.A().miniAppConfigSource as QrPayEnvironmentImpl
            val pathResolver = service.urlProvider
            val endpoint = CoreKit.withPathResolvers(
                service.qrPayApi,
                pathResolver::getPath,
                pathResolver::getFullPath
            ).endpoint("Get QR Payment Receipt")
            // A non-null customUrl replaces the URL of the "Get QR Payment Receipt" endpoint.
            val requestUrl = customUrl ?: endpoint.url
            val method = HttpMethod2.POST
            val headers = LinkedHashMap<String, String>()
            val extraHeaders = LinkedHashMap<String, String>()
            val requestState = RequestState.ACTIVE
            val headerKeys = endpoint.headerNames
            val fromResponse = if (headerKeys != null) {
                (com.bumptech.glide.e_2.A().httpClient as HttpClient2).resolveHeaders(headerKeys.toTypedArray())
            } else {
                null
            }
            var requestHeaders: Map<String, String>? = endpoint.headers
            // In Kotlin's map plus the right side wins, so the endpoint's own headers override
            // resolved headers that share a key.
            if (fromResponse != null) {
                requestHeaders = fromResponse + (requestHeaders ?: emptyMap())
            }
            // Default headers from the fixed list are used only when the endpoint has neither
            // header names nor headers.
            if (requestHeaders == null) {
                val defaults = com.bumptech.glide.e_2.A()
                requestHeaders = (defaults.httpClient as HttpClient2).defaultHeaders(
                    arrayOf(
                        HeaderName.RequestId, HeaderName.InstallId, HeaderName.Token, HeaderName.PlatformType,
                        HeaderName.PlatformVersion, HeaderName.DeviceId, HeaderName.DeviceBrand,
                        HeaderName.AppVersion, HeaderName.AppBuild
                    )
                )
            }
            headers += requestHeaders
            // The API version header is set last, so it overrides any value that came from the
            // endpoint or the defaults.
            headers["X-Api-Version"] = "4.0"
            val data = JSObject(null as String?)
            // The body is a JSON object with a single receiptUrl field.
            data.putString("receiptUrl", url)
            val content = data.toString()
            // Locale and CallState are passed to the request as header names, separate from the
            // literal header map.
            val headerNames = listOf(
                HeaderName.Locale,
                HeaderName.CallState
            )

            val request = HttpRequest2(
                requestUrl,
                method,
                content,
                null,
                headers,
                extraHeaders,
                null,
                headerNames,
                requestState
            )
            // The raw response of the POST is converted into a ResultFlow by FlowMappers with a
            // ResponseMappers instance.
            return FlowMappers.mapResponse(
                (component.httpClient as HttpClient2).execute(request, null),
                ResponseMappers(9)
            )
        }

        @JvmStatic
        fun closeCursorQuietly(cursor: Cursor?) {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (ignored: Exception) {
                }
            }
        }

        @JvmStatic
        fun getDensityBucket(): String {
            val density = Resources.getSystem().displayMetrics.density.toDouble()

            // Checks run from the highest density down, so 2.75 falls into "xhdpi" and anything
            // below 1.0 falls into "ldpi".
            return when {
                density >= 4.0 -> "xxxhdpi"
                density >= 3.0 -> "xxhdpi"
                density >= 2.0 -> "xhdpi"
                density >= 1.5 -> "hdpi"
                density >= 1.0 -> "mdpi"
                else -> "ldpi"
            }
        }

        @JvmStatic
        fun getResourceNameOrId(context: Context, k: Int): String {
            // Values up to 0xFFFFFF are returned as decimal text without a lookup. Larger ones,
            // such as 0x7F010001, are looked up, and the number is returned when no resource has
            // that id.
            return if (k <= 0xFFFFFF) {
                k.toString()
            } else {
                try {
                    context.resources.getResourceName(k)
                } catch (e: Resources.NotFoundException) {
                    k.toString()
                }
            }
        }

        @JvmStatic
        fun BaseErrorFactory.mapNetworkError(
            context: Context,
            exception: Exception
        ): BaseError {
            // SocketTimeoutException is not a SocketException, so timeouts get their own error.
            // UnknownHostException and SocketException both map to a connection error.
            return when (exception) {
                is SocketTimeoutException -> {
                    BaseErrorFactory.timeoutError(context)
                }

                is UnknownHostException,
                is SocketException -> {
                    BaseErrorFactory.connectionError(context)
                }

                else -> {
                    // Only HTTP 500 counts as a server error. A 502 or 404 and any other exception
                    // map to the unknown error.
                    if (exception is HttpException && exception.code() == 500) {
                        val result = BaseErrorFactory.serverError(context)
                        result
                    } else {
                        BaseErrorFactory.unknownError(context)
                    }
                }
            }
        }

        @JvmStatic
        fun buildOAuthParams(
            params: JsonObjectWrapper,
            mode: OAuthMode,
            analytics: TargetAnalyticData?,
            launchFlag: Boolean?
        ): OAuthData {
            val redirectUri = params.getQueryParameter("redirect_uri")
            // The snake_case partner_name is preferred, and camelCase partnerName is used only
            // when it is missing.
            val partnerName =
                params.getQueryParameter("partner_name") ?: params.getQueryParameter("partnerName")

            // Underscores are removed and an empty result becomes null, so "ab_c" gives "abc"
            // while "_" gives null.
            val clientId = params.getQueryParameter("client_id")?.replace("_", "")
                ?.takeUnless { it.isEmpty() }

            // The mode's ordinal picks the remote config key. Any ordinal other than 0 or 1 throws
            // NoWhenBranchMatchedException.
            val headerName = when (mode.ordinal) {
                0 -> "oauthMiniapp"
                1 -> "oauthMiniappStandalone"
                else -> throw NoWhenBranchMatchedException()
            }

            val config = (ConfigProvider.instance().remoteConfig as RemoteConfig).getJson(headerName)

            // When the config key is missing, analyticData is null, and later steps treat its
            // analytics map as empty.
            val analyticData = if (config != null) {
                val json = JsonUtils.fromJson(config)
                AnalyticsUtils(
                    json.getString("testBackdrop"),
                    json.getMap("analytics") ?: emptyMap<String, String>(),
                    json.getObject("headers", ConfigHeaders.parser) as ConfigHeaders
                )
            } else {
                null
            }

            // A non-null partner name wins even when it is blank, and the cleaned client id is
            // used only when both partner parameters are missing.
            val finalProduct = partnerName ?: clientId

            // Maps added later override earlier keys: existing params, then app_type, then the
            // config analytics, then product. When analytics is null, no analytic data is built.
            val updatedGeneralData = analytics?.let { generalData ->
                generalData.copy(
                    params = generalData.params +
                            mapOf("app_type" to mode.appType) +
                            (analyticData?.analytics ?: emptyMap()) +
                            (if (partnerName != null && !partnerName.isBlank()) {
                                // The product entry is added only for a partner name that is not
                                // blank.
                                MapHelpers.singletonMap("product", partnerName)
                            } else {
                                emptyMap()
                            })
                )
            }

            return OAuthData(
                params,
                redirectUri,
                mode,
                finalProduct,
                updatedGeneralData,
                analyticData,
                launchFlag ?: false
            )
        }
    }
}
