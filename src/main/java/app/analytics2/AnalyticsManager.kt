/*
 * Reports device, settings and user attributes to several analytics sinks: Firebase user
 * properties, the identity object, Amplitude, AWS attribute sets and a key-value store reached
 * through the logger repository. `initialize` must run first, because it assigns the lateinit
 * trackers that every setter dereferences. It also starts background jobs that consume the remote
 * analytics config flow. `setUserProperty` is the common fan-out: it writes a value to each sink
 * in turn and skips sinks that cannot take null or empty input. `resetUserId` and
 * `AnalyticsResetJob` undo the user-level state afterwards.
 */
package app.analytics2

import android.content.res.Configuration
import app.analytics13.AwsAnalytics
import app.appsettings.updater.AppConfigManager
import app.analytics19.WelvoLinManager
import app.analytics19.storeValue
import app.startup3.AppBootstrap
import app.core2.ListenerHolder
import app.core2.PasswordInputState
import app.user.session.UserStorage
import app.deeplink.ConfigFlowJob
import app.deeplink.SizeConstants
import app.json.JsonUtils.wrapJson
import app.logging.wrapClassOf
import accessibility.isScreenReaderOn
import app.bootstrap2.AppBootstrap as ConversionListener
import app.multirole.AnalyticsConfig
import app.prefs.CachedValue
import advertising.AdvertisingStartLambda
import cardscan.NfcHelper
import delegates.AmplitudeManager
import analytics9.AuthMethod
import app.platform2.PlatformInfo
import kotlinx.coroutines.launch
import kz.garroro.mobile.GarroroKzApp
import java.util.concurrent.ConcurrentHashMap

/**
 * Responsible for analytics data reporting and tracking.
 */
