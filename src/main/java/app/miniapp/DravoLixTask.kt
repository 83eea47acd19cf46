/*
 * Serves one web-page bridge call per instance, choosing the work in execute by requestType:
 * finish signals passed to DravoLixFragment3 through handleFinishResult, device and screen-inset
 * data returned to the page, document opening, an installed-app check, a microphone permission
 * check, a phone-number pick and a MicrophonePermissionHandler request. Params are read from
 * jsData's JSON text. Replies go back through the JsHandler calls succeed, succeedWithResult,
 * succeedWithParams and fail. The fragment field is the context nearly every branch shares. Some
 * branches do nothing when it is null or of another type, while others dereference it with !! and
 * throw. resolveAction and cookieHeaders serve the kind 7 document flow.
 */
package app.miniapp

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base5.BaseFragment
import bridge.JsHost
import app.bridge2.JSData
import app.callbacks.SwitchedSupplier
import app.compat.PackageInfoHelper
import app.coroutines4.UnitHolder
import app.dispatch3.ActivityTaskScheduler
import app.keys2.ParcelHelpers
import app.network3.ComponentHolder
import app.parcel17.FullScreenModeConfig
import app.payment.request.DeviceInfo
import app.payments.barcode.PhoneNumberPickState
import app.sheet.CameraSupport
import app.document.tasks.DocumentOpener
import app.ui.compose6.ActionRunner
import launcher.openDocument
import app.ui.helpers.beComponent
import app.webview.jshandlers.JsHandler
import app.webview.jshandlers.JsHandlerAction
import app.webview.jshandlers.MicrophonePermissionHandler
import app.document.tasks.CacheDirectory
import app.document.tasks.ComponentHolder as DocumentComponentHolder
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import app.json.JSObject
import app.storage2.TrustedUrlChecker
import app.util.DateFormatter
import factory.ValueSupplier
import cookies.TokenProvider
import document.viewer.FileLink
import document.viewer.OpenDocumentAction
import document.viewer.OpenableSource
import app.zenrador.ResponseMapper
import kotlinx.coroutines.launch
import app.ui.dialog.ViewUtils
import web.miniapp.DravoLixFragment3
import kotlin.text.Charsets
import app.ui.host.MiniAppCookieManager

/**
 * requestType picks the branch in execute. Values 0 to 11 have their own cases, and any other
 * value, negatives included, falls to the MicrophonePermissionHandler branch.
 */
