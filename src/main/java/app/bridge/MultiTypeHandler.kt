package app.bridge

import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as ViewCommandArguments
import adapters.ContinuationAdapter
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.media3.common.VideoFrameProcessingException
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import di.AppComponents
import asn1.EncodableElement
import asn1.EncodingStream
import asn1.PrimitiveElement
import asn1.SubEncodingStream
import androidx.viewbinding.ViewBinding as RootBinding
import camerasession.CaptureSession
import cancellation.CancelListener
import captureresults.CaptureResult
import androidx.camera.core.impl.utils.futures.FutureCallback as ResultCallback
import chains.ResultChain
import checks.StateChecks
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmj
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmk
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzml
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmm
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmn
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznf
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzng
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznh
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzse
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzst
import components.ComponentConfig
import webpagejs.JsPageCallbacks as CoordinateReceiver
import crash.ChannelManager
import crash.TaskAwaiter
import crash.UncaughtExceptionTask
import app.chat.model2.AppUtils
import deeplink.DeepLink
import descriptors.SchemaDescriptor
import face.DetectorLogEvent
import factories.ObjectFactory
import format.Formats
import androidx.concurrent.futures.CallbackToFutureAdapter
import inputs.EditTextHelper
import instances.CreatedInstance
import items.ItemClickListener
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import app.json.JSObject as JsonBuilder
import kotlin.Pair
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core_common.web.WebPageView
import kz.garroro.mobile.feature_app_router.data.AppRouterException
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.user.impl.profileImage.DeleteImage.DeleteWorker
import linkresolve.LinkResolver
import locationapi.LocationCallback
import app.geolocation.ActorEffect as LocationBridge
import app.geolocation.LocationError as FailureType
import locationrequests.LocationResultListener
import app.chat3.LocationData
import logging.Loggers
import mapscreen.MapFragment
import app.core2.TaggedHolder as BindingHolder
import model.ModelSource
import modules.ModuleConfig
import app.navigation3.UrlOpener
import pager.PagerAccessibilityHelper
import requests.PendingRequest
import app.parcel3.TransitionSpec
import app.parcel3.UrlParcel
import schema.SchemaKey
import app.location.ScreenBinding
import serviceitems.ServiceItem
import app.ui.actions.CallbackHolder as ServiceItemOnClickListener
import servicelist.ServicesSheet
import app.services.adapter.ServiceItemViewHolder
import helpers.Strings
import com.google.android.gms.tasks.Task
import tasks.TaskSource
import analytics9.TargetAnalyticData
import analytics.AnalyticsEvent as TransfersEvent
import transferlinks.TransferViewListener
import transferviews.TransferView
import androidx.media3.common.VideoFrameProcessor.Listener as FrameProcessorListener
import videograph.FrameGraph
import app.holder3.ItemViewHolder as BoundViewHolder
import app.holder3.ItemAdapterFactory as ViewHolderFactory
import webanalytics.WebPageViewAnalytics
import app.data.provider.ProviderSource as WebPageHost
import kz.garroro.mobile.core.web.PageLoadStatus as WebPageState
import androidx.work.Data.Builder as InputDataBuilder
import workdata.ViewScopes
import androidx.work.WorkManager as WorkScheduler
import androidx.work.OneTimeWorkRequest.Builder as WorkerRequestBuilder

/**
 * One class serves many unrelated interfaces, and target holds a different object for each use.
 * Each method casts target to the type it expects, so calling a method that does not match how
 * this instance was built throws ClassCastException.
 */
class MultiTypeHandler : CallbackToFutureAdapter.Resolver<Any?>, ViewHolderFactory, RootBinding, WebPageHost, ItemClickListener, ViewCommand, ResultCallback<Any?>, CancelListener, LocationCallback, LocationResultListener, FrameProcessorListener, ObjectFactory, TransferViewListener {

