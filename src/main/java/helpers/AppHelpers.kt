@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.media3.common.util.UnstableApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package helpers

import belnolin.AnalyticsTracker
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import api.Conversation
import api.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import app.ui.widgets.ImageTargetCallback
import config.ConfigProvider
import core.CoreKit
import base.error.BaseError
import base.error.BaseError.Companion as BaseErrorFactory
import flows.FlowMappers
import image.ImageUrls
import app.json.JSObject
import app.json.JsonUtils
import kotlin.reflect.KClass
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
import receipts.ReceiptService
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
import org.koin.ext.getFullName
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.instance.SingleInstanceFactory

abstract class AppHelpers {

    abstract fun onSwap(p0: a5.g_2?, p1: a5.g_2?)

    abstract fun onFailure(p0: a5.g_2?, p1: Thread?)

    abstract fun areContentsEqual(p0: a5.h?, p1: a5.c_2?, p2: a5.c_2?): Boolean

    abstract fun areItemsSame(p0: a5.h?, p1: Any?, p2: Any?): Boolean

    abstract fun shouldReplace(p0: a5.h?, p1: a5.g_2?, p2: a5.g_2?): Boolean

    abstract fun setStyle(layout: Int)

    abstract fun setTypeface(font: Typeface?, weight: Boolean)

