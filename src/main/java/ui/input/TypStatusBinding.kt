package ui.input

import android.content.Context
import android.graphics.Rect
import android.location.Location
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.j_2
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.util.GlUtil.GlException
import app.analytics.db.UserPropertyDao
import app.cache6.FileCacheUtils
import app.call.status.CallStatusChange
import app.call.status.CallStatusSource
import app.call.status.CallStatusWithValue
import app.call.status.UiHelpers
import app.chat3.LoadingStyle
import app.chat3.LocationData
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.items3.ItemBundle
import app.lambda2.BadgeConverter
import app.payments.barcode.LocationResultCallback
import app.location4.Repository
import app.net.headers.HttpClient2
import app.network2.NetworkApi
import app.pages.PageController
import app.paging2.DelegateHolder
import app.parcel.factory.MessageCallback
import app.payment.fields.ElementViewFactory
import app.payments.analytics.PaymentAnalyticsEvent
import app.serializers.CategoryResponse
import app.startup2.ComponentHolder
import app.timeline.Receipt
import app.transfers.history2.LazyValueSupplier
import app.ui.common.CacheConfig
import app.ui.common.ContextDataSource
import app.util3.UiState
import base.error.BaseError
import base.error.Failure
import base.error.Success
import androidx.viewbinding.ViewBinding as BindingHolder
import payments.ui.PaymentPageFragment
import datasource.DataSourceProvider
import egl.EglHelper
import egl.FramebufferInfo
import entries.EnumEntry
import transfers.environment.TransfersDsEnvironmentImpl
import app.geolocation.LocationError
import events.EventDispatcher
import factories.TaggedFactory
import features.FeatureStore
import app.calendar.EglUtils
import handlers.HandlerSource
import header.HeaderName
import kz.garroro.core.ui.design_system.core_components.DsIsland
import logging.Loggers
import mapping.from
import measurement.MeasurementClient as MeasurementService
import paging.PagingSource
import paging.PagingState
import paging.SchedulerConfig
import providers.ValueProvider
import receivers.LocationReceiver
import records.ParcelableRecordList
import retry.RetryPolicy
import status.StatusTracker
import strings.joinWithPipe
import ui.trace.StackTraceProcessor
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * One holder for many roles: kind picks what first and second hold, and each method casts them to
 * its own kind's types. Calling a method meant for another kind throws ClassCastException.
 */