    /**
     * Selects the behaviour where one method has several meanings. For example, onLocation and
     * onLocationFailure check for 16.
     */
    @JvmField
    val kind: Int
    @JvmField
    var target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(serviceItemOnClickListener: ServiceItemOnClickListener) {
        kind = 6
        target = serviceItemOnClickListener
    }

    constructor(dataSource: BindingHolder) {
        kind = 17
        target = dataSource
    }

    constructor(context: GarroroKzApp) {
        kind = 8
        target = context
    }

    constructor(targetProvider: UrlOpener) {
        kind = 0
        target = targetProvider
        // Analytics is installed here as a side effect of building the router handler. That
        // happens every time this constructor runs.
        WebPageViewAnalytics.install(WebPageViewAnalytics.defaultConfig())
    }

    /**
     * Only the island is kept, and getRoot returns it. The RecyclerView and the title are accepted
     * but not stored.
     */
    constructor(island: DsIsland, view: RecyclerView, title: DsTitle) {
        kind = 15
        target = island
    }

    constructor(text: EditText) {
        kind = 12
        target = EditTextHelper(text)
    }

    constructor(kind: Int) {
        this.kind = kind

        // Kind 2 needs the map that lookupCachedValue reads. Every other kind gets a TaskSource
        // for free() to complete.
        when (kind) {
            2 -> {
                target = ConcurrentHashMap<Any, Any>(16)
            }
            else -> {
                target = TaskSource()
            }
        }
    }

    /**
     * Leaves target null. Any method that casts target will fail until target is assigned.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        target = null
    }

    @Throws(AppRouterException::class)
    fun handleRouterResult(routerData: TransitionSpec, startedFrom: String?, resultUrl: String?) {
        val parcel: UrlParcel? = routerData.animation
        if (parcel != null) {
            val url = parcel.url
            val deepLink = AppUtils.parseDeepLink(url)
            // If the router result points back to the same URL, opening it in the app would loop.
            // So it is opened externally and routing stops with an exception.
            val equals = url == resultUrl
            val opener = target as UrlOpener
            if (equals) {
                UrlOpener.openExternalUrl(deepLink)
                throw AppRouterException(Strings.concat("initial url and app router result url are the same! - url = ", resultUrl))
            }
            // A startedFrom passed by the caller wins over the one carried in the deep link.
            val analyticData =
                TargetAnalyticData(startedFrom ?: deepLink.getStartedFrom())
            opener.openUrl(deepLink, false, analyticData)
        }
    }

    /**
     * [handleRouterResult] under the name the QR flow calls when an app-router route succeeds
     * (QrFlow.navigateByAppRouter passes the route, its startedFrom and the scanned initial URL).
     */
    @Throws(AppRouterException::class)
    fun findRoute(routerData: TransitionSpec, startedFrom: String?, initialUrl: String?) =
        handleRouterResult(routerData, startedFrom, initialUrl)

    fun recordCrash(screenBinding: ScreenBinding, thread: Thread, throwable: Throwable) {
        val controller: ChannelManager = target as ChannelManager
        // Holding the controller lock serializes concurrent crash reports from different threads.
        synchronized(controller) {
            Objects.toString(throwable)
            thread.name
            val currentTimeMillis: Long = System.currentTimeMillis()
            val worker = controller.backgroundWorkers.common
            val task = UncaughtExceptionTask(
                controller,
                currentTimeMillis,
                throwable,
                thread,
                screenBinding
            )
            val pending: Task<Any?>
            // Chaining onto the worker's tail under tailLock runs crash tasks in submission order
            // after any earlier work. The new task then becomes the tail.
            synchronized(worker.tailLock) {
                pending = worker.tail.continueWith(worker.executor, ContinuationAdapter(task, 11)).also { worker.tail = it }
            }
            // This blocks the crashing thread until the record is written, so it is not lost when
            // the process dies. Failures while waiting are swallowed so crash handling itself
            // never throws.
            try {
                TaskAwaiter.await(pending)
            } catch (ignored: Exception) {
            }
        }
    }