class AnalyticsManager(
    val awsManager: AwsAnalytics,
    val remoteConfig: AppConfigManager,
    val welvoLinManager: WelvoLinManager
) {

    /**
     * Assigned at the end of `initialize`; `AnalyticsResetJob` detaches its target and sets this
     * back to null.
     */
    var configRequest: AnalyticsConfig? = null

    /**
     * Calling a setter or `resetUserId` before `initialize` throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker
    lateinit var amplitudeManager: AmplitudeManager
    val userIdentity = AppBootstrap()

    fun initialize(
        context: GarroroKzApp,
        meta: PlatformInfo,
        locale: String,
        region: String,
        userType: String,
        isPhotoLoaded: Boolean
    ) {
        val installId = meta.installId
        val deviceId = meta.deviceId
        // Both trackers are assigned before any property is set, since the setters below read
        // them.
        amplitudeManager = AmplitudeManager(context, deviceId, installId)
        analytics = AnalyticsTracker(context)

        val analyticsConfigId = "analyticsConf"
        val analyticsConfig = remoteConfig.getMiniAppConfig(analyticsConfigId)
        val configRequest = remoteConfig.getOrCreateFlow(analyticsConfigId)
        val analyticsConf = AnalyticsConfig(25, false)
        val listenerHolder = ListenerHolder(8).also { analyticsConf.target = it }

        // Null when the remote config is missing or has no "appsflyer" object; AppsFlyer is then
        // never initialized.
        val appsFlyerToken = analyticsConfig?.let { config ->
            (wrapJson(config).getObjectOpt("appsflyer", SizeConstants.defaultSize) as SizeConstants?)
        }
        if (appsFlyerToken != null) {
            val userStorage = UserStorage(2).also { listenerHolder.userStorage = it }
            userStorage.appsFlyerLib.value.init("YOUR_APPSFLYER_DEV_KEY", ConversionListener(), context)
        }

        // Runs on the holder's own scope, so `initialize` returns without waiting for the config
        // flow.
        listenerHolder.scope.launch(block = ConfigFlowJob(configRequest, listenerHolder, context))

        // The qualifier is needed because the local `configRequest` flow shadows this property;
        // the published value is `analyticsConf`, whose target is the holder.
        this@AnalyticsManager.configRequest = analyticsConf

        setFirebaseProperty("deviceId", deviceId)
        setFirebaseProperty("installId", installId)

        setUserIdentityProperty("deviceId", deviceId)
        setUserIdentityProperty("installId", installId)

        setUserProperty("user_category", userType)
        setUserProperty("selected_language", locale)

        // A scale of 1.3f becomes "1.3" and goes to five sinks: Firebase, identity, AWS, Amplitude
        // and the key-value store.
        val fontScale = context.resources?.configuration?.fontScale?.toString()
        if (fontScale != null) {
            setFirebaseProperty("font_size", fontScale)

            setUserIdentityProperty("font_size", fontScale)

            setSetProperty("font_size", setOf(fontScale))

            amplitudeManager.setUserProperty("font_size", fontScale)

            logKbProperty("font_size", fontScale)
        }

        try {
            val uiMode = context.resources?.configuration?.uiMode
            // Only Firebase gets night_mode. With uiMode 0x21, masking by 0x30 gives 0x20,
            // UI_MODE_NIGHT_YES, so "YES" is sent.
            if (uiMode == null) {
                setFirebaseProperty("night_mode", "UNSPECIFIED")
            } else if ((uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                setFirebaseProperty("night_mode", "YES")
            } else if ((uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                setFirebaseProperty("night_mode", "NO")
            } else {
                setFirebaseProperty("night_mode", "UNSPECIFIED")
            }
        } catch (e: Exception) {
            // The error is reported and setup continues, leaving night_mode unset.
            wrapClassOf().onError(e)
        }

        // The preference value is cached on first read
        val appPreferenceCache = ConcurrentHashMap<String, CachedValue>()
        val appPreferences = context.getSharedPreferences("kz.garroro.mobile.app", 0)
        // When the key is absent from preferences, the stored default false is used.
        if (appPreferenceCache["ScreenshotAllowed"] == null) {
            appPreferenceCache["ScreenshotAllowed"] =
                CachedValue(appPreferences.getBoolean("ScreenshotAllowed", false))
        }
        val isScreenshotAllowed = (
            appPreferenceCache["ScreenshotAllowed"]?.value as? Boolean
        ) ?: false
        setUserProperty("screenshot_enabled", isScreenshotAllowed.toString())

        val isScreenReaderEnabled = isScreenReaderOn(context).toString()
        setUserProperty(
            "screen_reader_enabled",
            isScreenReaderEnabled
        )
        // This sends the same value to AWS again; `setUserProperty` has already passed it through
        // `setSetProperty`.
        awsManager.setUserProperties(
            "screen_reader_enabled",
            setOf(isScreenReaderEnabled)
        )

        setUserProperty("has_avatar", isPhotoLoaded.toString())

        val userPreferenceCache = ConcurrentHashMap<String, CachedValue>()
        val userPreferences = context.getSharedPreferences("kz.garroro.mobile.user", 0)
        if (userPreferenceCache["BalanceHidden"] == null) {
            userPreferenceCache["BalanceHidden"] =
                CachedValue(userPreferences.getBoolean("BalanceHidden", false))
        }
        // Anything that is not a Boolean true counts as not hidden.
        val isBalanceHidden = (
            userPreferenceCache["BalanceHidden"]?.value as? Boolean
        ) == true
        setUserProperty("account_balance_hidden", isBalanceHidden.toString())

        try {
            // If the NFC check throws, has_nfc is simply not sent and initialization goes on.
            val hasNfc = NfcHelper.isNfcAvailable(context)
            setUserProperty("has_nfc", hasNfc.toString())
        } catch (e: Exception) {
            wrapClassOf().onError(e)
        }

        PasswordInputState(2).also {
            // This job reads the same "analyticsConf" flow and runs on the `PasswordInputState`
            // scope, apart from the AppsFlyer job.
            val fbTracking = AdvertisingStartLambda(
                remoteConfig.getOrCreateFlow(analyticsConfigId),
                it,
                context,
                Address(this, 0)
            )
            it.scope.launch(block = fbTracking)
        }
    }

    /**
     * Firebase, identity and Amplitude get the user id "unknown", and the store's apiKey gets the
     * same value.
     */
    fun resetUserId() {
        analytics.firebaseAnalytics.setUserId("unknown")
        userIdentity.setUserId("unknown")
        amplitudeManager.setUserId("unknown")
        welvoLinManager.logger.repository.apiKey = "unknown"
    }

    fun setAuthMethod(authMethod: AuthMethod) {
        setUserProperty(
            "auth_method",
            authMethod.value
        )
    }

    fun setSetProperty(key: String, value: Set<String>) {
        // AWS never receives an empty attribute set, so a null from `setUserProperty` leaves AWS
        // untouched.
        if (value.isNotEmpty()) {
            awsManager.setUserProperties(key, value)
        }
    }

    /**
     * A list-valued user attribute for AWS, the one sink that takes several values (the payments
     * region store sends "pay_city" after the Firebase and Amplitude properties).
     */
    fun dispatch(key: String, values: List<String?>) {
        // For example, ["a", null, "a"] becomes {"a"}. An all-null list becomes an empty set, so
        // nothing is sent.
        setSetProperty(key, values.filterNotNull().toSet())
    }

    fun setCameraAccessEnabled(hasAccess: Boolean) {
        setUserProperty(
            "camera_access_enabled",
            if (hasAccess) {
                "true"
            } else {
                "false"
            }
        )
    }

    /**
     * A null value is dropped rather than stored.
     */
    private fun setUserIdentityProperty(key: String, value: String?) {
        if (value != null) {
            userIdentity.setCustomKey(key, value)
        }
    }

    /**
     * A null value reaches only the key-value store, as "unknown". Firebase, Amplitude and AWS
     * skip it.
     */
    fun setUserProperty(key: String, value: String?) {
        setFirebaseProperty(key, value)
        if (value != null) {
            amplitudeManager.setUserProperty(key, value)
        }
        val set = if (value != null) {
            setOf(value)
        } else {
            emptySet()
        }
        setSetProperty(key, set)
        logKbProperty(key, value ?: "unknown")
    }

    private fun logKbProperty(name: String, value: String) {
        val logger = welvoLinManager.logger
        logger.repository.apply {
            // The write is launched on the repository scope, so it may finish after this method
            // returns.
            scope.launch { storeValue(name, value) }
        }
    }

    fun setFirebaseProperty(key: String, value: String?) {
        if (value != null) {
            // Values longer than 36 characters are truncated
            analytics.firebaseAnalytics.setUserProperty(
                key,
                value.run {
                    // A 40-character value keeps its first 36 characters. The length is counted in
                    // UTF-16 units.
                    if (length > 36) substring(0, 36) else this
                },
            )
        }
    }
}
