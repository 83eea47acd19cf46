/*
 * Routes the app's analytics events and user properties to Firebase Analytics, Crashlytics,
 * Amplitude and UserX from one singleton. init must run first: it stores the Firebase Analytics
 * instance and seeds device, region, user-type, locale, font-scale and night-mode properties. The
 * nested objects map each screen or action to a fixed event name plus extra parameters. All of
 * them end in the private sendEvent, which turns AnalyticsData into a Bundle, trims each value,
 * and sends it to Firebase only. Property setters write to Firebase and Amplitude, and the
 * Crashlytics and UserX calls sit in init and the user-id methods.
 */
package kz.garroro.mobile.common

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kz.garroro.mobile.BuildConfig
import kz.garroro.mobile.common.amplitude.AmplitudeManager
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.MetaInfo
import kz.garroro.mobile.core.user.UserPreferences
import pro.userx.UserX
import java.util.Locale

/**
 * A Kotlin object, so there is one shared instance per process. The lateinit analytics field is
 * its only mutable state, and it is set by init.
 */
object Analytics {

    private const val PAGE_VIEW_EVENT = "pageview"
    private const val BARCODE_SCAN_EVENT = "barcodeScan"
    private const val QR_SCAN_EVENT = "qrcodeScan"
    private const val SIDE_MENU_EVENT = "sideMenu"
    private const val ERROR_EVENT = "Error"
    private const val PIN_CODE_CHANGE = "pinCodeChange"
    private const val PIN_CODE_CHANGE_ERROR = "pinCodeChangeError"
    private const val QR_SCAN_TRANSFERS = "scanTransfers"
    private const val CARD_SCAN = "cardScan"
    private const val LOGOUT_EVENT = "logout"
    private const val USER_CATEGORY = "user_category"
    private const val SETTINGS_CLICK = "settings_click"
    private const val SETTINGS_ERROR = "settings_error"
    private const val CAMERA_ACCESS_ENABLED = "camera_access_enabled"

    /**
     * Fetched on every access rather than cached, so Crashlytics calls work even before init has
     * run.
     */
    private val crashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()
    /**
     * Any direct use before init, such as in setRegion or setUserId, throws
     * UninitializedPropertyAccessException. Only the private sendEvent catches that.
     */
    private lateinit var analytics: FirebaseAnalytics

    /**
     * The order inside matters: analytics is assigned first because every later property call goes
     * through it.
     */
    fun init(context: Context, meta: MetaInfo) {
        analytics = FirebaseAnalytics.getInstance(context)

        // configure Crashlytics collection from the build config
        crashlytics.setCrashlyticsCollectionEnabled(BuildConfig.ENABLE_CRASHLYTICS)

        setUserPropertyToFirebase("deviceId", meta.deviceId)
        setUserPropertyToFirebase("installId", meta.installId)
        // The region name is passed through even when null, since setRegion has no null check. The
        // nested settings may be missing.
        setRegion(AppPreferences.paymentRegion?.name?.local)
        setCrashlyticsUserProperty("deviceId", meta.deviceId)
        setCrashlyticsUserProperty("installId", meta.installId)
        setUserType()
        setAppLocale()
        // apply runs only when resources and configuration are both non-null. A font scale of
        // 1.15f becomes the string "1.15" for both Firebase and Crashlytics.
        context.resources?.configuration?.fontScale?.apply {
            setUserPropertyToFirebase("fontScale", this.toString())
            setCrashlyticsUserProperty("fontScale", this.toString())
        }

        // UserX is set up only when the remote flag allows it. Its web-view options are applied
        // just after its init.
        if (RemoteConfig.isUserXEnabled()) {
            UserX.init("<USERX_APP_KEY>")
            UserX.hideWebViewIfLoadingState(true)
            UserX.setWebViewScrollRenderingEnabled(false)
        }
        setNightModeUserProperty(context)
    }

    /**
     * runCatching discards any exception from logEvent. A failed or too-early event is dropped
     * silently instead of crashing the caller.
     */
    private fun sendEvent(event: String, bundle: Bundle? = null) {
        runCatching { analytics.logEvent(event, bundle) }
    }