    @Throws(IOException::class)
    fun writeRawByte(value: Int) {
        (target as ByteArrayOutputStream).write(value)
    }

    @Throws(IOException::class)
    fun writeRawBytes(buffer: ByteArray, offset: Int, length: Int) {
        (target as ByteArrayOutputStream).write(buffer, offset, length)
    }

    // Values of 128 and above use the long form: a byte count with the high bit set, then the big-endian bytes.
    @Throws(IOException::class)
    fun writeVarint32(value: Int) {
        var remaining = value
        if (remaining >= 128) {
            // Bytes are filled from the end of a 5-byte buffer backwards. For 300 this gives 0x82
            // 0x01 0x2C: a count of 2 with the high bit set, then 0x012C.
            var end = 5
            val buffer = ByteArray(5)
            while (true) {
                val position = end - 1
                buffer[position] = remaining.toByte()
                remaining = remaining ushr 8
                if (remaining == 0) {
                    // Steps back over the byte just written to reach the slot for the count byte.
                    // 5 - position is the number of value bytes.
                    end -= 2
                    buffer[end] = ((5 - position) or 0x80).toByte()
                    // The slice starts at the count byte and runs to the end of the buffer, so its
                    // length is 6 - position.
                    writeRawBytes(buffer, end, 6 - position)
                    return
                }
                end = position
            }
        }
        // Values under 128 are written as a single byte, the short form.
        writeRawByte(remaining)
    }

    @Throws(IOException::class)
    fun writeMessageArray(elements: Array<EncodableElement>) {
        for (element in elements) {
            element.toPrimitive().encodeTo(this, true)
        }
    }

    @Throws(IOException::class)
    fun writeByteArrayField(bytes: ByteArray, tag: Int, withTag: Boolean) {
        writeOptionalTag(tag, withTag)
        // The length prefix uses the same form that varintSize measures, so sizeWithTag stays
        // consistent with what is written.
        writeVarint32(bytes.size)
        writeRawBytes(bytes, 0, bytes.size)
    }

    @Throws(IOException::class)
    fun writeNestedMessages(withTag: Boolean, tag: Int, elements: Array<EncodableElement>) {
        writeOptionalTag(tag, withTag)
        // 0x80 marks an indefinite length. The contents are closed by the two zero end-of-contents
        // bytes written after the elements.
        writeRawByte(128)
        writeMessageArray(elements)
        writeRawByte(0)
        writeRawByte(0)
    }

    // Numbers of 31 and above follow a 0x1f marker in base-128 groups, high bit set on all but the last.
    @Throws(IOException::class)
    fun writeTaggedLength(flags: Int, value: Int) {
        var number = value
        if (number < 31) {
            // Small numbers fit in the low five bits of the flags byte.
            writeRawByte(flags or number)
        } else {
            val buffer = ByteArray(6)
            var position = 5
            // Groups are written from the end. For 200 this gives flags|0x1f, 0x81, 0x48: the last
            // group has no high bit, and earlier groups do.
            buffer[5] = (number and 0x7f).toByte()
            while (number > 127) {
                number = number ushr 7
                position--
                buffer[position] = ((number and 0x7f) or 0x80).toByte()
            }
            position--
            buffer[position] = (flags or 0x1f).toByte()
            // The result is 6 - position bytes, which matches what headerSize reports for the same
            // number.
            writeRawBytes(buffer, position, 6 - position)
        }
    }

    @Throws(IOException::class)
    fun writeOptionalTag(tag: Int, withTag: Boolean) {
        if (withTag) {
            writeRawByte(tag)
        }
    }

    @Throws(IOException::class)
    fun writeMessage(element: PrimitiveElement) {
        element.encodeTo(this, true)
    }

    @Throws(IOException::class)
    fun writeMessages(elements: Array<PrimitiveElement>) {
        for (element in elements) {
            element.encodeTo(this, true)
        }
    }

