package app.stream2

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import android.view.View
import app.analytics19.WelvoLinManager
import androidx.viewbinding.ViewBinding as BindingHolder
import app.coroutine.flow.AlipayOpayRepository
import app.measurement.AppMeasurementHost
import app.measurement.EventLogger
import app.measurement.MeasurementClient
import app.measurement.ScanResult
import app.measurement.ScanResultFactory
import app.measurement.SessionDefaults
import app.target.TargetKeys
import app.util3.CallEventBase
import B.l0_2
import java.util.UUID
import kz.garroro.core_ui.common.widgets.views.counter.CounterWidget
import kz.garroro.core_ui.common.widgets.views.image_banner.ImageBannerWidget
import kz.garroro.core_ui.common.widgets.views.new_feature.NewFeatureWidget
import kz.garroro.core_ui.common.widgets.views.payment_seller.PaymentSellerWidget
import kz.garroro.core_ui.common.widgets.views.typ_status.TypStatusWidget
import org.webrtc.i_2
import view.ContentInfoBuilder
import view.ContentInfoHolder
import view.g_2

/**
 * One holder for many unrelated targets; each member casts target to the type it expects, so
 * calling a member whose type does not match kind fails with ClassCastException.
 */
class ContentHolder : ContentInfoBuilder, BindingHolder, EventLogger {
    // Selects which role the wrapped target plays
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(alipayOpayGateway: AlipayOpayRepository) {
        kind = 11
        target = alipayOpayGateway
    }

    constructor(manager: WelvoLinManager) {
        kind = 2
        target = manager
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                val records = l0_2.j()
                target = records
                val c1 = try {
                    records.f(TargetKeys.CLASS) as Class<*>?
                } catch (ignored: IllegalArgumentException) {
                    null
                }
                // A class already set to anything other than CallEventBase is rejected rather than
                // overwritten.
                if (c1 != null && c1 != CallEventBase::class.java) {
                    throw IllegalArgumentException("Invalid target class configuration for $this: $c1")
                }
                records as l0_2
                records.w(TargetKeys.CLASS, CallEventBase::class.java)
                val id = try {
                    records.f(TargetKeys.ID)
                } catch (ignored: IllegalArgumentException) {
                    null
                }
                // An existing id is kept, so only a missing one gets a fresh random id, e.g. the
                // canonical class name, a hyphen, then a UUID.
                if (id == null) {
                    val safeClass = CallEventBase::class.java.canonicalName
                    val newId = "$safeClass-${UUID.randomUUID()}"
                    records.w(TargetKeys.ID, newId)
                }
            }
            else -> {
                target = mutableSetOf<Any>()
            }
        }
    }

    constructor(data: ClipData, source: Int) {
        kind = 3
        target = i_2.c(data, source)
    }

    companion object {
        @JvmStatic
        fun ofSingleChar(s: String?): ContentHolder {
            // Null, empty or multi-character input all map to ScanResult.UNINITIALIZED; only
            // exactly one character is converted.
            val y0 = if (TextUtils.isEmpty(s) || s!!.length > 1) {
                ScanResult.UNINITIALIZED
            } else {
                ScanResultFactory.fromChar(s.get(0))
            }
            val kind = 14
            return ContentHolder(y0, kind)
        }
    }

    override fun setExtras(extras: Bundle?) {
        i_2.r(target as ContentInfo.Builder, extras)
    }

    override fun build(): g_2 {
        return g_2(ContentInfoHolder((target as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(linkUri: Uri?) {
        i_2.q(target as ContentInfo.Builder, linkUri)
    }

    override fun logEvent(origin: String?, name: String?, params: Bundle?) {
        val client = target as MeasurementClient
        // Any non-empty origin throws, so only calls with no origin are logged, always under
        // origin "auto" and name "_err".
        if (!TextUtils.isEmpty(origin)) {
            client.host.javaClass
            throw IllegalStateException("Unexpected call on client side")
        }
        client.host.clock.javaClass
        client.logInternal("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    override fun setSource(source: Int) {
        i_2.p(target as ContentInfo.Builder, source)
    }

    fun recordEvent(s: String, b: Bundle) {
        val d = target as AppMeasurementHost
        AppMeasurementHost.ensureInitialized(d.sessionController)
        d.sessionController.flush()
        if (!d.isEnabled) {
            // An empty bundle yields no params, so the session id and start time stay untouched.
            val params = if (!b.isEmpty) {

                // Blank page names fall back to "auto", e.g. s "" with key a=1 gives "auto?a=1".
                val pageName = if (s.isEmpty()) {
                    "auto"
                } else {
                    s
                }
                val builder = Uri.Builder().path(pageName)
                for (key in b.keySet()) {
                    builder.appendQueryParameter(key, b.getString(key))
                }

                builder.build().toString()
            } else {
                null
            }

            // Session id and start time are written together, so a positive start marks a stored
            // session.
            if (!TextUtils.isEmpty(params)) {
                AppMeasurementHost.ensureSessionState(d.sessionState)
                d.sessionState.sessionId.set(params)
                AppMeasurementHost.ensureSessionState(d.sessionState)
                d.clock.javaClass
                val clock_now = System.currentTimeMillis()
                d.sessionState.sessionStart.set(clock_now)
            }
        }
    }

    fun hasStoredEvents(): Boolean {
        val state = (target as AppMeasurementHost).sessionState
        AppMeasurementHost.ensureSessionState(state)
        // A start time of zero or less counts as no stored events.
        return state.sessionStart.get() > 0L
    }

    override fun getRoot(): View {
        // Kinds 5 to 8 select a specific widget; every other kind is treated as TypStatusWidget.
        return when (kind) {
            5 -> target as CounterWidget
            6 -> target as ImageBannerWidget
            7 -> target as NewFeatureWidget
            8 -> target as PaymentSellerWidget
            else -> target as TypStatusWidget
        }
    }

    fun isSessionExpired(): Boolean {
        // Without a stored start time the session never counts as expired.
        if (!hasStoredEvents()) {
            return false
        } else {
            val d = target as AppMeasurementHost
            d.clock.javaClass
            val clock_now = System.currentTimeMillis()
            val state = d.sessionState
            AppMeasurementHost.ensureSessionState(state)
            // Elapsed milliseconds since start; e.g. started at 1000 and now 61000 gives 60000,
            // compared against the configured timeout.
            val sessionStarted_d = clock_now - state.sessionStart.get()
            val timeoutKey = SessionDefaults.sessionTimeout
            return sessionStarted_d > d.config.getLong(null, timeoutKey)
        }
    }
}