    /**
     * Null or empty data yields a null bundle, so the event is still logged, just with no
     * parameters.
     */
    private fun sendEvent(event: String, data: AnalyticsData?) {
        val bundle = data?.takeUnless { it.isEmpty() }?.run {
            Bundle().apply {
                // Every value is cut to its first 100 characters, and a null value is stored as a
                // null string under its key.
                forEach { putString(it.key, it.value?.take(100)) }
            }
        }
        sendEvent(event, bundle)
    }

    private fun sendPageView(data: AnalyticsData) {
        sendEvent(PAGE_VIEW_EVENT, data)
    }

    private fun sendScanCard(data: AnalyticsData) {
        sendEvent(CARD_SCAN, data)
    }

    /**
     * Public entry for typed events. The event's name and parameter map pass through the same
     * trimming path as the nested helpers.
     */
    fun sendEvent(event: AnalyticsEvent) {
        sendEvent(event.name, AnalyticsData(event.parameters))
    }

    /**
     * Unlike the other setters, this forwards city to Firebase and Amplitude even when it is null.
     * In Firebase, a null value clears the "city" property.
     */
    fun setRegion(city: String?) {
        analytics.setUserProperty("city", city)
        AmplitudeManager.setUserProperty("region", city)
    }

    /**
     * Writes the same key to both Firebase and Amplitude. Each target skips a null value on its
     * own.
     */
    fun setUserProperty(key: String, value: String?) {
        setUserPropertyToFirebase(key, value)
        setUserPropertyToAmplitude(key, value)
    }

    private fun setUserPropertyToAmplitude(key: String, value: String?) {
        value?.let {
            AmplitudeManager.setUserProperty(key, it)
        }
    }

    /**
     * Null values are skipped, and longer values are cut to 36 characters: a 40-character value
     * keeps only its first 36.
     */
    fun setUserPropertyToFirebase(key: String, value: String?) {
        value?.let {
            analytics.setUserProperty(key, it.take(36))
        }
    }

    /**
     * Array values go only to Amplitude, and an empty array sends nothing.
     */
    fun setUserProperty(key: String, value: Array<String>) {
        value.takeIf { it.isNotEmpty() }?.let {
            AmplitudeManager.setUserProperty(key, it)
        }
    }

    private fun setCrashlyticsUserProperty(key: String, value: String?) {
        value?.let {
            crashlytics.setCustomKey(key, it)
        }
    }

    fun setAuthMethod(authMethod: AnalyticsAuthMethod) {
        setUserProperty("auth_method", authMethod.alias)
    }

    /**
     * Reads the stored user type and sends its enum name to both Firebase and Amplitude under
     * "user_category".
     */
    fun setUserType() {
        setUserProperty(USER_CATEGORY, UserPreferences.getUserType().name)
    }

    /**
     * The boolean is sent as the literal string "true" or "false", as in the two setters below.
     */
    fun setCameraAccessEnabled(value: Boolean) {
        setUserProperty(CAMERA_ACCESS_ENABLED, if (value) "true" else "false")
    }

    fun setPushEnabled(value: Boolean) {
        setUserProperty("push_enabled", if (value) "true" else "false")
    }

    fun setLocationAccessEnabled(value: Boolean) {
        setUserProperty("location_access_enabled", if (value) "true" else "false")
    }

    fun setAppLocale() {
        // The locale value is lowercased with the device default locale before being stored as
        // "selected_language".
        val value = LocaleManager.locale.value.lowercase(Locale.getDefault())
        setUserProperty("selected_language", value)
    }

    /**
     * Masking uiMode keeps only the night bits. YES and NO map to their names, and a missing
     * configuration or any other bit value maps to UNSPECIFIED.
     */
    private fun setNightModeUserProperty(context: Context) {
        try {
            when (context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                null -> setUserPropertyToFirebase("night_mode",  "UNSPECIFIED")
                Configuration.UI_MODE_NIGHT_YES -> setUserPropertyToFirebase("night_mode",  "YES")
                Configuration.UI_MODE_NIGHT_NO -> setUserPropertyToFirebase("night_mode",  "NO")
                else -> setUserPropertyToFirebase("night_mode",  "UNSPECIFIED")
            }
        } catch (ex: Exception) {
            // A failure here is only logged, so init still finishes.
            Log(this).error(ex)
        }
    }

    /**
     * Sets the same id on four services: Firebase, Crashlytics, Amplitude and UserX.
     */
    fun setUserId(userId: String) {
        analytics.setUserId(userId)
        crashlytics.setUserId(userId)
        AmplitudeManager.setUserId(userId)
        UserX.setUserId(userId)
    }

