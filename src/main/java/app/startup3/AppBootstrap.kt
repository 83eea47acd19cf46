/*
 * Gathers app-level helpers around one open class. Its static helpers reach the crash reporter,
 * build a transfer-history search request, configure a photo picker fragment and map strings to
 * enum values. Instance methods parse crash-reporter settings JSON into CachedSettings, pick a
 * config holder by level and run a one-time load guarded by LoaderLock. State is shared through
 * static fields on AnimatedTransition, PhotoPickerDialogFragment and LoaderLock. Firebase's
 * default app must be initialized before the no-argument constructor, setUserId or setCustomKey
 * runs, because each goes through getCrashlytics.
 */
package app.startup3

import accounts.AccountState
import reporting.ReporterHolder
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.GestureDetector
import android.view.ViewConfiguration
import app.common.TextUtils2
import app.di4.ComponentHolder
import com.google.firebase.FirebaseApp
import app.auth6.UserRoleType
import app.deferred2.AsyncOperation
import app.holder2.PayloadHolder
import app.json.JSObject
import app.net.headers.HttpClient2
import app.transfers.environment.TransfersEnvironmentImpl
import com.bumptech.glide.manager.n_2
import scopes.BeanScope
import entrance.NetworkHelper
import helpers.AnimatedTransition
import settings.CachedSettings
import settings.SettingsParser
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import org.json.JSONObject
import loading.AccountType
import photopicker.PhotoPickerDialogFragment
import app.async.mapResult
import locks.LoaderLock
import spans.SpannedText
import ui.gesture.ViewGestureListener
import session.SessionConfig
import features.FeatureFlags
import config.AppConfigHolder
import config.AppLogger
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda
import httpapi.HttpRequest2
import app.di4.ComponentHolder as Components
import java.io.IOException

/**
 * The kind value picked what the Firebase create (now FirebaseRegistrarFactory) builds; zero and one come
 * from the secondary constructors.
 */
open class AppBootstrap(val kind: Int) : n_2, SettingsParser, AccountType {

    /**
     * Instances built from a context get kind 1.
     */
    constructor(context: Context, listener: AccountState) : this(1) {
        ViewConfiguration.get(context).scaledTouchSlop
        GestureDetector(context, ViewGestureListener(this, 1))
    }

