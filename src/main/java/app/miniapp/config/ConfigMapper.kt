/*
 * Dispatches on an integer type fixed at construction, where each branch of invoke casts its
 * argument and does one job. Many branches read a JSObject into a config, routing or payment
 * model, several hand an ExecuteScope or TokenCheckScope to an ElveRaFlow step, and the rest
 * register or load Koin modules, decide whether a mini app is blocked during screen recording, or
 * build a NotificationCleanupTask. Mappers nest by passing fresh ConfigMapper instances as element
 * factories: FLOW_CONF uses WEB_PAGE_CONF_MINI_APP and ROUTE_CONF, ROUTE_CONF uses
 * URL_TRANSFORMATION, REWRITES uses ENDPOINTS, and PAYMENT_STATE uses BARCODE_DATA. Urls are
 * checked with TrustedUrlChecker from Koin. Passing the wrong argument kind fails with
 * ClassCastException.
 */
package app.miniapp.config

import android.net.Uri
import android.os.Build
import kz.garroro.mobile.core.AuthOption
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.chat.model2.DeepLink2
import app.di3.AppKoinProvider as KoinWrapper
import app.fragment3.ExecuteScope
import flow.FlowController
import headers.getDefaultHeaders
import headers.getKspHeaders
import java.util.Locale
import app.json.JSObject
import kz.garroro.mobile.core_utils.json.JSException
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import app.di.factories.ServiceLocator
import app.di3.SwitchLambda
import app.notifications.NotificationCleanupTask
import app.notifications2.PushNotifier
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import app.form2.Heading
import app.form2.ItemInfo
import app.config2.KeyValue
import app.form2.NavigationKind
import app.form2.Option
import app.form2.OptionalKeyValue
import app.form2.PageLink
import app.form2.PaymentBarcodeParameter
import app.form2.PaymentState
import app.form2.ProcessArguments
import app.form2.Section
import app.form2.SuggestedOptions
import app.payment.model.ActionInfo
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import app.payment.model.Notice
import app.payment.model.ParameterGroup
import app.payment.model.TemplatePage
import app.payment.model.TemplateParameter
import app.net.PartPlacement
import app.mapping5.PushServiceKey
import app.timestamp.TimestampedText
import app.flow.activity.ScreenRecordingGuard
import app.storage2.TrustedUrlChecker
import api.config.Endpoint
import api.config.Service
import app.core.StateHolder
import app.barcode.SubscriptionNotification
import app.barcode.SubscriptionNotificationWithTitle
import kotlinx.coroutines.CoroutineScope as TaskScope
import urlfilter.filterUrlPatterns
import urlfilter.toReplaceUrl
import app.model4.CameraVideoConfig
import app.model4.CookieConfig
import app.model4.EnablableItem
import app.model4.FlowConfiguration
import app.model4.JsFunctionSet
import app.model4.RedirectRule
import app.model4.RouteConfigurations
import webconfig.TokenCheckScope
import app.model4.UrlRewrite
import app.model4.UrlTransformation
import app.model4.WebConfigurationMiniApp
import app.model4.WebsocketConfig

/**
 * A [Function1] whose [type] selects what it does with its argument:
 * map a js object into a config or payment model, run a settings flow step,
 * or set up the screen recording Koin modules.
 */
class ConfigMapper(@JvmField val type: Int) : Function1<Any, Any?> {