    /**
     * Replaces the id with the literal "unknown" on Firebase, Crashlytics and Amplitude; UserX is
     * not called here.
     */
    fun removeUserId() {
        analytics.setUserId("unknown")
        crashlytics.setUserId("unknown")
        AmplitudeManager.setUserId("unknown")
    }

    /**
     * The id is reset before resetAnalyticsData, which clears Firebase's stored analytics data on
     * the device.
     */
    fun clear() {
        removeUserId()
        analytics.resetAnalyticsData()
    }

    object WebView {
        @JvmStatic
        fun send(url: String, webPageName: String?, status: String? = null) {
            // Sent as a page view with type "Webview". Null page names or statuses end up as null
            // bundle values.
            val data = AnalyticsData("type" to "Webview", "WebviewModule" to webPageName, "url" to url, "status" to status)
            sendPageView(data)
        }
    }

    object Messenger {
        fun send() {
            sendPageView(AnalyticsData("type" to "GarroroMessenger"))
        }
    }

    object ProfileImage {
        object Changed {
            fun send() {
                sendPageView(AnalyticsData("type" to "Settings", "settingsStep" to "AvatarChanged"))
            }
        }

        object Set {
            fun send() {
                sendPageView(AnalyticsData("type" to "Settings", "settingsStep" to "AvatarSet"))
            }
        }

        object Removed {
            fun send() {
                sendPageView(AnalyticsData("type" to "Settings", "settingsStep" to "AvatarRemoved"))
            }
        }
    }

    /**
     * Scan events here share one event name, while Error goes to the shared "Error" event that the
     * QR and card failure helpers also use.
     */
    object Barcode {
        object CameraRequestPermission {
            fun send(data: AnalyticsData) {
                sendEvent(
                    BARCODE_SCAN_EVENT,
                    data.addAll("action" to "alert", "type" to "camera-access-request")
                )
            }
        }

        object CustomCameraRequestPermission {
            fun send(data: AnalyticsData) {
                sendEvent(
                    BARCODE_SCAN_EVENT,
                    data.addAll("action" to "customAlert", "type" to "camera-access-request")
                )
            }
        }

        object Scan {
            fun send(data: AnalyticsData) {
                sendEvent(BARCODE_SCAN_EVENT, data)
            }
        }

        object Error {
            fun send(data: AnalyticsData) {
                sendEvent(ERROR_EVENT, data)
            }
        }

    }

    /**
     * Every step is logged under "pinCodeChange" with a different "step" value. Error uses its own
     * event name.
     */
    object PinCodeChange {
        object NewPin {
            fun send(data: AnalyticsData) {
                sendEvent(PIN_CODE_CHANGE, data.addAll("step" to "newPin"))
            }
        }

        object NewPinConfirmation {
            fun send(data: AnalyticsData) {
                sendEvent(PIN_CODE_CHANGE, data.addAll("step" to "newPinConfirmation"))
            }
        }

        object Reject {
            fun send(data: AnalyticsData, rejectReason: String) {
                sendEvent(
                    PIN_CODE_CHANGE,
                    data.addAll("step" to "Reject", "rejectReason" to rejectReason)
                )
            }
        }

        object Success {
            fun send(data: AnalyticsData) {
                sendEvent(PIN_CODE_CHANGE, data.addAll("step" to "Success"))
            }
        }

        object Error {
            /**
             * The step is always reported as "newPinConfirmation", whichever step failed, and
             * errorMessage may be null.
             */
            fun send(data: AnalyticsData, errorMessage: String? = null) {
                sendEvent(
                    PIN_CODE_CHANGE_ERROR,
                    data.addAll("step" to "newPinConfirmation", "errorMessage" to errorMessage)
                )
            }
        }

    }

    object Qr {
        object Scan {
            fun send(data: AnalyticsData) {
                // Every QR scan from this helper is tagged as started from transfers.
                sendEvent(QR_SCAN_EVENT, data.addAll("startedFrom" to StartedFrom.TRANSFERS.alias))
            }

            object Viewed {
                fun send() {
                    sendPageView(
                        AnalyticsData(
                            "type" to QR_SCAN_TRANSFERS,
                            "startedFrom" to StartedFrom.TRANSFERS.alias
                        )
                    )
                }
            }