    fun configureDetector(options: zzst, eventName: zznh, status: zzng) {
        val optionsBuilder = zzmj()
        // Each option value of 2 turns the feature on. Any other value falls back to the off or
        // fast setting.
        if (options.zzb() == 2) {
            optionsBuilder.zza(zzmk.ALL_CLASSIFICATIONS)
        } else {
            optionsBuilder.zza(zzmk.NO_CLASSIFICATIONS)
        }
        if (options.zzd() == 2) {
            optionsBuilder.zzd(zzmm.ALL_LANDMARKS)
        } else {
            optionsBuilder.zzd(zzmm.NO_LANDMARKS)
        }
        if (options.zzc() == 2) {
            optionsBuilder.zzb(zzml.ALL_CONTOURS)
        } else {
            optionsBuilder.zzb(zzml.NO_CONTOURS)
        }
        if (options.zze() == 2) {
            optionsBuilder.zzf(zzmn.ACCURATE)
        } else {
            optionsBuilder.zzf(zzmn.FAST)
        }
        optionsBuilder.zze(options.zza())
        optionsBuilder.zzc(options.zzf())
        val detectorOptions = optionsBuilder.zzk()
        // The flag is 1 only for the create event. All other event names log 0.
        val createFlag = if (eventName == zznh.OPTIONAL_MODULE_FACE_DETECTION_CREATE) 1 else 0
        val detectorType = zznf.TYPE_THICK
        val event = DetectorLogEvent(detectorType, detectorOptions, status, createFlag)
        (target as zzse).zzc(event, eventName)
    }

    override fun onError(exception: VideoFrameProcessingException) {
        val graph = target as FrameGraph
        var videoFrameProcessingException = exception
        // A null error is still wrapped, so the listener always receives an exception object.
        if (videoFrameProcessingException == null) {
            videoFrameProcessingException = VideoFrameProcessingException.from(exception)
        }
        graph.listener.onError(videoFrameProcessingException)
    }

    override fun onFailed(type: FailureType) {
        (target as LocationCallback).onLocationFailure(type)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        val graph = target as FrameGraph
        graph.listener.onOutputSizeChanged(width, height)
    }

    override fun create(): Any {
        val module = target as ModuleConfig
        return CreatedInstance(module.config as ComponentConfig, module.source as ModelSource)
    }

    override fun onOutputFrameAvailableForRendering(frameTimeUs: Long) {
        // Records that a frame was produced at time zero. The time itself is stored either way, so
        // onEnded reports the last one seen.
        if (frameTimeUs == 0L) {
            (target as FrameGraph).producedFrameAtZero = true
        }
        (target as FrameGraph).lastFrameTimeUs = frameTimeUs
    }

    override fun onReceived(latitude: Double, longitude: Double, time: Long, isMock: Boolean, hasMockLocationApp: Boolean?, accessType: String) {
        val callback = target as LocationCallback
        // Receipt time is taken here, separate from the fix time reported by the provider.
        val currentTimeMillis = System.currentTimeMillis()
        callback.onLocation(
            LocationData(
                latitude,
                longitude,
                accessType,
                time,
                currentTimeMillis,
                isMock,
                hasMockLocationApp
            )
        )
    }

    fun free() {
        (target as TaskSource).task.complete(null)
    }

    fun lookupCachedValue(descriptor: SchemaDescriptor, key: SchemaKey): Any? {
        // This is a two-level cache: descriptor to map, then key to value. It returns null when
        // either level is absent.
        val map = (target as ConcurrentHashMap<Any, Any>).get(
            descriptor
        ) as Map<Any?, Any?>?
        val value = map?.get(key)
        return value
    }

    override fun getRoot(): View {
        return target as DsIsland
    }

    override fun getSource(): WebPageState {
        return (target as WebPageView).status
    }

    fun openStream(): EncodingStream {
        return EncodingStream(
            target as ByteArrayOutputStream,
            5
        )
    }