    /**
     * The declared return type is non-null Any, which may narrow Function1's Any?, so every branch
     * yields a value. Branches that only have side effects return Unit, which lets instances also
     * be cast to Module.() -> Unit.
     */
    override fun invoke(p1: Any): Any {
        return when (type) {
            REWRITES -> {
                val item = p1 as JSObject
                // Trust depends only on the scheme; when the key is missing, the elvis makes
                // isTrusted false without resolving the checker from Koin.
                val isTrusted = item.getStringOpt("scheme")?.let { scheme ->
                    val trustedUrlChecker = KoinWrapper.getKoin().get<TrustedUrlChecker>()
                    trustedUrlChecker.isTrusted(scheme)
                } ?: false
                // For an untrusted or absent scheme, the Service keeps its id and both header sets
                // but gets a null scheme and an empty endpoint list, so no endpoint of an
                // untrusted scheme can be used.
                val scheme = if (isTrusted) item.getStringOpt("scheme") else null
                // Each endpoint object is mapped by the ENDPOINTS branch of a new ConfigMapper.
                val endpoints = if (isTrusted) item.getObjectArrayOpt("endpoints", ConfigMapper(ENDPOINTS)) else emptyList()
                Service(
                    endpoints = endpoints as List<Endpoint>?,
                    id = item.getStringOpt("id"),
                    scheme = scheme,
                    kspHeaders = item.getKspHeaders(),
                    defaultHeaders = item.getDefaultHeaders(),
                )
            }

            // Element mapper for REWRITES; the trust check is done once at the service level, not
            // per endpoint.
            ENDPOINTS -> {
                val item = p1 as JSObject
                Endpoint(
                    kspHeaders = item.getKspHeaders(),
                    defaultHeaders = item.getDefaultHeaders(),
                    id = item.getStringOpt("id"),
                    value = item.getStringOpt("value"),
                )
            }

            ROUTE_CONF -> {
                val item = p1 as JSObject
                // filterUrlPatterns is applied to the main page, url and redirect pattern lists,
                // but excludeUrlPatterns and regexUrlPatterns are passed through as read.
                // urlPatterns is read with the non-optional getStringList.
                RouteConfigurations(
                    mainPageUrlPatterns = item.getStringArrayOpt("mainPageUrlPatterns")?.let { filterUrlPatterns("mainPageUrlPatterns", it) },
                    urlPatterns = filterUrlPatterns("urlPatterns", item.getStringList("urlPatterns")),
                    redirectUrlPatterns = item.getStringArrayOpt("redirectUrlPatterns")?.let { filterUrlPatterns("redirectUrlPatterns", it) },
                    excludeUrlPatterns = item.getStringList("excludeUrlPatterns"),
                    regexUrlPatterns = item.getStringArrayOpt("regexUrlPatterns"),
                    urlTransformation = item.getObjectOpt("urlTransformation", ConfigMapper(URL_TRANSFORMATION)) as UrlTransformation?,
                    authRequiredUrlPatterns = item.getStringArrayOpt("authRequiredUrlPatterns"),
                    authNotRequiredUrlPatterns = item.getStringArrayOpt("authNotRequiredUrlPatterns"),
                    shouldUseAppRouter = item.getBooleanOpt("shouldUseAppRouter"),
                    containerMode = item.getObjectOpt("containerMode", EnablableItem.Companion)
                )
            }

            FLOW_CONF -> {
                val item = p1 as JSObject
                // Nested objects are parsed by other branches: "webPageConf" by
                // WEB_PAGE_CONF_MINI_APP (which can throw UntrustedUrlException) and "routeConf"
                // by ROUTE_CONF.
                FlowConfiguration(
                    webPageConf = item.getObjectOpt("webPageConf", ConfigMapper(WEB_PAGE_CONF_MINI_APP)) as WebConfigurationMiniApp?,
                    routeConfigurations = item.getObjectOpt("routeConf", ConfigMapper(ROUTE_CONF)) as RouteConfigurations?,
                    moduleName = item.getStringOpt("moduleName"),
                    authOption = when (item.getStringOpt("authOption")) {
                        "required" -> AuthOption.REQUIRED
                        "optional" -> AuthOption.OPTIONAL
                        else -> AuthOption.NONE
                    },
                    cameraFlowType = item.getStringOpt("type"),
                    pickerMediaTypes = item.getStringArrayOpt("pickerMediaTypes"),
                    name = item.getStringOpt("name"),
                    websocket = item.getObjectOpt("websocketConf", app.model4.ResponseMapper(5) as (JSObject) -> WebsocketConfig),
                    cameraVideoConfig = item.getObjectOpt("cameraVideoConfig", CameraVideoConfig.creatorFactory),
                )
            }

            WEB_PAGE_CONF_MINI_APP -> {
                val item = p1 as JSObject

                // landingUrl is required, so a missing key fails through getString before any
                // other field is read.
                val deepLink = DeepLink2(Uri.parse(item.getString("landingUrl")))

                // Several booleans default when absent: hideHeader to true, and all the others to
                // false. The json key "isShowingActionBar" feeds isShowActionBar.
                val webConfiguration = WebConfigurationMiniApp(
                    cookieConfig = item.getObjectOpt("cookies", CookieConfig.factory),
                    jsFunctions = item.getObjectOpt("jsFunctions", JsFunctionSet.Companion),
                    splashScreen = item.getStringOpt("splashScreen"),
                    closeButton = item.getObjectOpt("closeButton", PartPlacement.mappingFunction),
                    appIds = item.getStringList("appIds"),
                    analyticsParams = item.getStringMapSafe("analytics") ?: mapOf(),
                    hideHeader = item.getBooleanOpt("hideHeader") ?: true,
                    title = item.getStringOpt("title"),
                    landingUrl = deepLink,
                    hideProgressBar = item.getBooleanOpt("hideProgressBar") ?: false,
                    isRootFlow = item.getBooleanOpt("isRootFlow") ?: false,
                    hideOauthBackdrop = item.getBooleanOpt("hideOauthBackdrop") ?: false,
                    shouldAddCookiesToRequest = item.getBooleanOpt("shouldAddCookiesToRequest") ?: false,
                    isShowActionBar = item.getBooleanOpt("isShowingActionBar") ?: false,
                    geoPermissionBodyUrl = item.getStringOpt("geoPermissionBodyUrl"),
                    availableLoggers = item.getStringArrayOpt("availableLoggers"),
                    ignoreWebError = item.getBooleanOpt("ignoreWebError") ?: false,
                    fullScreenUrlPatterns = item.getStringList("fullScreenUrlPatterns"),
                    skeleton = item.getStringOpt("skeleton"),
                    newImageResizeEnabled = item.getBooleanOpt("newImageResizeEnabled") ?: false,
                    shouldUseNewWebComponent = item.getBooleanOpt("shouldUseNewWebComponent") ?: false
                )

                // The configuration is built first and only returned if the landing url passes
                // checkUrl. Only UntrustedUrlException is caught here; any other failure,
                // including from resolving the checker, propagates unreported.
                try {
                    val trustedUrlChecker = KoinWrapper.getKoin().get<TrustedUrlChecker>()
                    trustedUrlChecker.checkUrl(deepLink.toString())

                    webConfiguration
                } catch(exception: UntrustedUrlException) {
                    try {
                        // The report is best effort. Its own failure is swallowed so that the
                        // original exception is still rethrown below.
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    } catch (firebaseException: Exception) {
                        // a failing crash report must not hide the untrusted url error
                    }

                    // Rethrowing means no configuration exists for an untrusted landing url, and
                    // the error reaches whoever parses the enclosing FlowConfiguration.
                    throw exception
                }
            }

            URL_TRANSFORMATION -> {
                val item = p1 as JSObject
                // The "replace" and "fullReplace" string maps are converted as read, without the
                // trust filtering applied to the two lists below.
                val replaces = item.getStringMapSafe("replace")?.toReplaceUrl()
                val fullReplaces = item.getStringMapSafe("fullReplace")?.toReplaceUrl()
                // Each rewrite is kept only when both its prefix and replacement are trusted, and each
                // full rewrite only when its url is trusted; an empty result becomes null, so
                // UrlTransformation never holds an empty list for these two.
                val rewrites = item.getSafeObjectArrayOpt("replaces", UrlRewrite.FACTORY)
                    .filterTrustedUrls { isTrusted(it.prefix) && isTrusted(it.replacement) }
                    .takeIf { it.isNotEmpty() }
                // Example: if two of three full rewrites have trusted targets, the list keeps
                // those two. If none is trusted, or the checker cannot be resolved, the list is
                // empty and becomes null.
                val fullRewrites = item.getSafeObjectArrayOpt("fullReplaces", RedirectRule.FACTORY)
                    .filterTrustedUrls { isTrusted(it.target) }
                    .takeIf { it.isNotEmpty() }

                UrlTransformation(
                    replaces,
                    fullReplaces,
                    rewrites,
                    fullRewrites,
                )
            }

            // These seven branches forward the scope to one ElveRaFlow step each and return
            // whatever that step returns; the result must be non-null because invoke's return type
            // is Any.
            OPEN_PINCODE_SET_CONFIRM -> ElveRaFlow.onPinCodeSetSuccess(p1 as ExecuteScope)
            CHECK_ACTIVITY_AVAILABILITY -> ElveRaFlow.onUserEnablesFingerprint(p1 as ExecuteScope)
            CLOSE_USER_ACCOUNT -> ElveRaFlow.onUserClosedSession(p1 as ExecuteScope)
            // Only this step takes a TokenCheckScope; the other six steps take an ExecuteScope.
            CHECK_CORRECTNESS_TOKEN -> ElveRaFlow.onCheckIsTokenValid(p1 as TokenCheckScope)
            CHECK_PASSWORD_CHANGE -> ElveRaFlow.onPasswordChanged(p1 as ExecuteScope)
            BACK_PRESS -> ElveRaFlow.onBackPress(p1 as ExecuteScope)
            START -> ElveRaFlow.onOpenSettings(p1 as ExecuteScope)

            // Adds two Koin singletons to the given module, a ScreenRecordingGuard and a
            // FlowController. It is used as a module declaration by
            // GET_APPLICATION_MODULE_MAIN_FACE_ID.
            MODULE_FACE_ID -> {
                val module = p1 as Module
                module.single<ScreenRecordingGuard> {
                    ScreenRecordingGuard()
                }
                module.single<FlowController> {
                    FlowController()
                }
                // Returning Unit makes the Function1 shape match Module.() -> Unit, which is what
                // the cast in that branch relies on.
                Unit
            }

            GET_POPUP_BLOCKING -> {
                val miniAppName = p1 as String
                // The guard is resolved before the SDK check, so the lookup happens on every
                // Android version, even where its value is never read.
                val screenRecordingGuard = ServiceLocator.getFaceComponent().get<ScreenRecordingGuard>()
                // The && short-circuits: below API 35 (VANILLA_ICE_CREAM) the flag is not read.
                // Example: on API 34 the result is false; on API 35 with the flag false it is also
                // false; only on API 35+ with the flag true does shouldBlock decide.
                val isScreenRecordingRestricted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
                        screenRecordingGuard.screenRecordingRestricted.value
                if (isScreenRecordingRestricted) {
                    return screenRecordingGuard.shouldBlock(miniAppName)
                }
                return false
            }

            GET_APPLICATION_MODULE_MAIN_FACE_ID -> {
                // Loads two modules in one call: one declared by SwitchLambda with the shared
                // store and type 12, and the one from the MODULE_FACE_ID branch above.
                val koinApplication = p1 as KoinApplication
                val dependencies = ServiceLocator.sharedStore
                koinApplication.modules(
                    module(moduleDeclaration = SwitchLambda(dependencies, 12) as Module.() -> Unit),
                    module(moduleDeclaration = ConfigMapper(MODULE_FACE_ID) as Module.() -> Unit)
                )
                Unit
            }


            // These two branches do the same thing: they set the scope's cancelled flag to false
            // and return Unit.
            IMMEDIATE_CANCEL -> {
                val scope = p1 as ExecuteScope
                scope.cancelled = false
                Unit
            }
            ACTION_IMMEDIATE_CANCEL -> {
                val scope = p1 as ExecuteScope
                scope.cancelled = false
                Unit
            }
            URL_MAPPER -> {
                val item = p1 as JSObject
                // Both url and label are required here, so either key missing makes getString
                // fail.
                PageLink(
                    url = item.getString("url"),
                    label = item.getString("label")
                )
            }
            PARKING_MAPPER -> {
                val item = p1 as JSObject
                // Only the description is optional; parkingNumber and parkingItemTitle are
                // required.
                ItemInfo(
                    number = item.getString("parkingNumber"),
                    title = item.getString("parkingItemTitle"),
                    subtitle = item.getStringOpt("parkingItemDescription")
                )
            }

            PAYMENT_STATE -> {
                val item = p1 as JSObject
                // parameters defaults to an empty list when absent, while pages, buttons and
                // groups keep whatever the optional readers return.
                PaymentState(
                    parameters = item.getObjectArrayOpt("parameters", TemplateParameter.Companion) ?: emptyList(),
                    pages = item.getObjectArrayOpt("pages", app.payment.model.ComponentParser(26) as (JSObject) -> TemplatePage),
                    buttons = item.getObjectArrayOpt("actions", ActionInfo),
                    groups = item.getObjectArrayOpt("groups", ParameterGroup.FACTORY),
                    amount = item.getBigDecimalOpt("amount"),
                    confirmationType = item.getStringOpt("confirmationType")?.let { candidate ->
                        ConfirmationType.entries
                            .find { it.serverValue == candidate }
                    },
                    resultCode = item.getStringOpt("resultCode")?.lowercase(Locale.getDefault())?.let { candidate ->
                        NavigationKind.entries
                            .find { it.value == candidate }
                    },
                    notice = item.getObjectOpt("notice", Notice.noticeFactory),
                    paymentIds = item.getStringList("paymentIds"),
                    subscriptionId = item.getStringOpt("subscriptionId"),
                    subscriptionNotification = item.getObjectOpt("notification", SubscriptionNotification.FACTORY),
                    subscriptionNotificationWithTitle = item.getObjectOpt("notificationTyp", SubscriptionNotificationWithTitle.FACTORY),
                    barcode = item.getObjectOpt("barcode", ConfigMapper(BARCODE_DATA)) as PaymentBarcodeParameter?,
                    navigationAction = item.getObjectOpt<PageLink>("navigationAction", PageLink.DEFAULT_FACTORY as (JSObject) -> PageLink),
                    appReviewAlertData = item.getObjectOpt<TimestampedText?>("appReviewAlert", TimestampedText.FACTORY),
                    iconUrl = item.getStringOpt("iconUrl"),
                    showBackdrop = item.getBooleanOpt("showBackdrop"),
                    opayTransaction = item.getStringOpt("opayLaunchUrl")
                )
            }

            BARCODE_DATA -> {
                val item = p1 as JSObject
                // Every field is required. A type string that BarcodeType.fromStringValue does not
                // know raises JSException instead of producing a barcode with no type.
                PaymentBarcodeParameter(
                    serviceName = item.getString("serviceName"),
                    title = item.getString("title"),
                    type = BarcodeType.fromStringValue(item.getString("type"))
                        ?: throw JSException("status", "Cannot find value for key:'type' in BarcodeType"),
                    requestDelaySeconds = item.getInt("requestDelaySeconds"),
                    barcodeUrl = item.getString("barcodeUrl")
                )
            }

            PROCESS_ARGUMENTS -> {
                val item = p1 as JSObject
                // Defaults when absent: parameters to an empty list, isRepayment to false and
                // analyticsData to an empty map. The other fields stay nullable.
                ProcessArguments(
                    amount = item.getBigDecimalOpt("amount"),
                    parameters = item.getObjectArrayOpt("parameters", TemplateParameter.Companion) ?: emptyList(),
                    subscriptionId = item.getStringOpt("subscriptionId"),
                    notification = item.getObjectOpt("notification", SubscriptionNotification.FACTORY),
                    notificationTYP = item.getObjectOpt("notificationTyp", SubscriptionNotificationWithTitle.FACTORY),
                    serviceId = item.getStringOpt("serviceId"),
                    paymentDetails = item.getStringOpt("paymentDetails"),
                    tabTitle = item.getStringOpt("tabTitle"),
                    isRepayment = item.getBooleanOpt("isRepayment") ?: false,
                    iconUrl = item.getStringOpt("iconUrl"),
                    showBackdrop = item.getBooleanOpt("showBackdrop"),
                    analyticsData = item.getStringMapSafe("analyticsData") ?: mapOf(),
                    paymentAccountControlType = item.getStringOpt("paymentAccountControlType"),
                    externalPaymentId = item.getStringOpt("externalPaymentId"),
                    opayLaunchUrl = item.getStringOpt("opayLaunchUrl")
                )
            }
            SCREENSHOT_ERROR -> {
                val item = p1 as JSObject
                // A missing "error" key still yields an OptionalKeyValue, holding a null error.
                OptionalKeyValue(
                    error =  item.getObjectOpt("error", KeyValue.DEFAULT) as KeyValue?
                )
            }
            TOAST_JSON_ERROR -> {
                val item = p1 as JSObject
                // Both title and description are optional, so an empty object gives a KeyValue of
                // two nulls.
                KeyValue(
                    item.getStringOpt("title"),
                    item.getStringOpt("description")
                )
            }
            SUGGESTED_OPTIONS_FROM_API_MAPPER -> {
                val item = p1 as JSObject
                // Filtering is on unless the object sets enableFilter to false, and a missing list
                // gives no sections.
                val enableFilter = item.getBooleanOpt("enableFilter") ?: true
                val sections = item.getObjectArrayOpt("suggestedOptions", Section.factory as (JSObject) -> Section) ?: emptyList()
                SuggestedOptions(
                    sections= sections,
                    enableFilter = enableFilter
                )
            }

            SECTIONS_FROM_API_MAPPER -> {
                val item = p1 as JSObject
                // Builds the Heading used as a section's delete alert; title is required and
                // "description" becomes the subtitle.
                Heading(
                    title = item.getString("title"),
                    subtitle = item.getStringOpt("description")
                )
            }

            SECTION_FROM_API_MAPPER -> {
                val item = p1 as JSObject
                // Json keys map to differently named fields: "id" to code, "source" to label,
                // "iconUrl" to hint, "description" to footer and "deleteAlert" to header. Only
                // title and the parameters array are required.
                Section(
                    code = item.getStringOpt("id"),
                    label = item.getStringOpt("source"),
                    hint = item.getStringOpt("iconUrl"),
                    title = item.getString("title"),
                    footer = item.getStringOpt("description"),
                    header = item.getObjectOpt<Heading?>("deleteAlert", Heading.factory as (JSObject) -> Heading),
                    parameters = item.getObjectArray("parameters", Option.factory as (JSObject) -> Option)
                )
            }

            OPTION_FROM_API_MAPPER -> {
                val item = p1 as JSObject
                // id is required and value is optional; this is the element mapper for a section's
                // parameters.
                Option(
                    id = item.getString("id"),
                    value = item.getStringOpt("value")
                )
            }

            else -> {
                // Covers every type outside 0 to 28. The argument must be a CoroutineScope or the
                // cast throws, but the task is built without it.
                p1 as TaskScope

                // The PushNotifier is fetched from StateHolder by the push service key and
                // PushNotifier's class hash code, and is then cast.
                NotificationCleanupTask(
                    notificationGateway = StateHolder.sharedInstance(PushServiceKey.PUSH_SERVICE_DI, PushNotifier::class.hashCode()) as PushNotifier
                )
            }
        }
    }

