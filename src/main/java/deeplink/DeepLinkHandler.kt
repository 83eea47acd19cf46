package deeplink

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.viewbinding.ViewBinding as BindingHolder
import camera.CarouselAction
import camera.ItemHeightSource
import camera.Settings
import app.ui.widget.WidgetBinder
import keyboard.CheckoutInfoCallbacks
import kz.garroro.core_ui.common.widgets.views.banner_indicator.BannerItemIndicatorWidget
import kz.garroro.core_ui.common.widgets.views.grid.GridWidget
import kz.garroro.core_ui.common.widgets.views.launch_list.LaunchListWidget
import kz.garroro.core_ui.common.widgets.views.sales.SalesWidget
import kz.garroro.core_ui.common.widgets.views.subscription_notification.SubscriptionNotificationWidget
import app.model.limit.Limit
import measurement.AnalyticsLogger
import measurement.AppComponentHost
import measurement.AppMeasurementHost
import measurement.DeferredLinkListener
import navigation.Saveable
import org.json.JSONException
import org.json.JSONObject
import preferences.Component
import quirks.DeviceQuirks
import state.PendingStateHolder
import tasks.Callback
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

// Shared implementation; what it wraps and how it behaves depends on [variant].
open class DeepLinkHandler : BindingHolder, CarouselAction, AnalyticsLogger, DeferredLinkListener {

    /**
     * Selects which role this instance plays; every accessor casts delegate by it, so a getter
     * used under the wrong variant throws ClassCastException.
     */
    private val variant: Int
    private var delegate: Any? = null

    /**
     * Variants 6 to 9 map to specific widgets; every other value, including constructor-set ones,
     * falls through to the SubscriptionNotificationWidget cast.
     */
    override fun getRoot(): View
        = when (variant) {
            6 -> delegate as BannerItemIndicatorWidget
            7 -> delegate as GridWidget
            8 -> delegate as LaunchListWidget
            9 -> delegate as SalesWidget
            else -> delegate as SubscriptionNotificationWidget
        }

    /**
     * The context variant's delegate: the payments navigation state ([Component]) that the
     * receipt's cancel reads as a StateHolder.
     */
    val target: Any?
        get() = delegate

    // The same navigation state, typed, as the history bill's cancel reads it (`state.type`).
    val state: Component
        get() = delegate as Component

    override val settings: Settings
        get() = delegate as Settings

    /**
     * Delegate must be an AppComponentHost here. With an empty appId the event is dropped after
     * logging; otherwise it is posted to the host scheduler rather than logged inline.
     */
    override fun logEvent(appId: String?, eventName: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val host = this.delegate as AppComponentHost
        if (empty) {
            val measurement = host.measurement
            // If measurement is null the empty-appId event is dropped silently, with no error
            // logged.
            if (measurement != null) {
                val log = measurement.logger
                AppMeasurementHost.requireInitialized(log)
                log.errors.log("AppId not known when logging event", eventName)
                return
            }
        } else {
            host.scheduler().post(Callback(this, appId, eventName, params, 9))
        }
    }