    fun openSubStream(): SubEncodingStream {
        return SubEncodingStream(
            target as ByteArrayOutputStream,
            5
        )
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val chain = target as ResultChain
        // A chain accepts only one completer. A second attach fails the check before anything is
        // overwritten.
        StateChecks.require(
            "The result can only set once!",
            chain.completer == null
        )
        chain.completer = completer
        // The returned string only labels the chain. Its contents are not parsed.
        return "FutureChain[$chain]"
    }

    override fun onLocation(location: LocationData) {
        when (kind) {
            // A map screen feeds the location straight into its map view setup. Other kinds report
            // coordinates and a JSON success to the bridge.
            16 -> {
                val fragment =
                    target as MapFragment
                fragment.getMapView()
                    .setup(
                        fragment.requireArgs().config,
                        fragment.requireArgs().mode,
                        location
                    )
            }
            else -> {
                val bridge =
                    target as LocationBridge
                val longitude = location.longitude
                val latitude = location.latitude
                // The receiver is optional. When it is absent, only the log and the JSON result
                // are produced.
                val receiver = bridge.coordinateReceiver as CoordinateReceiver?
                receiver?.onCoordinates(latitude, longitude)
                val logger =
                    Loggers.forObject(
                        this
                    )
                val accessType = location.accessType
                val isMock = location.isMock
                val hasMockLocationApp = location.hasMockLocationApp
                logger.debug(
                    "SUCCESS: latitude: $latitude, longitude: $longitude, accessType: $accessType, isMock: $isMock, hasMockLocationApp: $hasMockLocationApp"
                )
                val json =
                    JsonBuilder(null as String?)
                json.putDouble("latitude", latitude)
                json.putDouble("longitude", longitude)
                json.putString("accessType", accessType)
                json.putBoolean("isMock", isMock)
                json.putBoolean("hasMockLocationApp", hasMockLocationApp)
                bridge.succeedWithResult(json)
            }
        }
    }

    override fun getSpanSize(viewType: Int): Int {
        // View types are layout ids themselves, so createViewHolder compares against a layout id.
        return viewType
    }

    override fun createViewHolder(view: View, viewType: Int): BoundViewHolder {
        // Only one cell layout is supported. Any other type is rejected with an exception.
        if (viewType != 2131559056) {
            throw IllegalArgumentException(Formats.withPrefix(viewType, "Unknown view type: "))
        }
        val image = view as DsCellImage
        val binding = BindingHolder(
            5,
            image,
            image
        )
        val listener = target as ServiceItemOnClickListener
        return ServiceItemViewHolder(binding, listener)
    }

    override fun getCount(): Int {
        return (target as WebPageView).pageVersion
    }

    override fun onCancel() {
        (target as PendingRequest).cancel()
    }

    override fun onFailure(throwable: Throwable) {
        (target as CaptureSession).reset()
    }

    override fun onSuccess(result: Any?) {
        result as CaptureResult
    }

    override fun onItemClick(item: ServiceItem) {
        val sheet = target as ServicesSheet
        // The keyboard is hidden and the sheet closed before tracking and the callback, so the
        // selected action runs with the sheet already dismissed.
        sheet.hideKeyboard()
        sheet.closeSheet()
        val tracker = sheet.clickTracker
        if (tracker != null) {
            tracker.trackClick("button")
        }
        val action = sheet.onItemSelected
        if (action != null) {
            action.invoke(item)
        }
    }