    /**
     * Keeps the elements whose urls pass [predicate]; each dropped element is reported.
     * If the url checker cannot be obtained, the failure is reported and nothing is kept.
     */
    private inline fun <T> List<T>.filterTrustedUrls(predicate: TrustedUrlChecker.(T) -> Boolean): List<T> {
        // The checker is resolved once per list rather than once per element. The early return
        // makes a failed lookup drop every element.
        val trustedUrlChecker = try {
            KoinWrapper.getKoin().get<TrustedUrlChecker>()
        } catch (exception: Exception) {
            reportUntrustedUrl(exception)
            return emptyList()
        }
        // The predicate runs with the checker as receiver, so callers write isTrusted(...)
        // directly. Each rejected element is reported through its toString.
        return filter { element ->
            if (trustedUrlChecker.predicate(element)) {
                true
            } else {
                reportUntrustedUrl(Exception("$element has been excluded from the urlTransformation."))
                false
            }
        }
    }

    /**
     * Shared reporter for a failed checker lookup and for each dropped element. It swallows
     * Crashlytics' own failures so that filtering always finishes.
     */
    private fun reportUntrustedUrl(error: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(error)
        } catch (firebaseException: Exception) {
            // a failing crash report must not break the url filtering
        }
    }

    /**
     * The type values 0 to 28 each select one branch of invoke. Any other value falls to the
     * NotificationCleanupTask branch.
     */
    internal companion object {
        const val REWRITES = 0
        const val ENDPOINTS = 1
        const val ROUTE_CONF = 2
        const val FLOW_CONF = 3
        const val WEB_PAGE_CONF_MINI_APP = 4
        const val URL_TRANSFORMATION = 5
        const val START = 6
        const val BACK_PRESS = 7
        const val OPEN_PINCODE_SET_CONFIRM = 8
        const val CHECK_ACTIVITY_AVAILABILITY = 9
        const val CLOSE_USER_ACCOUNT = 10
        const val CHECK_CORRECTNESS_TOKEN = 11
        const val CHECK_PASSWORD_CHANGE = 12
        const val MODULE_FACE_ID = 13
        const val GET_POPUP_BLOCKING = 14
        const val GET_APPLICATION_MODULE_MAIN_FACE_ID = 15

        const val IMMEDIATE_CANCEL = 16
        const val ACTION_IMMEDIATE_CANCEL = 17
        const val URL_MAPPER = 18
        const val PARKING_MAPPER = 19
        const val PAYMENT_STATE = 20
        const val BARCODE_DATA = 21
        const val PROCESS_ARGUMENTS = 22
        const val SCREENSHOT_ERROR = 23
        const val TOAST_JSON_ERROR = 24


        const val SUGGESTED_OPTIONS_FROM_API_MAPPER = 25
        const val SECTIONS_FROM_API_MAPPER = 26
        const val SECTION_FROM_API_MAPPER = 27
        const val OPTION_FROM_API_MAPPER = 28
    }
}
