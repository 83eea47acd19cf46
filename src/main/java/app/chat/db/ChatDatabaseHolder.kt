/*
 * Holds two untyped slots, first and second, whose meaning is chosen by kind; each constructor
 * fixes a kind, and each method casts the slots to the types its role expects, so a method only
 * works on an instance built for that role. Kind 7 sends transfer-subscription requests through a
 * NetworkApi and turns failures into errors using its Context. Kind 12 serves subscriptions from a
 * cache and otherwise delegates to a kind 7 holder in first. Other roles log server events through
 * lazily built objects, resume a coroutine from image capture callbacks, and collect annotations
 * into a header record, where putAnnotation must run before buildHeaderRecord.
 */
package app.chat.db

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.actions.ServerLogAction
import subscriptions.SubscriptionsCacheGateway as SubscriptionsCacheBinding
import app.chooseimage.camera.CameraFragment
import app.core.SessionStateBinding
import app.sheet.fromException as fromContext
import app.events.ServerEvent
import app.headers.HeaderName
import app.keys2.ParcelHelpers
import app.network2.NetworkApi
import app.callbacks.SwitchedSupplier as LazyProvider
import base.error.BaseError
import base.error.Failure as DataError
import base.error.CheckoutResult as DataResult
import base.error.Success as DataSuccess
import logging.wrapClassOf
import app.serializers.DeleteSubscriptionRequest
import app.serializers.RenameSubscriptionRequest
import app.serializers.SubscriptionResponse
import app.serverlog.ServerLogInitializer
import serverlog.ServerLogSender
import app.services.FragmentHost
import app.startup2.ComponentHolder
import app.categories.SubscriptionData
import app.categories.SubscriptionsCache
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.chat.data.sources.local.database.ChatDatabase_Impl
import java.lang.annotation.Annotation
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId

// The meaning of first and second depends on kind, which selects the role of this instance.
class ChatDatabaseHolder(val kind: Int, var first: Any?, var second: Any?) :
    androidx.viewbinding.ViewBinding, ImageCapture.OnImageSavedCallback {

    /**
     * Kind 18 stores a FragmentHost and a SessionStateBinding; no method here reads them back.
     */
    constructor(servicesUnitComponent: FragmentHost, servicesKkzUnitComponent: SessionStateBinding) : this(
        18, servicesUnitComponent, servicesKkzUnitComponent
    )

    /**
     * Kind 12: getSubscriptions casts first to a holder and calls its callTransferSubscription,
     * which reads that holder's Context and NetworkApi, so first should be a kind 7 instance.
     */
    constructor(requestSubscriptionsGateway: ChatDatabaseHolder, getCacheSubscriptionsGateway: SubscriptionsCacheBinding) : this(
        12, requestSubscriptionsGateway, getCacheSubscriptionsGateway
    )

    /**
     * Kind 7: second is the NetworkApi used by the delete, call and rename methods, and first is
     * the Context used to build their errors.
     */
    constructor(context: Context, dataSource: NetworkApi) : this(7, context, dataSource)

    /**
     * Delegates with null slots first, because the second lazy needs this, which is only available
     * in the body.
     */
    constructor(context: GarroroKzApp) : this(2, null, null) {
        // Both slots are Lazy, so neither object is built until scheduler or logServerEvent first
        // reads its value.
        this.first = lazy(ServerLogInitializer(context, 0))
        this.second = lazy(LazyProvider(this, 16))
    }

    /**
     * Kind 0 pairs the database with a new EntityInsertAdapter2 of kind 0.
     */
    constructor(database: ChatDatabase_Impl) : this(0, database, EntityInsertAdapter2(0))

    /**
     * Kind 8 leaves both slots null, kind 9 gets two counters starting at zero, and every other
     * kind gets a plain Object and an empty insertion-ordered map from WorkGenerationalId to
     * StartStopToken.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            8 -> {}
            9 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }
            else -> {
                first = Any()
                second = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            }
        }
    }

    /**
     * Kind 15: first is the record's string, and second stays null until putAnnotation creates the
     * map.
     */
    constructor(d1: String) : this(15, d1, null)

    /**
     * The server log form's (kind 2) lazy scheduler, [first]; the log sender in [second] is built
     * over its value (SwitchedSupplier kind 16).
     */
    val scheduler: Lazy<Any?>
        get() = first as Lazy<Any?>

    /**
     * Forces the lazy sender on first call; when sentEntries.add reports false, nothing is posted,
     * so an event already recorded is sent at most once.
     */
    fun logServerEvent(event: ServerEvent) {
        val holder = second as Lazy<*>
        val logSender = holder.value as ServerLogSender
        if (!logSender.sentEntries.add(event)) return

        val action = ServerLogAction(18, logSender, event)
        logSender.workerActor.post(action)
    }

    /** Sends a server analytics event (the log sender's [logServerEvent], under its readers' name). */
    fun send(request: ServerEvent) = logServerEvent(request)

    /**
     * Resumes the suspended caller with the saved Uri, which may be null.
     */
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val uri = outputFileResults.savedUri
        (this.first as CameraFragment).logger.debug("saved image: $uri")

        (this.second as Continuation<Uri?>).resumeWith(Result.success(outputFileResults.savedUri))
    }

    /**
     * Resuming with a failure makes the suspended caller throw this ImageCaptureException.
     */
    override fun onError(exception: ImageCaptureException) {
        (this.first as CameraFragment).logger.onError(exception)

        (this.second as Continuation<Uri?>).resumeWith(Result.failure(exception))
    }

    /**
     * Copies the map before wrapping it, so later putAnnotation calls do not change a record
     * already built; with no annotations the map is empty.
     */
    fun buildHeaderRecord(): q9.b_2 {
        val properties = this.second as HashMap<Class<*>, Any>?
        val unmodifiableMap: Map<Class<*>, Any> = if (properties == null) Collections.emptyMap() else Collections.unmodifiableMap(
            HashMap(properties))
        return q9.b_2(this.first as String, unmodifiableMap)
    }

    /**
     * Headers come from the endpoint's own header names when it declares any, otherwise from the
     * default set; this assembly runs outside the try, so its exceptions reach the caller instead
     * of becoming a DataError.
     */
    suspend fun deleteTransferSubscription(extId: String): DataResult {
        val endpoint = ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Delete URL")
        val headerNames = endpoint.headerNames?.toTypedArray()

        val map: MutableMap<String, String> = LinkedHashMap()

        if (headerNames != null) {
            map.putAll(ComponentHolder.get().headerProvider.buildHeadersByName(headerNames))
        } else {
            map.putAll(buildDefaultHeaders())
        }

        val features = ComponentHolder.get().featureProvider.features()?.let { ParcelHelpers.joinWithPipe(it) }
        if (features != null) {
            map["X-Features"] = features
        }
        // Set last, so this version replaces any X-Api-Version the header provider supplied.
        map["X-Api-Version"] = "4.4"

        return try {
            val baseRequest = DeleteSubscriptionRequest(extId)

            val dataSource = this.second as NetworkApi
            val response = dataSource.deleteSubscription(
                ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Delete URL").url,
                map,
                baseRequest
            )
            DataSuccess(response)
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
            // The exception is logged, then converted to a BaseError using the Context in first.
            DataError(BaseError.fromContext(this.first as Context, e))
        }
    }

    /**
     * Kind 5 view binding: the DsCellImage in first is the root.
     */
    override fun getRoot(): View {
        return this.first as DsCellImage
    }

    /** The cell image binding's (kind 5) image view; the same DsCellImage is its root. */
    val image: Any?
        get() = second

    suspend fun callTransferSubscription(): DataResult {
        return try {
            val headerNames = ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Call URL").headerNames?.toTypedArray()

            val map: MutableMap<String, String> = LinkedHashMap()

            if (headerNames != null) {
                map.putAll(ComponentHolder.get().headerProvider.buildHeadersByName(headerNames))
            } else {
                map.putAll(buildDefaultHeaders())
            }

            val features = ComponentHolder.get().featureProvider.features()?.let { ParcelHelpers.joinWithPipe(it) }
            features?.let { map["X-Features"] = it }
            map["X-Api-Version"] = "4.6"

            val dataSource = this.second as NetworkApi
            val response = dataSource.getSubscriptions(
                ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Call URL").url,
                map
            ) as SubscriptionResponse

            DataSuccess(response.toDomain())
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
            DataError(BaseError.fromContext(this.first as Context, e))
        }
    }

    /**
     * With refresh true the network is always called. With refresh false and a cache entry, the
     * cached list is returned without a request; with refresh false and no entry, the key is
     * deleted and the network is called.
     */
    suspend fun getSubscriptions(refresh: Boolean): DataResult {
        val cacheGateway = this.second as SubscriptionsCacheBinding
        val cached = cacheGateway.storage.read("subscriptions", SubscriptionsCache.FACTORY).getOrNull() as SubscriptionsCache?

        var shouldRequest = true
        if (!refresh) {
            if (cached != null) {
                shouldRequest = false
            } else {
                (this.second as SubscriptionsCacheBinding).storage.delete("subscriptions")
            }
        }

        if (!shouldRequest) {
            // cached is non-null on this path; the fallback only covers a null subscriptions list.
            val ownerSubscription = cached?.subscriptions ?: emptyList()
            return DataSuccess(SubscriptionData(ownerSubscription, null))
        }

        // Network results are returned as given; this method does not write them back to the
        // cache.
        return (this.first as ChatDatabaseHolder).callTransferSubscription()
    }

    companion object {
        @JvmStatic
        fun buildDefaultHeaders(): LinkedHashMap<String, String> {
            val holder = ComponentHolder.get()

            return holder.headerProvider.buildHeaders(arrayOf(HeaderName.Token,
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
                HeaderName.IpAddress
            ))
        }
    }

    /**
     * Creates the map on first use; a later annotation of the same type replaces the earlier one.
     */
    fun putAnnotation(annotation: Annotation) {
        if (second == null) {
            second = HashMap<Class<*>, Any>()
        }
        (second as HashMap<Class<*>, Any>)[annotation.annotationType()] = annotation
    }

    /**
     * The when has only an else branch, so every kind uses the default toString.
     */
    override fun toString(): String {
        return when (kind) {
            else -> super.toString()
        }
    }

    /**
     * Builds headers as delete does, with version 4.4, but inside the try, so header failures also
     * become a DataError.
     */
    suspend fun renameTransferSubscription(extId: String, name: String): DataResult {
        return try {
            val headerNames = ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Rename URL").headerNames?.toTypedArray()

            val map: MutableMap<String, String> = LinkedHashMap()

            if (headerNames != null) {
                map.putAll(ComponentHolder.get().headerProvider.buildHeadersByName(headerNames))
            } else {
                map.putAll(buildDefaultHeaders())
            }

            val features = ComponentHolder.get().featureProvider.features()?.let { ParcelHelpers.joinWithPipe(it) }
            features?.let { map["X-Features"] = it }
            map["X-Api-Version"] = "4.4"

            val baseRequest = RenameSubscriptionRequest(extId, name)

            val dataSource = this.second as NetworkApi
            val response = dataSource.renameSubscription(
                ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Rename URL").url,
                map,
                baseRequest
            )

            DataSuccess(response)
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
            DataError(BaseError.fromContext(this.first as Context, e))
        }
    }
}