    override fun perform(view: View, arguments: ViewCommandArguments?): Boolean {
        val item =
            (view as ViewPager2).currentItem - 1
        val pager = (target as PagerAccessibilityHelper).pager as ViewPager2
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(item, true)
        }
        // Reports the command as handled even when the page is not changed.
        return true
    }

    override fun onLocationFailure(type: FailureType) {
        when (kind) {
            // Failures are ignored for the map screen. Only bridge kinds report them.
            16 -> return
            else -> {
                Loggers.forObject(
                    this
                ).debug("FAILED: reason: ".plus(type.name))
                val parameters =
                    emptyMap<String, String?>()
                val analyticData =
                    emptyMap<String, String?>()
                val error =
                    JsonBuilder(null as String?)
                error.putString("type", "SYSTEM")
                error.putStringMap("parameters", parameters)
                // Errors carry no actions. Parameters and analytics are sent as empty maps, not
                // omitted.
                error.putList("actions", null)
                error.putStringMap("analyticData", analyticData)
                val result =
                    JsonBuilder(null as String?)
                // The error object is nested under an "error" key in the result sent to the
                // bridge.
                result.putObject(error, "error")
                val bridge =
                    target as LocationBridge
                bridge.failWithResult(result)
            }
        }
    }

    override fun onInputEnded() {
        val graph = target as FrameGraph
        graph.inputEnded = true
        graph.checkEnded()
    }

    override fun onUrlClick(url: String) {
        val view = target as TransferView
        val baseActivity = view.baseActivity
        // Clicks are dropped when the view has no activity or the link resolves to no action.
        if (baseActivity != null) {
            val components = AppComponents.instance()
            val uri: Uri = Uri.parse(url)
            val deepLink =
                DeepLink(uri)
            val action =
                (components.linkResolver as LinkResolver).resolve(deepLink)
            if (action != null) {
                val scope =
                    ViewScopes.scopeOf(
                        view
                    )
                val flow: TransferProcessFlow? = view.flow
                var targetAnalyticData: TargetAnalyticData? = null
                if (flow != null) {
                    targetAnalyticData = flow.targetAnalyticData
                }
                // Falls back to empty analytics when there is no flow or it carries none.
                if (targetAnalyticData == null) {
                    targetAnalyticData =
                        TargetAnalyticData()
                }
                action.execute(baseActivity, false, scope, targetAnalyticData, null)
            }
        }
    }

    override fun onEnded() {
        val graph = target as FrameGraph
        graph.listener.onEnded(graph.lastFrameTimeUs)
    }

    override fun onEvent(event: TransfersEvent) {
        val flow = (target as TransferView).flow
        flow?.logTransfersEvent(
            event
        )
    }

    fun deleteProfileImage(userIdHash: String?) {
        val scheduler = WorkScheduler.getInstance(target as GarroroKzApp)
        // Pending load and delete jobs are cancelled first, so an older job cannot run after this
        // delete.
        scheduler.cancelAllWorkByTag("LoadProfileImage")
        scheduler.cancelAllWorkByTag("DeleteProfileImage")
        val builder = InputDataBuilder()
        builder.putAll(mapOf(Pair("userIdHash", userIdHash)))
        val inputData = builder.build()
        val request = WorkerRequestBuilder(DeleteWorker::class.java)
        request.setInputData(inputData)
        request.addTag("DeleteProfileImage")
        scheduler.enqueue(request.build())
    }

    override fun refresh() {
        WebPageView.finishLoadingAttempt(
            target as WebPageView,
            false
        )
    }

    companion object {
        // One byte below 128, otherwise a count byte plus one byte per significant byte.
        @JvmStatic
        fun varintSize(value: Int): Int {
            var remaining = value
            // Must stay in step with writeVarint32. For 300 it gives 3: a count byte plus two
            // value bytes.
            if (remaining < 128) {
                return 1
            }
            var size = 2
            while (true) {
                remaining = remaining ushr 8
                if (remaining == 0) return size
                size++
            }
        }

        @JvmStatic
        fun sizeWithTag(length: Int, withTag: Boolean): Int {
            // The tag, when present, is always a single byte.
            return varintSize(length) + (if (withTag) 1 else 0) + length
        }

        @JvmStatic
        fun headerSize(value: Int): Int {
            var remaining = value
            // Must stay in step with writeTaggedLength. For 200 it gives 3: a marker byte plus two
            // seven-bit groups.
            if (remaining < 31) {
                return 1
            }
            var size = 2
            while (true) {
                remaining = remaining ushr 7
                if (remaining == 0) return size
                size++
            }
        }
    }
}