    // Turns crash report collection on and keeps the pending collection task in step with it.
    constructor() : this(0) {
        // getCrashlytics throws if Firebase's default app or the reporter component is missing, so
        // this constructor gives kind 0 only once Firebase is set up.
        val crashlytics = getCrashlytics()
        // The reporter's own switch: it sets the override, writes it to preferences so the
        // enabled choice outlives this process, and settles the pending collection task.
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    companion object {
        @JvmStatic
        fun sharedFloatBuffer(): FloatArray {
            // The first call allocates the 91-float array and stores it on AnimatedTransition;
            // later calls return that same array, so every caller reads and writes one shared
            // buffer.
            var t0Instance = AnimatedTransition.floatBuffer
            if (t0Instance == null) {
                t0Instance = FloatArray(91)
                AnimatedTransition.floatBuffer = t0Instance
            }
            return t0Instance
        }

        @JvmStatic
        fun searchTransferHistory(page: Int, query: String): AsyncOperation<Any?> {
            val component = Components.get()
            // Both casts throw ClassCastException if transfersEnvironment is any other
            // implementation; the URL is the service URL with the endpoint's path appended.
            val endpoint = (Components.get().transfersEnvironment as TransfersEnvironmentImpl).getPathProvider()
                .find("Transfer History Search URL")
            val url = TextUtils2.builderOf((Components.get().transfersEnvironment as TransfersEnvironmentImpl).serviceUrl)
                .append(endpoint.url).toString()
            val payload = PayloadHolder()
            val body = JSObject(null as String?)
            // The body carries the page index and search text; both date bounds are passed as null
            // with the same timestamp pattern.
            body.putInt(page, "pageIndex")
            body.putString("searchText", query)
            body.putDate("from", null, "yyyy-MM-dd'T'HH:mm:ss")
            body.putDate("to", null, "yyyy-MM-dd'T'HH:mm:ss")
            payload.primary = body
            payload.setUrl(url)
            val headers = endpoint.headers
            // Chosen as in AppHelpers.launchTransfer: buildRequest takes the endpoint's Map and List.
            val request: HttpRequest2 = payload.buildRequest(headers, endpoint.kspHeaders)
            // The returned operation yields the response as mapped by HistorySearchLambda, not the
            // raw response.
            return (component.httpClient as HttpClient2).executeAsync<Any?>(request, null).mapResult(
                HistorySearchLambda(11)
            )
        }

        @JvmStatic
        fun newPhotoPicker(
            tabSelectionId: Int,
            imagesCount: Int = 1,
            withCamera: Boolean = false,
            arrayOfString: Array<String>?,
            videoMaxDuration: Int,
            videoMinDuration: Int
        ): PhotoPickerDialogFragment {
            // pickerRequestType is static and changes only for counts above 1, so a call with 1
            // leaves whatever an earlier multi-image call stored there.
            if (imagesCount > 1) {
                PhotoPickerDialogFragment.pickerRequestType = imagesCount
            }

            val dialogFragment = PhotoPickerDialogFragment()
            val args = Bundle()
            // Each key is the fragment's qualified class name, then '#', then the argument name;
            // geolocation is always off with no URL.
            args.putInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#imagesCount", imagesCount)
            args.putInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#navContainerId", tabSelectionId)

            args.putBoolean("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#argCustomCamera", withCamera)
            args.putStringArray(
                "kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#pickerFileTypes",
                arrayOfString
            )
            args.putInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#argVideoMaxDuration", videoMaxDuration)
            args.putInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#argVideoMinDuration", videoMinDuration)
            args.putBoolean("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#isGeolocationEnabled", false)
            args.putString("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#geolocationUrl", null)
            dialogFragment.arguments = args

            return dialogFragment
        }

        @JvmStatic
        fun flowStepOf(value: String): FlowStep? {
            // Matching is exact and case-sensitive: "Payments" gives null, not PAYMENTS.
            return when (value) {
                "payments" -> FlowStep.PAYMENTS
                "webView" -> FlowStep.WEB_VIEW
                "transfers" -> FlowStep.TRANSFERS
                else -> null
            }
        }

        /** flowStepOf under the name the contact pick requests restore their saved process with. */
        @JvmStatic
        fun parseSection(value: String): FlowStep? = flowStepOf(value)

        @JvmStatic
        fun roleOf(value: String): UserRoleType? {
            // Scans entries in declaration order, so if two roles shared a code the first one
            // declared would win; no match gives null.
            for (userRoleType in UserRoleType.entries) {
                if (userRoleType.code == value) {
                    return userRoleType
                }
            }
            return null
        }

        @JvmStatic
        fun getCrashlytics(): ReporterHolder {
            val instance = FirebaseApp.getInstance()
            // A missing component raises NullPointerException here instead of returning null to
            // callers.
            val component = instance.get(ReporterHolder::class.java)
            return component
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        }
    }


    /** The no-argument form is the crash reporter: the user its reports are filed under. */
    fun setUserId(id: String) {
        // The reporter is looked up again on every call, so this throws just as getCrashlytics
        // does when Firebase isn't ready.
        getCrashlytics().setUserId(id)
    }

    /** A key-value pair sent with the crash reports (the user properties AnalyticsManager sets). */
    fun setCustomKey(key: String, value: String) {
        getCrashlytics().setCustomKey(key, value)
    }

    override fun a() {
    }

    override fun parseSettings(clientInfo: NetworkHelper?, responseJson: JSONObject): CachedSettings {
        responseJson.optInt("settings_version", 0)
        // cache_duration is in seconds and defaults to one hour; settings_version is read but does
        // not affect the result.
        val expiresInSeconds = responseJson.optInt("cache_duration", 3600)
        val uploadRate = responseJson.optDouble(
            "on_demand_upload_rate_per_minute",
            10.0
        )
        val backoffBase = responseJson.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepDurationSeconds = responseJson.optInt(
            "on_demand_backoff_step_duration_seconds",
            60
        )
        // A missing session object becomes an empty one, so max_custom_exception_events falls back
        // to 8.
        val sessionObject = if (responseJson.has("session")) {
            responseJson.getJSONObject("session")
        } else {
            JSONObject()
        }

        val sessionConfig = SessionConfig(
            sessionObject.optInt(
                "max_custom_exception_events",
                8
            ),
            6
        )

        // Unlike session, features is required: getJSONObject throws JSONException when it is
        // absent.
        val featureFlagsJson = responseJson.getJSONObject("features")
        val featureFlags = FeatureFlags(
            featureFlagsJson.optBoolean(
                "collect_reports",
                true
            ),
            featureFlagsJson.optBoolean(
                "collect_anrs",
                false
            ),
            featureFlagsJson.optBoolean(
                "collect_build_ids",
                false
            )
        )

        // An explicit expires_at wins; otherwise the expiry is computed from now. For
        // cache_duration 3600 that is now plus 3,600,000 ms, and multiplying by 1000L keeps the
        // product a Long, so large durations don't overflow Int.
        val expiresAtMillis = if (responseJson.has("expires_at")) {
            responseJson.optLong("expires_at")
        } else {
            System.currentTimeMillis() + expiresInSeconds * 1000L
        }

        return CachedSettings(
            expiresAtMillis,
            sessionConfig,
            featureFlags,
            uploadRate,
            backoffBase,
            backoffStepDurationSeconds
        )
    }

    fun levelFor(level: Int): AppConfigHolder {
        // Only 1 and 2 select a BeanScope holder; every other level, including 0 and negatives,
        // returns AppLogger.INSTANCE.
        return when (level) {
            2 -> {
                BeanScope.levelTwo
            }

            1 -> {
                BeanScope.levelOne
            }

            else -> {
                val appConfig = AppConfigHolder.config
                AppLogger.INSTANCE
            }
        }
    }

    fun isCustomSpan(span: CharSequence): Boolean {
        // True only for SpannedText instances; plain strings and other span types give false.
        return span is SpannedText
    }

    @Throws(IOException::class)
    override fun load() {
        // The outer lock lets only one load run at a time; the inner monitor guards loaded and
        // timestamp, so readers using only the monitor aren't blocked during the read.
        synchronized(LoaderLock.lock) {

            synchronized(LoaderLock.monitor) {
                if (LoaderLock.loaded) {
                    // Returning from inside synchronized releases both monitors, so later calls
                    // cost only the loaded check.
                    return
                }
            }

            // If readTimestamp throws IOException it propagates and loaded stays false, so the
            // next call tries again.
            val readTimestamp = LoaderLock.readTimestamp()
            synchronized(LoaderLock.monitor) {
                LoaderLock.timestamp = readTimestamp
                LoaderLock.loaded = true
            }
        }
    }
}