            object Error {
                fun send(data: AnalyticsData) {
                    sendEvent(ERROR_EVENT, data)
                }
            }

            object CameraRequestPermission {
                fun send(data: AnalyticsData) {
                    sendEvent(
                        QR_SCAN_EVENT,
                        data.addAll("action" to "alert", "type" to "camera-access-request")
                    )
                }
            }

            object CustomCameraRequestPermission {
                fun send(data: AnalyticsData) {
                    sendEvent(
                        QR_SCAN_EVENT,
                        data.addAll("action" to "customAlert", "type" to "camera-access-request")
                    )
                }
            }
        }
    }

    /**
     * Menu opens and clicks share the "sideMenu" event and are told apart by the "action" value.
     */
    object SideMenu {
        object MenuOpened {
            fun send(tab: String) {
                sendEvent(SIDE_MENU_EVENT, AnalyticsData("tab" to tab, "action" to "opened"))
            }
        }

        object MenuItemClicked {
            fun send(tab: String, item: String) {
                sendEvent(
                    SIDE_MENU_EVENT,
                    AnalyticsData("tab" to tab, "item" to item, "action" to "clicked")
                )
            }
        }

        object ChangePhoneNumber {

            /**
             * Logged as a "settings_click" event even though it is nested under SideMenu.
             */
            fun send() {
                sendEvent(SETTINGS_CLICK, AnalyticsData("item" to "change_phone_number"))
            }

            object Error {
                fun send(errorMessage: String) {
                    sendEvent(
                        SETTINGS_ERROR,
                        AnalyticsData("item" to "change_phone_number", "errorMessage" to errorMessage)
                    )
                }
            }
        }
    }

    object Logout {
        fun send() {
            // Calls the Bundle overload with its default null, so logout carries no parameters.
            sendEvent(LOGOUT_EVENT)
        }
    }

    /**
     * Steps that succeed or are chosen go to "cardScan" with an action and type. Camera and NFC
     * failures go to the shared "Error" event with only a type.
     */
    object CardScan {
        fun send(data: AnalyticsData) {
            sendScanCard(data.addAll("action" to "click"))
        }

        object CameraRequestPermission {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "alert", "type" to "camera-access-request"))
            }
        }

        object CustomCameraRequestPermission {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "customAlert", "type" to "camera-access-request"))
            }
        }

        object CameraStarted {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "select", "type" to "camera"))
            }
        }

        object CameraSucceed {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "success", "type" to "camera"))
            }
        }

        object CameraFailed {
            fun send(data: AnalyticsData) {
                sendEvent(ERROR_EVENT, data.addAll("type" to "camera"))
            }
        }

        object NfcStarted {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "select", "type" to "nfc"))
            }
        }

        object NfcSucceed {
            fun send(data: AnalyticsData) {
                sendScanCard(data.addAll("action" to "success", "type" to "nfc"))
            }
        }

        object NfcFailed {
            fun send(data: AnalyticsData) {
                sendEvent(ERROR_EVENT, data.addAll("type" to "nfc"))
            }
        }
    }

    /**
     * alias is the string that is actually sent, and some aliases differ from the constant name:
     * NEW_CATEGORIES sends "new-services" and SIDEMENU sends "side_menu".
     */
    enum class StartedFrom(val alias: String) {
        CATEGORIES("categories"),
        EXTERNAL_LINK("external-link"),
        FAKE_SUBSCRIPTIONS("fake-subscriptions"),
        HISTORY("history"),
        MAIN("main"),
        MESSENGER("garroro-messenger"),
        NEW_CATEGORIES("new-services"),
        QR("qr"),
        QUICK_PAYMENT("quick-payment"),
        SEARCH("search"),
        SIDEMENU("side_menu"),
        SUBSCRIPTIONS("subscriptions"),
        TRANSFERS("transfers");

        companion object {

            /**
             * Order matters: a URL containing "garroro-messenger" maps to MESSENGER even if it also
             * contains "qr"; since the check is a plain substring match, any URL with "qr"
             * anywhere maps to QR, and anything else gives null.
             */
            fun getFromUrl(url: String): StartedFrom? {
                return when {
                    url.contains("garroro-messenger") -> MESSENGER
                    url.contains(QR.alias) -> QR
                    else -> null
                }
            }

        }
    }

}