    companion object {

        @JvmField
        var analyticsTracker: AnalyticsTracker? = null

        @JvmStatic
        fun readCacheResponse(source: okio.BufferedSource): p5.t_2 {
            // Cache record layout read in this order: status code, sent time, received time,
            // header line count, then that many "name:value" lines; it must match
            // writeCacheResponse field for field.
            val respCode = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
            val sentMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
            val receivedMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()

            val headerChunks = LinkedHashMap<String, MutableList<String>>()
            val headerLines = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()

            // Header names are lowercased with Locale.ROOT so lookups are case-insensitive and
            // unaffected by the device locale; repeated names keep every value in arrival order.
            repeat(headerLines) {
                val line = source.readUtf8LineStrict(Long.MAX_VALUE)
                val colon = line.indexOf(':')
                // A line without a colon means the record is corrupt, so reading fails with
                // IllegalArgumentException instead of guessing a name.
                require(colon != -1) { "Unexpected header: $line" }
                val name = line.substring(0, colon).trim()
                // Only the name is trimmed; the value keeps any leading space after the colon, so
                // "Accept: x" stores " x".
                val value = line.substring(colon + 1)
                headerChunks.getOrPut(name.lowercase(Locale.ROOT)) { mutableListOf() }.add(value)
            }

            return p5.t_2(respCode, sentMillis, receivedMillis, p5.r_2(headerChunks.toMap()), null, null)
        }

        @JvmStatic
        fun writeCacheResponse(response: p5.t_2, sink: okio.BufferedSink) {
            // Each numeric field ends with byte 10, a newline, which is what readCacheResponse
            // splits on.
            sink.writeDecimalLong(response.a)
            sink.writeByte(10)
            sink.writeDecimalLong(response.b)
            sink.writeByte(10)
            sink.writeDecimalLong(response.c)
            sink.writeByte(10)

            val headers = response.d.a
            // The count written is the number of values, not of distinct names, because each value
            // gets its own line; a name with two values counts as 2.
            val totalLines = headers.values.sumOf { it.size }
            sink.writeDecimalLong(totalLines)
            sink.writeByte(10)

            headers.forEach { (name, innerValue) ->
                innerValue.forEach { value ->
                    sink.writeUtf8(name)
                    sink.writeUtf8(":")
                    sink.writeUtf8(value)
                    sink.writeByte(10)
                }
            }
        }

        @JvmStatic
        fun formatDuration(duration: Long): String {
            // Input is in microseconds. Example: 3_723_004_000 µs is 3_723_004 ms, giving 1 h, 2
            // min, 3 s, 4 ms, formatted as "01:02:03.004".
            val millis = TimeUnit.MICROSECONDS.toMillis(duration)
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            // Each smaller unit is taken from what is left after the larger ones, so minutes and
            // seconds stay under 60; hours are not capped and print with more than two digits past
            // 99.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours))
            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                millis - TimeUnit.HOURS.toMillis(hours)
                        - TimeUnit.MINUTES.toMillis(minutes)
            )
            val remainingMillis = millis
                .minus(TimeUnit.HOURS.toMillis(hours))
                .minus(TimeUnit.MINUTES.toMillis(minutes))
                .minus(TimeUnit.SECONDS.toMillis(seconds))

            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, remainingMillis)
        }

        @JvmStatic
        fun TextViewWithBadge.loadBadgeImage(str: String?) {
            // Null or blank values load nothing, so the badge keeps whatever image it had.
            if (str != null && !str.isBlank()) {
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
            // The local names are swapped relative to the properties: params goes into headers and
            // queryParams into queryParams.
            val responseHeaders = parameters
            if (responseHeaders != null) {
                headers += responseHeaders
            }
            val requestHeaders = this.analyticsData
            if (requestHeaders != null) {
                queryParams += requestHeaders
            }
            val actions = actions
            // Actions are also serialized into a "details" entry, which overwrites any "details"
            // key already copied from params.
            if (actions.isNotEmpty()) {
                val details = JSObject(null as String?).apply {
                    putList("actions", actions)
                }
                headers["details"] = details.toString()
            }
            // An unknown type code falls back to ErrorType.SYSTEM, so the result always has a
            // type.
            val fieldType = ErrorType.fromFieldType(type.value)
                ?: ErrorType.SYSTEM

            val list = actions.map { action ->
                val text = action.label ?: context.getString(2131952066)
                Action(text, action.url)
            }
            val notificationId = id
            val method = payload
            val statusCode = title
            val description = message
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
        fun createJson(function: (Cb.f_2) -> Unit): Cb.p_2 {
            val base = Cb.c_2.d
            val json = Cb.f_2()

            val conf = base.a
            json.a = conf.c
            json.b = conf.b
            val indent = conf.e as String
            json.c = indent
            json.d = conf.f_3 as String
            json.e = conf.g as Cb.a_2
            json.f = conf.d
            json.g = base.b

            function(json)
            // This checks the indent read before the callback, not the value the callback may set,
            // so it only fails when the default itself is not four spaces.
            require(indent == "    ") { "Indent should not be specified when default printing mode is used" }

            val discriminator = json.d
            val configuration = Cb.h(json.b, json.a, json.c, discriminator, json.f, json.e)
            val module = json.g
            val result = Cb.p_2(configuration, module)
            // The checks run only when a non-empty serializers module was set.
            if (module != Eb.a_2.a) {
                val collector = Db.x(discriminator)
                for ((_, value) in module.e as Map<*, *>) {
                    if (value != null) {
                        throw ClassCastException()
                    }
                }
                for ((_, subclasses) in module.i as Map<*, *>) {
                    for ((subclass, serializer) in subclasses as Map<*, *>) {
                        val actualClass = subclass as KClass<*>
                        val descriptor = (serializer as xb.a_2<*>).descriptor
                        val kind = descriptor.kind
                        // Abstract, open or contextual kinds cannot be subclasses because they
                        // have no concrete shape to write.
                        if (kind is zb.d_2 || kind == zb.j_2.b) {
                            throw IllegalArgumentException(
                                "Serializer for ${actualClass.simpleName} can't be registered as a subclass for polymorphic serialization because its kind $kind is not concrete. To work with multiple hierarchies, register it as a base class."
                            )
                        }
                        // List, map, primitive and enum kinds have no object to hold a
                        // discriminator property, so they are rejected.
                        if (kind == zb.l_2.c || kind == zb.l_2.d || kind is zb.f_2 || kind is zb.k_2) {
                            throw IllegalArgumentException(
                                "Serializer for ${actualClass.simpleName} of kind $kind cannot be serialized polymorphically with class discriminator."
                            )
                        }
                        val elementsCount = descriptor.e()
                        for (index in 0 until elementsCount) {
                            val elementName = descriptor.f(index)
                            // A property with the same name as the class discriminator would clash
                            // with it in the JSON, so registration fails early.
                            if (elementName == collector.d) {
                                throw IllegalArgumentException(
                                    "Polymorphic serializer for $actualClass has property '$elementName' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                                )
                            }
                        }
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun getReceiptRequest(url: String, customUrl: String?): ResultFlow {
            val component = com.bumptech.glide.e_2.A()
            val service = com.bumptech.glide.e_2.A().receiptService as ReceiptService
            val pathResolver = service.pathResolver
            val endpoint = CoreKit.endpoints(
                service.config,
                pathResolver::getPath,
                pathResolver::getFullPath
            ).endpoint("Get QR Payment Receipt")
            val requestUrl = customUrl ?: endpoint.url
            val method = HttpMethod2.POST
            val headers = LinkedHashMap<String, String>()
            val extraHeaders = LinkedHashMap<String, String>()
            val requestState = RequestState.ACTIVE
            val headerKeys = endpoint.headerKeys
            // Headers resolved by the client come first and endpoint headers override them on
            // shared keys; the default set is used only when neither exists.
            val fromResponse = if (headerKeys != null) {
                (com.bumptech.glide.e_2.A().httpClient as HttpClient2).resolveHeaders(headerKeys.toTypedArray())
            } else {
                null
            }
            var requestHeaders: Map<String, String>? = endpoint.headers
            if (fromResponse != null) {
                requestHeaders = fromResponse + (requestHeaders ?: emptyMap())
            }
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
            // Set after the merge so it always overrides any header of the same name.
            headers["X-Api-Version"] = "4.0"
            val data = JSObject(null as String?)
            data.putString("receiptUrl", url)
            val content = data.toString()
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
            return FlowMappers.mapResponse(
                (component.httpClient as HttpClient2).execute(request, null),
                ResponseMappers(9)
            )
        }

        @JvmStatic
        fun checkedAdd(lhs: Int, rhs: Int): Int {
            val nativeSum = lhs + rhs
            // Adding in Long cannot overflow, so any difference from the Int sum means it wrapped.
            // Example: Int.MAX_VALUE + 1 gives Int.MIN_VALUE, the Long sum 2147483648 differs, and
            // it throws.
            if (lhs.toLong() + rhs != nativeSum.toLong()) {
                throw ArithmeticException("overflow: checkedAdd($lhs, $rhs)")
            }
            return nativeSum
        }

        @JvmStatic
        fun closeQuietly(dataSource: androidx.media3.datasource.DataSource?) {
            if (dataSource != null) {
                try {
                    dataSource.close()
                } catch (ignored: IOException) {
                }
            }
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
        fun logDebug(arg: Any?, tag: String, format: String) {
            // Only the formatting is done here; the result is not logged.
            if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
                String.format(format, arg)
            }
        }

        @JvmStatic
        fun getDensityBucket(): String {
            val density = Resources.getSystem().displayMetrics.density.toDouble()

            return when {
                // Thresholds are checked from highest down; for example density 2.75 gives "xhdpi"
                // and 0.75 gives "ldpi".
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
            // Values up to 0xFFFFFF have no package byte, so they are not looked up and print as
            // numbers, as does any id the resources cannot find.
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
        fun logTag(text: String): String {
            return "TRuntime.$text"
        }

        @JvmStatic
        fun BaseErrorFactory.mapNetworkError(
            context: Context,
            exception: Exception
        ): BaseError {
            return when (exception) {
                is SocketTimeoutException -> {
                    BaseErrorFactory.timeoutError(context)
                }

                is UnknownHostException,
                is SocketException -> {
                    BaseErrorFactory.connectionError(context)
                }

                else -> {
                    // Only HTTP 500 maps to a server error; other HTTP codes, such as 502, are
                    // unknown errors.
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
        fun createQualifiedKey(
            clazz: KClass<*>,
            qualifier: org.koin.core.qualifier.Qualifier?,
            scopeQualifier: org.koin.core.qualifier.Qualifier
        ): String {
            // A missing qualifier gives an empty middle part, so the key looks like "Name::scope".
            val prefix = qualifier?.value ?: ""
            val contains = clazz.getFullName()
            val definitionPrefix = "$contains:$prefix:$scopeQualifier"
            return definitionPrefix
        }

        @OptIn(org.koin.core.annotation.KoinInternalApi::class)
        @JvmStatic
        fun createEagerInstances(function: (KoinApplication) -> Unit): KoinApplication {
            val koinApplication = KoinApplication.init()
            function.invoke(koinApplication)

            val koin = koinApplication.koin
            koin.logger.debug("Create eager instances ...")
            val startTime = System.nanoTime()

            val instanceRegistry = koin.instanceRegistry

            @Suppress("UNCHECKED_CAST")
            val eagerInstances = instanceRegistry.i as HashMap<Any?, SingleInstanceFactory<*>>
            // Definitions are copied and the map is cleared before creation, so the same eager
            // instances are not created again.
            val instanceFactories = eagerInstances.values.toTypedArray()

            val factories = arrayListOf(*instanceFactories)

            eagerInstances.clear()

            val registryKoin = instanceRegistry._koin as Koin
            val context = ac.f_2(registryKoin.c, registryKoin.a.b, null)

            factories.forEach { definition ->
                definition.get(context)
            }

            // Nanoseconds are divided by 1_000_000.0 to give fractional milliseconds.
            val elapsedMillis = (System.nanoTime() - startTime) / 1_000_000.0

            koin.logger.debug("Created eager instances in $elapsedMillis ms")
            return koinApplication
        }

        @JvmStatic
        fun findRootView(connection: InputConnection?, info: EditorInfo, view: TextView) {
            if (connection != null && info.hintText == null) {
                // Walks up to the topmost parent that is still a view.
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.parent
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
            val partnerName =
                params.getQueryParameter("partner_name") ?: params.getQueryParameter("partnerName")

            // Underscores are removed from the client id; an id that ends up empty counts as
            // missing.
            val clientId = params.getQueryParameter("client_id")?.replace("_", "")
                ?.takeUnless { it.isEmpty() }

            // Only ordinals 0 and 1 are handled; any other mode throws.
            val headerName = when (mode.ordinal) {
                0 -> "oauthMiniapp"
                1 -> "oauthMiniappStandalone"
                else -> throw NoWhenBranchMatchedException()
            }

            val config = (ConfigProvider.instance().remoteConfig as RemoteConfig).getJson(headerName)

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

            // Partner name wins over client id; both may be null.
            val finalProduct = partnerName ?: clientId

            // Later maps override earlier keys, so remote analytics can replace app_type, and a
            // non-blank partner name sets "product" last.
            val updatedGeneralData = analytics?.let { generalData ->
                generalData.copy(
                    params = generalData.params +
                            mapOf("app_type" to mode.appType) +
                            (analyticData?.analytics ?: emptyMap()) +
                            (if (partnerName != null && !partnerName.isBlank()) {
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