class DravoLixTask(
    host: JsHost?,
    jsData: JSData?,
    @JvmField val fragment: BaseFragment?,
    @JvmField val requestType: Int
) : JsHandler(host, jsData) {

    /**
     * Fixes requestType at 6, the FileLink branch that opens a document through DocumentOpener.
     */
    constructor(
        host: JsHost?,
        jsData: JSData,
        fragment: BaseFragment
    ) : this(host, jsData, fragment, 6)

    /**
     * Same fields as the primary constructor with fragment placed first, so callers can pass the
     * arguments in this order.
     */
    constructor(
        fragment: BaseFragment,
        host: JsHost?,
        jsData: JSData?,
        requestType: Int
    ) : this(host, jsData, fragment, requestType)

    /**
     * Like the constructor above, but jsData comes before host and fragment may be null.
     */
    constructor(
        fragment: BaseFragment?,
        jsData: JSData?,
        host: JsHost?,
        requestType: Int
    ) : this(host, jsData, fragment, requestType)

    /**
     * Fixes requestType at 7, the branch that runs OpenDocumentAction in the fragment's
     * lifecycleScope.
     */
    constructor(
        jsData: JSData?,
        host: JsHost?,
        fragment: BaseFragment
    ) : this(host, jsData, fragment, 7)

    override fun execute() {
        when (requestType) {
            0 -> this.scheduleCallback()
            1 -> this.externalCardOnFinishRequest()
            2 -> this.getDeviceInfo()
            3 -> this.oPayOnFinishRequest()
            4 -> this.webServiceOnFinishRequest()
            5 -> this.docSignOnFinishRequest()
            6 -> {
                // When the params yield no FileLink, safeParse gives null and this branch sends no
                // reply of its own.
                val attachment =
                    safeParse(ActionRunner(this, 22)) as FileLink?
                if (attachment != null) {
                    val cacheDir: CacheDirectory =
                        DocumentComponentHolder.component.cacheDirProvider
                    val scheduler = fragment

                    val filePath = attachment.url
                    val isAttachment = attachment.openInline

                    // openInline is passed as keepLocal, and both extension and cookies are passed
                    // as null.
                    DocumentOpener(cacheDir).openDocument(
                        fragment = scheduler,
                        url = filePath,
                        extension = null, cookies = null,
                        keepLocal = isAttachment
                    )
                    // Success is reported as soon as openDocument returns.
                    this.succeed()
                }
            }

            7 -> {
                // The coroutine is bound to the fragment's lifecycle, so it is cancelled when that
                // lifecycle is destroyed. A null fragment throws here before anything launches.
                // The launched scope itself is handed to OpenDocumentAction.
                fragment!!.lifecycleScope.launch { OpenDocumentAction(this@DravoLixTask, this).execute() }
            }

            8 -> {
                // Any exception in this block, including a null fragment, is caught and turned
                // into fail below. A throw after succeedWithResult also ends in fail.
                val result = runCatching {
                    val mAppConfig: FullScreenModeConfig? = fragment!!.fullScreenModeConfig
                    val mode = mAppConfig?.fullScreenMode
                    // Gives 1-based numbers so the absent case is -1. Ordinal 0 gives 1 (both
                    // bars), ordinal 1 gives 2 (status bar only) and ordinal 2 gives 3 (navigation
                    // bar only). Anything else gives 0 for both.
                    val modeOrdinal = if (mode == null) -1 else mode.ordinal + 1
                    var statusBarHeight: Int
                    var navigationBarHeight: Int

                    if (modeOrdinal == 1) {
                        // cachedPair's first value feeds the status bar and its second the
                        // navigation bar, each converted with dpToPx. A null pair or side gives 0.
                        // For example, a pair of 24 and 48 gives both heights as their pixel
                        // equivalents.
                        statusBarHeight =
                            MiniAppCookieManager.cachedPair?.first?.let { ViewUtils.dpToPx(it) } ?: 0
                        navigationBarHeight =
                            MiniAppCookieManager.cachedPair?.second?.let { ViewUtils.dpToPx(it) } ?: 0
                    } else if (modeOrdinal == 2) {
                        statusBarHeight =
                            MiniAppCookieManager.cachedPair?.first?.let { ViewUtils.dpToPx(it) } ?: 0
                        navigationBarHeight = 0
                    } else {
                        statusBarHeight = 0
                        // Only modeOrdinal 3 reads the navigation value, so -1 and every other
                        // number leave both heights at 0.
                        navigationBarHeight =
                            (if (modeOrdinal == 3) MiniAppCookieManager.cachedPair else null)?.second?.let {
                                ViewUtils.dpToPx(
                                    it
                                )
                            } ?: 0
                    }

                    // Both heights go to the page as strings, not numbers.
                    this.succeedWithResult(
                        JSObject(
                            mapOf(
                                "statusBarHeight" to statusBarHeight.toString(),
                                "navigationBarHeight" to navigationBarHeight.toString(),
                            )
                        )
                    )
                }
                if (result.exceptionOrNull() != null) {
                    this.fail()
                }
            }

            9 -> {
                // appId is the package name looked up below. When the params give none, this
                // branch sends no reply.
                val appId = safeParse(
                    JsHandlerAction(this, 2)
                ) as String?
                if (appId != null) {
                    val isAppInstalled = try {
                        val pm = fragment!!.requireContext().packageManager
                        // API 33 and up go through PackageInfoHelper with its default flags. Older
                        // versions use the int-flag getPackageInfo with 0.
                        if (Build.VERSION.SDK_INT >= 33) {
                            PackageInfoHelper.getPackageInfo(
                                pm,
                                appId,
                                PackageInfoHelper.defaultFlags()
                            )
                        } else {
                            pm.getPackageInfo(appId, 0)
                        }
                        // Reaching here means the lookup threw nothing, so the package was found.
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        // A package that is not found is logged as a plain message, while any
                        // other exception is logged as an error. Both cases report false rather
                        // than a failure.
                        ParcelHelpers.wrapClassOf(this)
                            .onValue("App not found: $appId")
                        false
                    } catch (e: Exception) {
                        ParcelHelpers.wrapClassOf(this)
                            .onError(e)
                        false
                    }
                    // The page always gets a string, true or false, under result.
                    this.succeedWithParams("result" to isAppInstalled.toString())
                }
            }

            10 -> {
                // Проверяем разрешение на запись аудио
                val hasPermission = ContextCompat.checkSelfPermission(
                    fragment!!.requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED

                // This branch only reads the current grant and shows no permission prompt.
                this.succeedWithParams("hasPermission" to hasPermission.toString())
            }

            11 -> {
                // A null fragment makes this branch, like the else branch, do nothing and send no
                // reply.
                fragment?.let {
                    val scheduler = it.actor
                    // The title is null when the actor or its context is null. A non-null actor
                    // must be an ActivityTaskScheduler for the cast to pass.
                    val title = (scheduler as ActivityTaskScheduler?)?.getContextOrNull()?.getString(
                        R.string.profile_phone
                    )
                    val runner = PhoneNumberPickState(
                        scheduler, title, null, FlowStep.WEB_VIEW, false, 52, 1
                    )
                    // feature is set before runPlatformRequest, so the runner already holds this
                    // handler when it starts.
                    runner.feature = this
                    it.runPlatformRequest(runner)
                }
            }

            else -> {
                fragment?.let {
                    val scheduler = it.actor
                    val mDeviceCameraRequest = MicrophonePermissionHandler(
                        scheduler
                    )
                    // The responder is set before the request runs, so the handler already refers
                    // back to this task.
                    mDeviceCameraRequest.permissionResponder = this
                    it.runPlatformRequest(mDeviceCameraRequest)
                }
            }
        }
    }

    /**
     * What the document request (kind 7, OpenDocumentAction) asks to open: the call's params read by
     * ResponseMapper(24), one document under "url" or a list under "data"; [fallback] when they name
     * neither. A params parse failure is reported to the page (safeParse) and also falls back.
     */
    fun resolveAction(fallback: () -> OpenableSource?): OpenableSource? =
        safeParse { ResponseMapper(24).invoke(JSObject(jsData?.jsonParams)) } as OpenableSource? ?: fallback()

    /** The Cookie header a document download at [url] carries: [get]. */
    fun cookieHeaders(url: String): Map<String, String>? = get(url)

    /**
     * Returns a single Cookie header only when the URL passes TrustedUrlChecker and the fragment
     * is a TokenProvider with a non-null token. An untrusted URL gets null even when a token
     * exists, and so does a fragment that is not a TokenProvider.
     */
    fun get(url: String): Map<String, String>? {
        beComponent
        val isTrusted: Boolean = TrustedUrlChecker.isTrusted(url)
        return if (!isTrusted) {
            null
        } else {
            val mHeaderTokenProvider = fragment as? TokenProvider
            val token = mHeaderTokenProvider?.token
            if (token != null) {
                DateFormatter.singletonMap(
                    key = "Cookie",
                    value = token
                )
            } else {
                null
            }
        }
    }

    /**
     * Posts SwitchedSupplier(this, 11) to the fragment's actor. With a null fragment or actor
     * nothing is posted and no reply is sent here.
     */
    private fun scheduleCallback() {
        fragment?.let {
            val scheduler = it.actor
            if (scheduler != null) {
                (scheduler as ActivityTaskScheduler).postTask(SwitchedSupplier(this, 11))
            }
        }
    }

    /**
     * Builds a DeviceInfo from the app component, the front-camera check, the app_id resource and
     * UnitHolder values, then replies with its getState result.
     */
    private fun getDeviceInfo() {
        val holder = ComponentHolder.getComponent()
        // Chosen: each DeviceInfo slot takes the same-named platform or unit value, as the older
        // PersonalDataChangeFragment.getAppInfo fills AppInfo; the locals keep the first commit's names.
        val appVersion = holder.platformVersion
        val platformVersion = holder.appVersion
        // fragment must be non-null here. The !! also smart-casts it for the next line, where a
        // null context gives a null appId.
        val internalCameraAvailable = CameraSupport.hasFrontCamera(fragment!!.context)
        val appId = fragment.context?.resources?.getInteger(R.integer.app_id)
        val deviceId = holder.deviceBrand
        val verificationVersion: String? = holder.deviceModel
        val testClientId = holder.deviceId
        val userAgent = holder.installId

        // Each unit value is a function invoked now and cast to String, so a null or non-String
        // result throws.
        val oSVersion = (UnitHolder.getUnit().authType as () -> Any?).invoke() as String
        val oSName = UnitHolder.getUnit().phoneCallState.invoke() as String
        val hostID = UnitHolder.getUnit().locale.invoke() as String

        this.succeedWithResult(
            DeviceInfo(
                appVersion, platformVersion, internalCameraAvailable,
                appId, deviceId, verificationVersion, testClientId, userAgent,
                oSVersion, oSName, hostID
            ).getState()
        )
    }

    private fun webServiceOnFinishRequest() {
        // With no params there is no log, no handover and no reply.
        val params = jsData?.jsonParams ?: return
        // Size is counted in UTF-8 bytes, not characters, and logged through a lazy supplier.
        val bytes = params.toByteArray(Charsets.UTF_8)
        ParcelHelpers.wrapClassOf(
            this
        ).onLazyValue(ValueSupplier(bytes.size, 6) as () -> String)

        // Larger payloads are not handed over to the fragment
        val maxBytes = 512000
        // The limit is strict: 511999 bytes pass and 512000 do not. For example, 300000 Cyrillic
        // characters take 600000 bytes and are dropped. This method never calls succeed or fail,
        // so oversized payloads get no reply.
        if (bytes.size < maxBytes) {
            (fragment as? DravoLixFragment3)?.let {
                // The params string itself, not the bytes, goes under the result key, tagged with
                // this method's request key.
                it.handleFinishResult(
                    bundleOf(
                        "DravoLixFragment3#requestKeyOnFinish" to "DravoLixFragment3#webServiceOnFinishRequest",
                        "WebServicesRequest#resultKey" to jsData?.jsonParams
                    )
                )
            }
        }
    }

    /**
     * Only a DravoLixFragment3 gets the finish signal. Any other fragment, or null, is ignored
     * without a reply.
     */
    private fun externalCardOnFinishRequest() {
        (fragment as? DravoLixFragment3)?.let {
            it.handleFinishResult(
                bundleOf(
                    "DravoLixFragment3#requestKeyOnFinish" to "DravoLixFragment3#externalCardOnFinishRequest"
                )
            )
        }
    }

    /**
     * Same as externalCardOnFinishRequest, with its own request key and no payload.
     */
    private fun oPayOnFinishRequest() {
        (fragment as? DravoLixFragment3)?.let {
            it.handleFinishResult(
                bundleOf(
                    "DravoLixFragment3#requestKeyOnFinish" to "DravoLixFragment3#oPayOnFinishRequest"
                )
            )
        }
    }

    private fun docSignOnFinishRequest() {
        // A null fragment also fails here, because null is not a DravoLixFragment3.
        fragment.let {
            if (it !is DravoLixFragment3) {
                fail()
                return
            }
            // When jsData or its params are null, the bundle carries a null result value.
            it.handleFinishResult(
                bundleOf(
                    "DravoLixFragment3#requestKeyOnFinish" to "DravoLixFragment3#docSignOnFinishRequest",
                    "kz.garroro.doc_sign_service.DocSignRequest#ResultKey" to jsData?.jsonParams
                )
            )
        }
    }
}