    override fun onDeferredLinkResponse(statusCode: Int, exception: IOException?, response: ByteArray?) {
        val host = this.delegate as AppMeasurementHost
        // Only 200, 204 and 304 count as success, and any exception fails the request even with
        // one of those codes.
        if (statusCode != 200 && statusCode != 204 && statusCode != 304 || exception != null) {
            val log = host.logger
            AppMeasurementHost.requireInitialized(log)
            log.warnings.log(statusCode, "Network Request for Deferred Deep Link failed. response, exception", exception)
        } else {
            val prefs = host.prefs
            val utils = host.utils
            AppMeasurementHost.requireNonNull(prefs)
            // Marked retrieved before the body is inspected, so an empty, unparseable or
            // unresolvable response still counts as retrieved.
            prefs.deepLinkRetrieved.set(true)
            val log = host.logger
            if (response != null && response.size != 0) {
                // Decoded with the platform default charset.
                val responseString = String(response)
                try {
                    val json = JSONObject(responseString)
                    val deepLink = json.optString("deeplink", "")
                    if (TextUtils.isEmpty(deepLink)) {
                        AppMeasurementHost.requireInitialized(log)
                        log.info.log("Deferred Deep Link is empty.")
                        return
                    }
                    val gclid = json.optString("gclid", "")
                    val gbraid = json.optString("gbraid", "")
                    val adSource = json.optString("gad_source", "")
                    // A missing timestamp becomes 0.0 and is passed as is to isNewDeepLink.
                    val timestamp = json.optDouble("timestamp", 0.0)
                    val bundle = Bundle()
                    AppMeasurementHost.requireNonNull(utils)
                    val utilsHost = utils.host as AppMeasurementHost
                    // Always true after the empty check above; kept as the guard around
                    // resolution.
                    if (!TextUtils.isEmpty(deepLink)) {
                        // The link is accepted only if at least one activity can handle a VIEW
                        // intent for it; otherwise it falls through to the validation-failed
                        // warning.
                        val activities: List<ResolveInfo>? = utilsHost.context.packageManager
                            .queryIntentActivities(Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0)
                        if (activities != null && !activities.isEmpty()) {
                            if (!TextUtils.isEmpty(gbraid)) {
                                bundle.putString("gbraid", gbraid)
                            }
                            if (!TextUtils.isEmpty(adSource)) {
                                bundle.putString("gad_source", adSource)
                            }
                            // gclid is always put, even when empty, while gbraid and gad_source
                            // are put only when present.
                            bundle.putString("gclid", gclid)
                            bundle.putString("_cis", "ddp")
                            host.eventLogger.logEvent("auto", "_cmp", bundle)
                            // The campaign event is logged on every valid response, but the
                            // broadcast is sent only when isNewDeepLink accepts this link and
                            // timestamp, so repeats do not re-trigger it.
                            if (!TextUtils.isEmpty(deepLink) && utils.isNewDeepLink(deepLink, timestamp)) {
                                val intent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                                utilsHost.context.sendBroadcast(intent)
                            }
                            return
                        }
                    }
                    AppMeasurementHost.requireInitialized(log)
                    log.warnings.log("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink)
                    return
                } catch (e: JSONException) {
                    AppMeasurementHost.requireInitialized(log)
                    log.errors.log("Failed to parse the Deferred Deep Link response. exception", e)
                }
            } else {
                AppMeasurementHost.requireInitialized(log)
                log.info.log("Deferred Deep Link response empty.")
            }
        }
    }

    constructor(delegate: Any?, variant: Int) {
        this.variant = variant
        this.delegate = delegate
    }

    /**
     * The shared preferences are opened but their result is not kept; delegate ends up as a
     * Component built with Limit(2).
     */
    constructor(context: Context?) {
        variant = 0
        val limit = Limit(2)
        if (context != null) {
            context.getSharedPreferences("kz.garroro.mobile.configuration.payments_ab_tests", Context.MODE_PRIVATE)
        }
        delegate = Component(limit)
    }

    constructor(navigationGateway: Saveable) {
        variant = 12
        delegate = navigationGateway
    }

    constructor(itemHeightSource: ItemHeightSource) {
        variant = 2
        // Delegate becomes the quirk's a, or null when the device has no AeFpsRangeLegacyQuirk.
        val aeFpsRangeLegacyQuirk = itemHeightSource.getFirstOfType(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
        delegate = if (aeFpsRangeLegacyQuirk == null) null else aeFpsRangeLegacyQuirk.a
    }

    constructor(rootView: View) {
        variant = 4
        // From API 30 the view is wrapped in CheckoutInfoCallbacks with view set to the same root;
        // older versions use WidgetBinder.
        if (Build.VERSION.SDK_INT >= 30) {
            val callbacks = CheckoutInfoCallbacks(rootView, 8)
            callbacks.view = rootView
            delegate = callbacks
        } else {
            delegate = WidgetBinder(rootView, 8)
        }
    }

    constructor(variant: Int) {
        this.variant = variant
        // Variant 15 leaves delegate null; any other value looks up ExtraCroppingQuirk, which may
        // also be null.
        when (variant) {
            15 -> {}
            else -> {
                val quirk = DeviceQuirks.quirks.getFirstOfType(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
                delegate = quirk
            }
        }
    }

    /**
     * Delegate must be a PendingStateHolder. The pending value is taken and cleared under the lock
     * on its AtomicReference, so concurrent calls consume it once.
     */
    open fun flushPendingUpdate() {
        val holder = this.delegate as PendingStateHolder
        val lock: AtomicReference<*> = holder.pendingValue
        synchronized(lock) {
            val andSet = holder.pendingValue.getAndSet(null) as Int?
            if (andSet != null && andSet.toInt() != holder.currentValue()) {
                holder.refresh()
            }
        }
    }
}