class TypStatusBinding(val kind: Int, var first: Any?, var second: Any?):
    BindingHolder,
    EventDispatcher,
    CallStatusSource,
    LocationResultCallback,
    EglHelper,
    MessageCallback,
    StackTraceProcessor,
    DataSourceProvider
{

    constructor(context: Context): this(11, context, null)

    constructor(processors: Array<StackTraceProcessor>): this(14, processors, EnumEntry())

    constructor(view: View): this(0, view, null) {
        // NONE means no locking, so the lazy must be read from a single thread. The value is built
        // on first access through getInputMethodManager.
        second = lazy(LazyThreadSafetyMode.NONE, LazyValueSupplier(this, 19))
    }

    constructor(context: Context, dataSource: NetworkApi): this(6, context, dataSource)

    // The cache lives under "transfers/main". Without a context, cacheDir is null and both size
    // limits fall back to 0.
    constructor(actor: ActorContextElement): this(12, null, null) {
        val reader = ItemBundle.ITEM_TYPE
        TimeUnit.MINUTES.toMillis(1L)
        val actor = actor as ActivityTaskScheduler
        val cacheDir = actor.getContextOrNull()?.let { context ->
            FileCacheUtils.getCacheDir(context, "transfers/main")
        }
        // The resource integers are megabytes and are converted to bytes here.
        val minCacheSize = actor.getContextOrNull()?.let { context ->
            val mb = context.resources.getInteger(2131427333)
            UiHelpers.megabytesToBytes(mb)
        }?.toLong() ?: 0L
        val maxCacheSize = actor.getContextOrNull()?.let { context ->
            val mb = context.resources.getInteger(2131427332)
            UiHelpers.megabytesToBytes(mb)
        }?.toLong() ?: 0L
        first = FileCacheUtils.create(cacheDir, minCacheSize, maxCacheSize)
    }

    constructor(source: HandlerSource): this(18, source, Handler(Looper.getMainLooper()))

    constructor(service: MeasurementService): this(20, null, service)

    // postValue delivers asynchronously, so observers get the initial state on a later main-thread
    // pass.
    constructor(receipt: Receipt): this(17, receipt, null) {
        val data = MutableLiveData<UiState>()
        second = data
        data.postValue(UiState(5, null))
    }

    // Kind 15 leaves both slots null, and unlisted kinds get a PageController and a TaggedFactory.
    constructor(kind: Int): this(kind, null, null) {
        when (kind) {
            2 -> {
                first = Rect()
                second = Rect()
            }
            5 -> {
                first = MutableLiveData<BadgeConverter>()
                second = StatusTracker()
                // Must run after both slots are set, since updateState posts to first and feeds
                // second.
                updateState(CallStatusSource.DEFAULT)
            }
            9 -> first = UserPropertyDao(9)
            15 -> {}
            else -> {
                first = PageController(0)
                second = TaggedFactory(16)
            }
        }
    }

    // Kinds 3 and 8 hold layouts; every other kind must hold a DsIsland in first.
    override fun getRoot(): View =
        when(kind) {
            3 -> first as ConstraintLayout
            8 -> first as ViewGroup
            else -> first as DsIsland
        }

    // -1 marks an empty lookup slot. A null lookup is left null.
    fun reset() {
        (first as IntArray?)?.fill(-1)
        second = null
    }

    override fun dispatchEvent(type: LocationError) {
        (second as LocationReceiver).reportError(type)
    }

    @Throws(GlException::class)
    override fun createContext(display: EGLDisplay, version: Int, attribs: IntArray): EGLContext {
        // The EGL context is created once and cached in second. Later calls return it whatever
        // display, version or attribs they pass.
        if (second == null) {
            second = (first as UserPropertyDao).createEglContext(display, version, attribs)
        }
        return second as EGLContext
    }

    // Traces of up to 1024 elements are returned as they are. Longer ones go to the first
    // processor, then to the EnumEntry in second if still too long.
    override fun filterStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val maxElements = 1024
        if (elements.size <= maxElements) return elements
        var trimmed = elements
        @Suppress("UNCHECKED_CAST")
        val processors = first as Array<StackTraceProcessor>
        for (index in 0..0) {
            val processor = processors[index]
            if (trimmed.size <= maxElements) break
            trimmed = processor.filterStackTrace(elements)
        }
        if (trimmed.size > maxElements) trimmed = (second as EnumEntry).filterStackTrace(trimmed)
        return trimmed
    }

    @Throws(GlException::class)
    override fun createSurface(
        display: EGLDisplay,
        surface: Any?,
        colorTransfer: Int,
        isEncoderInput: Boolean
    ): EGLSurface {
        return (first as UserPropertyDao).createEglSurface(display, surface, colorTransfer, isEncoderInput)
    }

    override fun createRenderTarget(texId: Int, width: Int, height: Int): FramebufferInfo {
        return (first as UserPropertyDao).createFramebuffer(texId, width, height)
    }

    @Throws(GlException::class)
    override fun makeCurrent(
        context: EGLContext,
        display: EGLDisplay
    ): EGLSurface {
        // The cast only requires first to be a UserPropertyDao; the surface itself comes from
        // EglUtils.
        first as UserPropertyDao
        return EglUtils.createPlaceholderSurface(context, display)
    }

    override fun get(): Any {
        val controller = PageController(0)
        val logCompanion = app.log.Companion()
        val config = SchedulerConfig.DEFAULT
        val state = (first as ValueProvider).get()
        @Suppress("UNCHECKED_CAST")
        return PagingSource(controller, logCompanion, config, state as PagingState<Any, Any>, second as RetryPolicy<Any>)
    }

    override fun showMessage(message: String) {
        val component = ElementViewFactory.getSharedComponent()
        val params = (second as PaymentPageFragment).getAnalyticsParams()
        component.onResult(PaymentAnalyticsEvent(message, first as String, params, 3))
    }

    override fun onLocationChanged(location: Location, status: Boolean?) {

        // FINE is used only when the repository reports that permission, otherwise COARSE.
        val style = LoadingStyle.FINE.takeIf { (first as Repository).hasPermission(it) }
            ?: LoadingStyle.COARSE

        val locationData = LocationData(
            location.latitude,
            location.longitude,
            style.code,
            null,
            null,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock
                else location.isFromMockProvider,
            status
        )
        (second as LocationReceiver).reportLocation(locationData)
    }

    override fun releaseDisplay(display: EGLDisplay) {

    }

    // Grows the lookup so index is valid. Example: a null lookup with index 3 gets size 11,
    // because the minimum is 10 + 1. A size-11 lookup with index 30 doubles to 22, then 44.
    fun ensureCapacity(index: Int) {
        val current = first as IntArray?
        if (current == null) {
            first = IntArray(max(index, 10) + 1).apply {
                fill(-1)
            }
        } else if (index >= current.size) {
            var length = current.size
            while (length <= index) length *= 2
            val grown = IntArray(length)
            System.arraycopy(current, 0, grown, 0, current.size)
            first = grown
            // Copied entries keep their values; only the new tail is reset to -1.
            grown.fill(-1, current.size, grown.size)
        }
    }

    // Never throws: any exception is logged and returned as a Failure built with first as the
    // Context.
    suspend fun loadTransferCategories(): Any {
        try {
            val paths = ComponentHolder.getComponent().tenthDependency as TransfersDsEnvironmentImpl
            val values = paths.paths["Transfer Categories Path"].kspHeaders
            val names = values?.toTypedArray()
            val headers = LinkedHashMap<String, String>()
            // Header names come from the endpoint configuration when present, otherwise the
            // default set is used.
            if (names != null) {
                val httpClient = ComponentHolder.getComponent().fifthDependency as HttpClient2
                headers.putAll(httpClient.buildHeaderMap(*names))
            } else {
                headers.putAll(defaultHeaders())
            }
            val features = (ComponentHolder.getComponent().eighthDependency as FeatureStore).loadList()
                ?.joinWithPipe()
            // Feature names are joined with a pipe; the header is omitted when the list is null.
            if (features != null) {
                headers["X-Features"] = features
            }
            // Set last, so it overrides any X-Api-Version from the earlier headers.
            headers["X-Api-Version"] = "4.6"
            val endPoints = (ComponentHolder.getComponent().tenthDependency as TransfersDsEnvironmentImpl).paths
            val response = (second as NetworkApi).getSettings(
                endPoints["Transfer Categories Path"].url,
                headers
            )
            return Success((response as CategoryResponse).toDomain())
        } catch (e: Exception) {
            Loggers.of(this).onError(e)
            return Failure(BaseError.from(first as Context, e))
        }
    }

    companion object {

        @JvmStatic
        fun defaultHeaders() = run {
            val component = ComponentHolder.getComponent()
            val headers = arrayOf(
                HeaderName.Token,
                HeaderName.TimeZone,
                HeaderName.InstallId,
                HeaderName.CallState,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType,
                HeaderName.AppBuild,
                HeaderName.AppVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.AuthTicket,
                HeaderName.IpAddress,
            )
            (component.fifthDependency as HttpClient2).buildHeaders(*headers)
        }
    }

    override fun provide(): Any {
        val context = ((first as DelegateHolder).target as j_2).c
        val config = (second as DataSourceProvider).provide()
        return ContextDataSource(context, config as CacheConfig)
    }

    // The first call runs the lazy initializer. Only holders built from a View store a Lazy in
    // second.
    fun getInputMethodManager(): InputMethodManager = (second as Lazy<*>).value as InputMethodManager

    @Suppress("UNCHECKED_CAST")
    fun updateState(state: BadgeConverter) {
        (first as MutableLiveData<BadgeConverter>).postValue(state)
        val isChange = state is CallStatusChange
        val tracker = second as StatusTracker
        if (isChange) {
            tracker.handleState(state as CallStatusChange)
        } else if (state is CallStatusWithValue) {
            tracker.handleValue(state.value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onItemsInserted(positionStart: Int, itemCount: Int) {
        val lookup = first as IntArray? ?: return
        if (positionStart < lookup.size) {
            val end = positionStart + itemCount
            ensureCapacity(end)
            val resized = first as IntArray
            System.arraycopy(resized, positionStart, resized, end, resized.size - positionStart - itemCount)
            (first as IntArray).fill(-1, positionStart, end)

            val list = second as ArrayList<ParcelableRecordList>? ?: return
            // Records at or after positionStart move up by itemCount; earlier ones keep their
            // position.
            var i = list.size - 1
            while (i >= 0) {
                val items = second as ArrayList<ParcelableRecordList>
                val item = items[i]
                if (item.position >= positionStart) item.position = item.position + itemCount
                --i
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onItemsRemoved(positionStart: Int, itemCount: Int) {
        val lookup = first as IntArray? ?: return
        if (positionStart < lookup.size) {
            val end = positionStart + itemCount
            ensureCapacity(end)
            val resized = first as IntArray
            System.arraycopy(resized, end, resized, positionStart, resized.size - positionStart - itemCount)
            val cleared = first as IntArray
            cleared.fill(-1, cleared.size - itemCount, cleared.size)
            val list = second as ArrayList<ParcelableRecordList>? ?: return
            // Walks from the end so removeAt does not skip the next record. Records inside the
            // removed range are dropped, and later ones move down by itemCount.
            var i = list.size - 1
            while (i >= 0) {
                val items = second as ArrayList<ParcelableRecordList>
                val item = items[i]
                val position = item.position
                if (position >= positionStart) {
                    if (position < end) {
                        items.removeAt(i)
                    } else {
                        item.position = position - itemCount
                    }
                }
                --i
            }
        }
    }
}
