/*
 * Multipurpose holder whose kind tag decides what first and second contain and which interface
 * methods apply. Each secondary constructor fixes a kind and fills the two slots: for example a
 * View with a lazily supplied input method manager (kind 0), a context with a network API (kind
 * 6), or a file cache (kind 12). Methods cast first and second to the types they need, so calling
 * one on an instance built for another kind throws ClassCastException. loadTransferCategories
 * assembles request headers from the component graph and wraps the result in Success or Failure.
 */
package ui.input

import android.content.Context
import android.graphics.Rect
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import app.analytics.db.UserPropertyDao
import app.cache6.FileCacheUtils
import app.call.status.UiHelpers
import app.chat3.LoadingStyle
import app.chat3.LocationData
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.items3.ItemBundle
import app.location4.LocationResultCallback
import app.location4.Repository
import app.net.headers.HttpClient2
import app.network2.NetworkApi
import app.pages.PageController
import app.parcel.factory.MessageCallback
import app.payment.fields.ElementViewFactory
import app.payments.analytics.PaymentAnalyticsEvent
import app.serializers.CategoryResponse
import app.startup2.ComponentHolder
import app.timeline.Receipt
import app.transfers.history2.LazyValueSupplier
import app.util3.UiState
import base.error.BaseError
import base.error.Failure
import base.error.Success
import androidx.viewbinding.ViewBinding as BindingHolder
import payments.ui.PaymentPageFragment
import transfers.environment.TransfersDsEnvironmentImpl
import app.geolocation.LocationError
import events.EventDispatcher
import factories.TaggedFactory
import app.feature.support.SupportHolder as FeatureStore
import handlers.HandlerSource
import header.HeaderName
import kz.garroro.core.ui.design_system.core_components.DsIsland
import logging.Loggers
import app.sheet.fromException as from
import measurement.MeasurementClient as MeasurementService
import paging.PagingSource
import paging.PagingState
import paging.SchedulerConfig
import providers.ValueProvider
import receivers.LocationReceiver
import retry.RetryPolicy
import app.keys2.ParcelHelpers
import java.util.concurrent.TimeUnit

class TypStatusBinding(val kind: Int, var first: Any?, var second: Any?):
    BindingHolder,
    EventDispatcher,
    LocationResultCallback,
    MessageCallback
{

    constructor(context: Context): this(11, context, null)

    constructor(view: View): this(0, view, null) {
        // getInputMethodManager reads this Lazy. NONE adds no synchronisation around the first
        // computation.
        second = lazy(LazyThreadSafetyMode.NONE, LazyValueSupplier(this, 19))
    }

    // second is the API that loadTransferCategories calls, and first is the Context it uses to map
    // errors.
    constructor(context: Context, dataSource: NetworkApi): this(6, context, dataSource)

    constructor(actor: ActorContextElement): this(12, null, null) {
        val reader = ItemBundle.ITEM_TYPE
        TimeUnit.MINUTES.toMillis(1L)
        val actor = actor as ActivityTaskScheduler
        // Sizes come from integer resources in megabytes, converted to bytes. Without a context
        // the directory is null and both sizes fall back to 0.
        val cacheDir = actor.getContextOrNull()?.let { context ->
            FileCacheUtils.getCacheDir(context, "transfers/main")
        }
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

    constructor(receipt: Receipt): this(17, receipt, null) {
        val data = MutableLiveData<UiState>()
        second = data
        // postValue delivers on the main thread later, so observers see the initial state
        // asynchronously.
        data.postValue(UiState(5, null))
    }

    // Kind 2 gets two empty Rects, kind 9 a DAO, and kind 15 leaves both slots null. Any other
    // kind gets a page controller and a tagged factory.
    constructor(kind: Int): this(kind, null, null) {
        when (kind) {
            2 -> {
                first = Rect()
                second = Rect()
            }
            9 -> first = UserPropertyDao(9)
            15 -> {}
            else -> {
                first = PageController(0)
                second = TaggedFactory(16)
            }
        }
    }

    // Only kinds 3 and 8 are handled specially; every other kind casts first to DsIsland, so first
    // must be a view of the matching type.
    override fun getRoot(): View =
        when(kind) {
            3 -> first as ConstraintLayout
            8 -> first as ViewGroup
            else -> first as DsIsland
        }

    // Location errors here and location results below both go to the receiver held in second.
    override fun dispatchEvent(type: LocationError) {
        (second as LocationReceiver).reportError(type)
    }

    // Each call builds a new PagingSource from the current value of the provider in first and the
    // retry policy in second.
    override fun get(): Any {
        val controller = PageController(0)
        val logCompanion = app.log.Companion()
        val config = SchedulerConfig.DEFAULT
        val state = (first as ValueProvider).get()
        @Suppress("UNCHECKED_CAST")
        return PagingSource(controller, logCompanion, config, state as PagingState<Any, Any>, second as RetryPolicy<Any>)
    }

    // first must hold a String, which is sent as one event together with the message and the
    // fragment's analytics params.
    override fun showMessage(message: String) {
        val component = ElementViewFactory.sharedComponent
        val params = (second as PaymentPageFragment).getAnalyticsParams()
        component.onResult(PaymentAnalyticsEvent(message, first as String, params, 3))
    }

    override fun onLocationChanged(location: Location, status: Boolean?) {

        // FINE is reported only when the repository grants it; otherwise COARSE.
        val style = LoadingStyle.FINE.takeIf { (first as Repository).hasPermission(it) }
            ?: LoadingStyle.COARSE

        // isMock exists from API 31 (S); older releases fall back to isFromMockProvider.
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

    suspend fun loadTransferCategories(): Any {
        try {
            val paths = ComponentHolder.getComponent().tenthDependency as TransfersDsEnvironmentImpl
            // Header names configured for the categories path take priority. The default headers
            // are used only when no names are configured.
            val values = paths.paths["Transfer Categories Path"].kspHeaders
            val names = values?.toTypedArray()
            val headers = LinkedHashMap<String, String>()
            if (names != null) {
                val httpClient = ComponentHolder.getComponent().fifthDependency as HttpClient2
                headers.putAll(httpClient.buildHeaderMap(*names))
            } else {
                headers.putAll(defaultHeaders())
            }
            val features = (ComponentHolder.getComponent().eighthDependency as FeatureStore).loadList()
                ?.let { ParcelHelpers.joinWithPipe(it) }
            // The feature list is pipe-joined into one header, which is omitted when the store
            // returns null.
            if (features != null) {
                headers["X-Features"] = features
            }
            // Set after the other headers, so it overrides any X-Api-Version coming from the built
            // header maps.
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

        /**
         * Builds 15 standard headers, in the listed order, through the shared HTTP client.
         */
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

    // Only the View constructor stores a Lazy in second. The first access computes the manager,
    // and later calls reuse it.
    fun getInputMethodManager(): InputMethodManager = (second as Lazy<*>).value as InputMethodManager

}
