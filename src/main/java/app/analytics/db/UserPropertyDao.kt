@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import actors.Actor
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.serialization.builtins.nullable
import app.chat.db.EntityInsertAdapter2 as EntityAdapter
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import android.content.Context
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import androidx.camera.core.CameraUnavailableException
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.core.parser.CLArray
import androidx.constraintlayout.core.parser.CLContainer
import androidx.constraintlayout.core.parser.CLNumber
import androidx.constraintlayout.core.parser.CLObject
import androidx.constraintlayout.core.parser.CLString
import androidx.media3.common.util.GlUtil.GlException
import com.google.android.datatransport.runtime.dagger.internal.Factory
import androidx.media3.common.GlObjectsProvider
import androidx.media3.common.GlTextureInfo
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.Representation
import androidx.media3.exoplayer.upstream.ParsingLoadable
import cache.JsonCache
import api.config.ApiEndpoint
import kz.garroro.mobile.core.RemoteConfig.TransfersContactIconMode as ContactsIconStyle
import continuations.TaskContinuation
import di.AppComponents
import dialogs.DialogActionListener
import dispatch.EventRunnable
import events.ActionEvent
import app.model4.Feature
import httpapi.HeaderName as HeaderField
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.LinkedList
import app.json.JSObject as JsonWriter
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.kb_logger.impl.db.LoggerDatabase_Impl
import app.analytics20.UserProperty
import app.sheet.ErrorLabelFactory
import launch.LaunchDataSource
import logging.Loggers
import messages.HttpErrorMessage
import messages.LaunchErrorMessage
import di.AppComponents as NavigationProvider
import payloads.LaunchRequest
import providers.HeaderProvider
import app.chat.model2.DeepLink2 as ActionRequest
import kz.garroro.mobile.core.navigation.NavigationManager as ActionResolver
import responses.LaunchErrorResponse
import responses.LaunchResponse
import base.error.BaseError as ApiError
import app.sheet.fromException
import base.error.Failure
import base.error.CheckoutResult as Outcome
import base.error.Success
import retrofit2.HttpException
import app.screen.h0_2
import screens.HostFragment
import app.appsettings.updater.AppConfigManager as AppSettings
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationApi
import source.DataSource
import storage.KeyValueStorage
import app.categories.SubscriptionsCache as SubscriptionsCacheData
import app.categories.SubscriptionItemData
import sync.CacheGuard
import androidx.camera.camera2.internal.compat.CameraManagerCompat as n_2
import androidx.camera.core.impl.utils.MainThreadAsyncHandler
import featureflags.isFeatureEnabled
import tracking.Analytics
import z7.D0_2
import z7.M0_2
import z7.Q_2
import z7.m0_2
import z7.r1
import z7.z_2

/**
 * One class serves several roles. kind is fixed by the constructor and decides what primary and
 * secondary hold, so each method only works for the kind whose types it casts to.
 */
class UserPropertyDao : Factory<Any>, androidx.viewbinding.ViewBinding, GlObjectsProvider, SuccessContinuation<Any?, Any?>, DialogActionListener, ParsingLoadable.Parser<Any>, D8.r_2<Any?> {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * swapped is never read. It only gives this overload its own signature, with secondary taken
     * before primary.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(actor: Actor) {
        this.kind = 12
        val subscriptionsCache = JsonCache(actor)
        // saveSubscriptions writes under this key.
        subscriptionsCache.key = "subscriptions"
        this.primary = subscriptionsCache
        this.secondary = CacheGuard(0)
    }

    constructor(context: Context, dataSource: DataSource) {
        this.kind = 6
        this.primary = context
        this.secondary = dataSource
    }

    constructor(context: Context, launchDataSource: LaunchDataSource) {
        this.kind = 7
        this.primary = context
        this.secondary = launchDataSource
    }

    constructor(appSettings: AppSettings, miniAppName: String) {
        this.kind = 3
        this.primary = appSettings
        this.secondary = miniAppName
    }

    constructor(database: LoggerDatabase_Impl) {
        this.kind = 0
        this.primary = database
        this.secondary = EntityAdapter(7)
    }

    /** The logger database of the user-properties DAO (kind 0, built by LoggerDatabase_Impl.getSettingsDao). */
    val database: LoggerDatabase_Impl
        get() = primary as LoggerDatabase_Impl

    /** The user-properties DAO's insert adapter (kind 0): one user_properties row, OR REPLACE on its mapKey. */
    val insertAdapter: EntityAdapter
        get() = secondary as EntityAdapter

    /**
     * The user property stored under [key], or null (kind 0; the query of the aws twin,
     * app.feature.support.PagingState.getUserProperties). The value column holds the plain text.
     */
    suspend fun getUserProperty(key: String): UserProperty? =
        performSuspending(database, true, false) { connection: SQLiteConnection ->
            val statement = connection.prepare("SELECT * FROM user_properties WHERE mapKey = ?")
            try {
                statement.bindText(1, key)
                if (statement.step()) {
                    val mapKeyIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "mapKey")
                    val valueIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "value")
                    val isSendIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "isSend")
                    val createdIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "created")
                    UserProperty(
                        statement.getText(mapKeyIndex),
                        statement.getText(valueIndex),
                        statement.getLong(isSendIndex).toInt() != 0,
                        statement.getLong(createdIndex)
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

    /** Stores a new user property row through [insertAdapter] (kind 0), in a write transaction. */
    suspend fun insertUserProperty(property: UserProperty) {
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            insertAdapter.insert(connection, property)
        }
    }

    /** Replaces the value of the user property under [key] and stamps it with the current time (kind 0). */
    suspend fun updateUserProperty(key: String, value: String) {
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare(
                "UPDATE user_properties SET value = ?, created = (strftime('%s',CURRENT_TIMESTAMP) * 1000) WHERE mapKey = ?"
            )
            try {
                statement.bindText(1, value)
                statement.bindText(2, key)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Deletes the user properties last written more than [maxAgeMillis] ago (kind 0; their created time, which
     * inserts and updates stamp), as the aws twin's deleteUserPropertiesOlderThan.
     */
    suspend fun deleteOlderThan(maxAgeMillis: Long) {
        val bound = System.currentTimeMillis() - maxAgeMillis
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare("DELETE FROM user_properties WHERE created < ?")
            try {
                statement.bindLong(1, bound)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    @Throws(CameraUnavailableException::class)
    constructor(context: Context, cameraManager: Any?, cameraIds: LinkedHashSet<*>) {
        this.kind = 17
        val registry = rb.l_2(1)
        this.primary = HashMap<String, h0_2>()
        this.secondary = registry
        // A manager of type n_2 is used as given. Anything else, null included, is replaced by a
        // new one. Every h0_2 shares the registry held in secondary.
        val manager = if (cameraManager is n_2) cameraManager else n_2.from(context, MainThreadAsyncHandler.getInstance())
        for (cameraId in cameraIds as LinkedHashSet<String>) {
            val cameraInfo = h0_2(context, cameraId, manager, this.secondary as rb.l_2)
            (this.primary as HashMap<String, h0_2>)[cameraId] = cameraInfo
        }
    }

    constructor(index: Int, container: CLObject) {
        this.kind = 5
        this.primary = container
        this.secondary = anchorName(index)
    }

    /**
     * Kinds 9, 15 and 16 get the containers their methods cast to. Any other kind gets immutable
     * empty lists in both slots.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                this.primary = EGL14.EGL_NO_CONTEXT
                this.secondary = ArrayList<EGLContext>()
            }
            15 -> {
                this.primary = SparseIntArray()
                this.secondary = SparseIntArray()
            }
            16 -> {
                this.primary = ArrayList<String>()
                this.secondary = HashMap<String, MutableList<Any?>>()
            }
            else -> {
                this.primary = Collections.emptyList<Any>()
                this.secondary = Collections.emptyList<Any>()
            }
        }
    }

    // Keeps only the periods, adaptation sets and representations selected by the stream keys
    @Throws(IOException::class)
    override fun parse(uri: Uri, input: InputStream): Any {
        var manifest = (this.primary as DashManifestParser).parse(uri, input) as DashManifest
        // A null or empty key list returns the manifest as parsed.
        val streamKeys = this.secondary as List<StreamKey>?
        if (streamKeys != null && !streamKeys.isEmpty()) {
            // The loops below read keys in order and need all keys of one period, and within it
            // one group, next to each other. Sorting a copy leaves the caller's list untouched.
            val keys = LinkedList(streamKeys)
            Collections.sort(keys)
            // This extra key is added after sorting, so it always stays last. It gives poll() a
            // value to return after the final real key, and the inner loop compares against it
            // instead of reading null.
            keys.add(StreamKey(-1, -1, -1))
            val copiedPeriods = ArrayList<Period>()
            // Total duration of the dropped periods. Each kept period's start is moved back by the
            // durations dropped before it. With periods of 10000, 20000 and 30000 ms and only the
            // third kept, its start of 30000 becomes 0 and a total of 60000 becomes 30000.
            var shiftMs = 0L
            for (periodIndex in 0 until manifest.periodCount) {
                // peek() sees the lowest remaining key. A period with no key is dropped and only
                // feeds the shift.
                if (keys.peek().periodIndex == periodIndex) {
                    val period = manifest.getPeriod(periodIndex)
                    val adaptationSets = period.adaptationSets
                    var key = keys.poll()
                    val keyPeriodIndex = key.periodIndex
                    val copiedSets = ArrayList<AdaptationSet>()
                    while (true) {
                        val groupIndex = key.groupIndex
                        val adaptationSet = adaptationSets[groupIndex] as AdaptationSet
                        val representations = adaptationSet.representations
                        val copiedRepresentations = ArrayList<Representation>()
                        // Consecutive keys with the same period and group add their
                        // representations to one copied adaptation set. The first key that differs
                        // ends the set.
                        do {
                            copiedRepresentations.add(representations[key.streamIndex] as Representation)
                            key = keys.poll()
                        } while (key.periodIndex == keyPeriodIndex && key.groupIndex == groupIndex)
                        copiedSets.add(
                            AdaptationSet(
                                adaptationSet.id,
                                adaptationSet.type,
                                copiedRepresentations,
                                adaptationSet.accessibilityDescriptors,
                                adaptationSet.essentialProperties,
                                adaptationSet.supplementalProperties
                            )
                        )
                        // This key belongs to a later period, so it is pushed back for the next
                        // peek(), and this period is closed with the sets collected so far.
                        if (key.periodIndex != keyPeriodIndex) {
                            keys.addFirst(key)
                            copiedPeriods.add(Period(period.id, period.startMs - shiftMs, copiedSets, period.eventStreams))
                            break
                        }
                    }
                } else {
                    val periodDurationMs = manifest.getPeriodDurationMs(periodIndex)
                    // A duration equal to Long.MIN_VALUE + 1 adds nothing to the shift.
                    if (periodDurationMs != -9223372036854775807L) {
                        shiftMs += periodDurationMs
                    }
                }
            }
            val durationMs = manifest.durationMs
            // A total with that same value stays unchanged. Any other total loses every dropped
            // period, including those after the last kept one.
            val adjustedDurationMs = if (durationMs != -9223372036854775807L) {
                durationMs - shiftMs
            } else {
                -9223372036854775807L
            }
            manifest = DashManifest(
                manifest.availabilityStartTimeMs,
                adjustedDurationMs,
                manifest.minBufferTimeMs,
                manifest.dynamic,
                manifest.minUpdatePeriodMs,
                manifest.timeShiftBufferDepthMs,
                manifest.suggestedPresentationDelayMs,
                manifest.publishTimeMs,
                manifest.programInformation,
                manifest.utcTiming,
                manifest.serviceDescription,
                manifest.location,
                copiedPeriods
            )
        }
        return manifest
    }

    fun postDecoderCounters(counters: DecoderCounters) {
        synchronized(counters) {}
        val handler = this.primary as Handler?
        if (handler != null) {
            // Without a handler, the counters are dropped.
            handler.post(EventRunnable(18, this, counters))
        }
    }

    @Throws(GlException::class)
    override fun createEglContext(display: EGLDisplay, configId: Int, attributes: IntArray): EGLContext {
        // Every context made here is kept in secondary so release() can go through all of them with a
        // display.
        val newContext = GlUtil.createEglContext(this.primary as EGLContext, display, configId, attributes)
        (this.secondary as ArrayList<EGLContext>).add(newContext)
        return newContext
    }

    @Throws(GlException::class)
    override fun createEglSurface(display: EGLDisplay, surface: Any, colorTransfer: Int, isEncoderInputSurface: Boolean): EGLSurface {
        var surfaceAttributes = W2.a_2.g
        val configAttributes: IntArray
        // Transfers 3 and 10 use config c with the default surface attributes, and 6 and 7 use
        // config d. Any other value throws IllegalArgumentException before any EGL call.
        if (colorTransfer != 3 && colorTransfer != 10) {
            if (colorTransfer != 7 && colorTransfer != 6) {
                throw IllegalArgumentException("Unsupported color transfer: $colorTransfer")
            }
            configAttributes = GlUtil.EGL_CONFIG_ATTRIBUTES_RGBA_1010102
            // Encoder input surfaces keep the default attributes. Only display output needs the
            // BT.2020 colour space extension, and PQ (6) also needs Util.SDK_INT to be at least 33.
            if (!isEncoderInputSurface) {
                if (colorTransfer == 6) {
                    if (Util.SDK_INT < 33 || !W2.a_2.L("EGL_EXT_gl_colorspace_bt2020_pq")) {
                        throw GlException("BT.2020 PQ OpenGL output isn't supported.")
                    }
                    surfaceAttributes = W2.a_2.e
                } else {
                    if (!W2.a_2.L("EGL_EXT_gl_colorspace_bt2020_hlg")) {
                        throw GlException("BT.2020 HLG OpenGL output isn't supported.")
                    }
                    surfaceAttributes = W2.a_2.f
                }
            }
        } else {
            configAttributes = GlUtil.EGL_CONFIG_ATTRIBUTES_RGBA_8888
        }
        val eglSurface = EGL14.eglCreateWindowSurface(
            display,
            W2.a_2.G(display, configAttributes),
            surface,
            surfaceAttributes,
            0
        )
        W2.a_2.g("Error creating a new EGL surface")
        return eglSurface
    }

    /**
     * The new framebuffer is left bound when this returns.
     */
    override fun createBuffersForTexture(texId: Int, width: Int, height: Int): GlTextureInfo {
        val framebuffers = IntArray(1)
        GLES20.glGenFramebuffers(1, framebuffers, 0)
        GlUtil.checkGlError()
        GLES20.glBindFramebuffer(36160, framebuffers[0])
        GlUtil.checkGlError()
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, texId, 0)
        GlUtil.checkGlError()
        val framebuffer = framebuffers[0]
        return GlTextureInfo(texId, framebuffer, -1, width, height)
    }

    @Throws(GlException::class)
    override fun createFocusedPlaceholderEglSurface(context: EGLContext, display: EGLDisplay): EGLSurface {
        return GlUtil.createFocusedPlaceholderEglSurface(context, display)
    }

    /**
     * Builds a new J6.f_2 on every call.
     */
    override fun get(): Any {
        val context = (this.primary as J0.e_2<*>).c as Context
        val store = (this.secondary as J6.e_2<*>).get()
        return J6.f_2(context, store as J6.d_2)
    }

    /**
     * Kind 8 holds a ConstraintLayout, and every other kind is cast to DsIsland.
     */
    override fun getRoot(): View {
        return when (kind) {
            8 -> this.primary as ConstraintLayout
            else -> this.primary as DsIsland
        }
    }

    /**
     * Tracking runs for every action, "update" included. The update route only runs while the
     * fragment has an activity.
     */
    override fun onAction(action: String) {
        val fragment = this.primary as HostFragment
        if (action == "update") {
            val activity = fragment.activity
            if (activity != null) {
                val component = NavigationProvider.component()
                val request = ActionRequest(Uri.parse("action://app/update"))
                val resolved = (component.resolver as ActionResolver).resolve(request)
                resolved?.execute(activity)
            }
        }
        val tracker = Analytics.tracker()
        val screenInfo = fragment.getScreenInfo()
        val screenKey = this.secondary as String
        tracker.track(ActionEvent(action, screenKey, screenInfo, 2))
    }

    @Synchronized
    fun getOrAddEntryList(bucket: String): MutableList<Any?> {
        val buckets = this.primary as ArrayList<String>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val entriesByBucket = this.secondary as HashMap<String, MutableList<Any?>>
        var entries = entriesByBucket[bucket]
        if (entries == null) {
            entries = ArrayList()
            entriesByBucket[bucket] = entries
        }
        return entries
    }

    @Throws(GlException::class)
    override fun release(display: EGLDisplay) {
        // The list is not emptied afterwards, so a second call passes the same contexts again.
        var index = 0
        while (true) {
            val contexts = this.secondary as ArrayList<EGLContext>
            if (index >= contexts.size) {
                return
            }
            GlUtil.destroyEglContext(display, contexts[index])
            index++
        }
    }

    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in this.primary as ArrayList<String>) {
            val entries = (this.secondary as HashMap<String, List<q6.c_2<*, *>>>)[bucket] ?: continue
            for (entry in entries) {
                if (entry.a.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.b)) {
                    if (!result.contains(entry.b)) {
                        result.add(entry.b)
                    }
                }
            }
        }
        return result
    }

    fun getContactsIconStyle(): ContactsIconStyle {
        val miniAppName = this.secondary as String
        val config = (this.primary as AppSettings).getMiniAppConfig(miniAppName)
        val value = config?.optString("contactsIcon")
        // No config, no key and an unknown value all give DEFAULT.
        val style = when (value) {
            "default" -> ContactsIconStyle.DEFAULT
            "with-label" -> ContactsIconStyle.WITH_LABEL
            "old-plus" -> ContactsIconStyle.OLD_PLUS
            else -> null
        }
        return style ?: ContactsIconStyle.DEFAULT
    }

    fun getSmsVerificationApi(): SmsVerificationApi {
        val config = (this.primary as AppSettings).getMiniAppConfig(this.secondary as String)
        val value = config?.optString("transferSmsVerificationApi")
        return value?.let { SmsVerificationApi.forString(it) } ?: SmsVerificationApi.RETRIEVER_API
    }

    fun isCardToGoldCardScanEnabled(): Boolean {
        val miniAppName = this.secondary as String
        val iterator = ((this.primary as AppSettings).getFeatureToggles(miniAppName) as Iterable<*>).iterator()
        // The first toggle with this name decides. When there is none, isEnabled gets null.
        var foundItem: Feature? = null
        while (iterator.hasNext()) {
            val element = iterator.next() as Feature
            if (element.name == "TransfersCardToGoldCardScanEnabled") {
                foundItem = element
                break
            }
        }
        return isFeatureEnabled(foundItem)
    }

    /**
     * Sorts the failure into three outcomes: 1 re-queues the trigger, 2 re-queues it with a
     * growing delay, and 3 drops it. The throwable is inspected only when measurement.w.T(null,
     * z_2.T0) is true. Otherwise, and for a null message, the outcome is 2.
     */
    override fun onFailure(throwable: Throwable) {
        val service = this.secondary as D0_2
        service.K()
        service.C = false
        val measurement = service.d as m0_2
        val failureType: Int
        if (measurement.w.T(null, z_2.T0)) {
            val message = throwable.message
            service.X = false
            failureType = if (message != null) {
                // IllegalStateException, a message mentioning "garbage collected", or a class
                // named ServiceUnavailableException counts as retriable. A message that also
                // contains "Background" sets X.
                if (throwable is IllegalStateException || message.contains("garbage collected") ||
                    throwable.javaClass.simpleName == "ServiceUnavailableException"
                ) {
                    if (message.contains("Background")) {
                        service.X = true
                    }
                    1
                } else if (throwable is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                    3
                } else {
                    2
                }
            } else {
                2
            }
        } else {
            failureType = 2
        }
        val trigger = this.primary as r1
        when (failureType) {
            1 -> {
                val logger = service.zzj()
                logger.C.b(
                    Q_2.Q(measurement.j().R()),
                    "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                    Q_2.Q(throwable.toString())
                )
                // Retriable errors reset the backoff instead of growing it, and no delayed retry
                // is scheduled here.
                service.H = 1
                service.e0().add(trigger)
            }
            2 -> {
                service.e0().add(trigger)
                // Once H passes the limit from z_2.q0, H resets to 1 and nothing is scheduled. The
                // trigger stays queued.
                if (service.H > (z_2.q0.a(null) as Int)) {
                    service.H = 1
                    val logger = service.zzj()
                    logger.C.b(
                        Q_2.Q(measurement.j().R()),
                        "registerTriggerAsync failed. May try later. App ID, throwable",
                        Q_2.Q(throwable.toString())
                    )
                    return
                }
                val logger = service.zzj()
                logger.C.e(
                    "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                    Q_2.Q(measurement.j().R()),
                    Q_2.Q(service.H.toString()),
                    Q_2.Q(throwable.toString())
                )
                // H is the delay in seconds and doubles after each scheduled retry: 1, 2, 4, 8 s.
                // With a limit of 8, the fifth consecutive failure sees 16 and stops.
                val delaySeconds = service.H
                if (service.L == null) {
                    // The retry runnable is created once and reused for later delays.
                    service.L = M0_2(service, measurement, 1)
                }
                service.L.b(delaySeconds * 1000L)
                service.H = service.H shl 1
            }
            3 -> {
                val logger = service.zzj()
                logger.w.b(
                    Q_2.Q(measurement.j().R()),
                    "registerTriggerAsync failed. Dropping URI. App ID, Throwable",
                    throwable
                )
                // A dropped URI still has its timestamp saved, as on success, and the trigger is
                // not re-queued.
                saveUriTimestamps()
                service.H = 1
                service.j0()
            }
        }
    }

    /**
     * Runs in the same order as a final failure: K() first, then the timestamp is saved, flags and
     * backoff are reset, and j0() runs last.
     */
    override fun onSuccess(result: Any?) {
        val service = this.secondary as D0_2
        service.K()
        saveUriTimestamps()
        service.C = false
        service.H = 1
        val logger = service.zzj()
        logger.Q.d("Successfully registered trigger URI", (this.primary as r1).c)
        service.j0()
    }

    fun isGoldToCardScanEnabled(): Boolean {
        val miniAppName = this.secondary as String
        val iterator = ((this.primary as AppSettings).getFeatureToggles(miniAppName) as Iterable<*>).iterator()
        var foundItem: Feature? = null
        while (iterator.hasNext()) {
            val element = iterator.next() as Feature
            if (element.name == "TransfersGoldToCardScanEnabled") {
                foundItem = element
                break
            }
        }
        return isFeatureEnabled(foundItem)
    }

    fun isGoldToGoldCardScanEnabled(): Boolean {
        val miniAppName = this.secondary as String
        val iterator = ((this.primary as AppSettings).getFeatureToggles(miniAppName) as Iterable<*>).iterator()
        var foundItem: Feature? = null
        while (iterator.hasNext()) {
            val element = iterator.next() as Feature
            if (element.name == "TransfersGoldToGoldCardScanEnabled") {
                foundItem = element
                break
            }
        }
        return isFeatureEnabled(foundItem)
    }

    /**
     * Only the primary array is cleared; secondary keeps its entries.
     */
    fun clear() {
        (this.primary as SparseIntArray).clear()
    }

    suspend fun launch(id: String, key: String): Outcome {
        try {
            // Adding a pair to a map returns a new map, in which this version replaces any
            // collected header of the same name.
            val headers = buildHeaders() + Pair("X-Api-Version", "4.7")
            val launchDataSource = this.secondary as LaunchDataSource
            val endpoint = AppComponents.network.endpoint as ApiEndpoint
            val url = endpoint.host + endpoint.path
            val response = launchDataSource.launch(url, headers, LaunchRequest(id, key))
            return Success((response as LaunchResponse).data.toModel())
        } catch (e: HttpException) {
            Loggers.of(this).error(HttpErrorMessage(e, 0))
            val errorBody = e.response()?.errorBody()?.string()
            // A missing body becomes the string "null" before parsing.
            val errorText = errorBody.toString()
            val context = this.primary as Context
            // The server's own error object wins. Without one, or when parsing throws, a generic
            // ApiError is built from the context and the exception.
            return try {
                val errorResponse = Cb.c_2.d.b(errorText, LaunchErrorResponse.serializer().nullable) as LaunchErrorResponse?
                val apiError = errorResponse?.error
                if (apiError != null) {
                    Failure(apiError)
                } else {
                    Failure(ApiError.fromException(context, e))
                }
            } catch (parseError: Exception) {
                Failure(ApiError.fromException(context, parseError))
            }
        } catch (e: Exception) {
            Loggers.of(this).error(LaunchErrorMessage(0, e))
            return Failure(ApiError.fromException(this.primary as Context, e))
        }
    }

    /**
     * The constraint holds four values in this order: the anchor's id, the target side name, margin
     * and then goneMargin. It is stored under this anchor's own name.
     */
    fun linkTo(anchor: VerticalAnchor, margin: Float = 0f, goneMargin: Float = 0f) {
        val targetName = anchorName(anchor.index)
        val constraint: CLContainer = CLArray(CharArray(0))
        constraint.add(CLString.from(anchor.id.toString()))
        constraint.add(CLString.from(targetName))
        constraint.add(CLNumber(margin))
        constraint.add(CLNumber(goneMargin))
        (this.primary as CLObject).put(this.secondary as String, constraint)
    }

    override fun then(result: Any?): Task<Any?> {
        val enabled = result as Boolean
        val controller = this.secondary as b9.n_2
        val task: Task<Any?>
        // With collection disabled, cached files are deleted, q is completed with null and an
        // already finished task is returned, so no continuation runs.
        if (!enabled) {
            for (file in h9.c_2.Y((controller.g.i as File).listFiles(b9.n_2.r)) as List<File>) {
                file.delete()
            }
            val fileStore = (controller.m.e as h9.a_2).b
            h9.a_2.a(h9.c_2.Y((fileStore.v as File).listFiles()))
            h9.a_2.a(h9.c_2.Y((fileStore.w as File).listFiles()))
            h9.a_2.a(h9.c_2.Y((fileStore.A_3 as File).listFiles()))
            controller.q.d(null)
            task = Tasks.forResult(null)
        } else {
            val arbiter = controller.b
            if (!enabled) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (arbiter.w as TaskCompletionSource<Any?>).trySetResult(null)
            val executor = controller.e.a
            val continuation = TaskContinuation(this, 23)
            task = (this.primary as Task<Any?>).onSuccessTask(executor, continuation)
        }
        return task
    }

    fun saveSubscriptions(list: List<*>) {
        val cacheData = SubscriptionsCacheData(list as List<SubscriptionItemData>)
        val subscriptionsCache = this.primary as JsonCache
        val currentTimeMillis = System.currentTimeMillis()
        // Each call replaces the whole cached entry and stamps it with the current time as
        // updateDate.
        val writer = JsonWriter(null as String?)
        writer.putValue("data", cacheData)
        writer.putLong(currentTimeMillis, "updateDate")
        val json = writer.toString()
        (subscriptionsCache.storage as KeyValueStorage).put(subscriptionsCache.key as String, json)
    }

    fun saveUriTimestamps() {
        val service = this.secondary as D0_2
        val timestamps = service.I().S() as SparseArray<Long>
        val trigger = this.primary as r1
        // Replaces any earlier timestamp for the same source.
        timestamps.put(trigger.e, trigger.d)
        val serviceStorage = service.I()
        // Both arrays follow the SparseArray's ascending key order, so uriSources[i] pairs with
        // uriTimestamps[i]. The whole map is written, not just this trigger.
        val sources = IntArray(timestamps.size())
        val times = LongArray(timestamps.size())
        for (index in 0 until timestamps.size()) {
            sources[index] = timestamps.keyAt(index)
            times[index] = timestamps.valueAt(index)
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", sources)
        bundle.putLongArray("uriTimestamps", times)
        serviceStorage.Y.G(bundle)
    }

    companion object {
        @JvmStatic
        fun buildHeaders(): LinkedHashMap<String, String> {
            val network = AppComponents.network
            val fields = arrayOf(
                HeaderField.Token, HeaderField.TimeZone, HeaderField.InstallId, HeaderField.CallState,
                HeaderField.PlatformVersion, HeaderField.PlatformType, HeaderField.AppBuild, HeaderField.AppVersion,
                HeaderField.DeviceId, HeaderField.DeviceBrand, HeaderField.DeviceModel, HeaderField.Locale,
                HeaderField.RequestId, HeaderField.AuthTicket, HeaderField.IpAddress, HeaderField.ScreenWidth,
                HeaderField.ScreenHeight
            )
            return (network.headersProvider as HeaderProvider).collect(fields)
        }

        // Counts the rows needed for itemCount items when a row holds perRow items
        @JvmStatic
        fun countRows(itemCount: Int, perRow: Int): Int {
            // For a positive perRow only full rows are counted, because inRow is always below
            // perRow after the loop. For example, 7 items at 3 per row give 2, and 6 items also
            // give 2. For a perRow of zero or less, every item adds a row plus one at the end, so
            // n items give n + 1.
            var inRow = 0
            var rows = 0
            for (item in 0 until itemCount) {
                if (++inRow == perRow) {
                    rows++
                    inRow = 0
                } else if (inRow > perRow) {
                    rows++
                    inRow = 1
                }
            }
            return if (inRow + 1 > perRow) rows + 1 else rows
        }

        /**
         * Any index other than -1, 0 or 1 maps to "start".
         */
        private fun anchorName(index: Int): String {
            return when (index) {
                -1 -> "end"
                0 -> "left"
                1 -> "right"
                else -> "start"
            }
        }
    }
}
