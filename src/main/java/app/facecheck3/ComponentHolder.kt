package app.facecheck3

import adapters.FutureAdapter
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.BaseBundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.emoji2.text.l_2
import androidx.emoji2.text.u_2
import androidx.emoji2.text.v_2
import androidx.emoji2.text.x
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as ViewBindingRoot
import bytes.ArgumentCheck
import bytes.ByteReader
import callbacks.ResultCallback
import camera.CameraSession
import cameraimpl.CameraImpl
import cameraimpl.CaptureSession
import cameraimpl.StateIndex
import checks.StateChecks
import com.google.android.gms.common.internal.Preconditions
import completers.CompleterFuture
import completers.ValueCompleter
import composestate.StateFactory
import composestate.StatePolicy
import discovery.DiscoveryConfig
import driverconfig.DriverConfig
import errors.OperationCancelledException
import executors.ExecutorProvider
import extract.CaptionReader
import extract.OutputFactory
import extract.SampleOutput
import futures.PendingFuture
import headers.HeaderAdapter
import images.CachedImage
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import kz.garroro.core.ui.design_system.core_components.table.view.DsTableRecycler
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.messages.data.sources.local.database.MessengerDatabase_Impl
import labels.LabelParser
import lockerrors.LockErrorHandler
import locking.ProcessLock
import lrucache.BoundedCache
import media.MimeTypeUtil
import media.TrackFormat
import media.TrackFormatBuilder
import memorycache.CacheEntry
import app.cache5.CacheKey
import memorycache.CachedValue
import memorycache.StrongCache
import app.storage.DatabaseCallback
import observers.DataObservable
import observers.DataObserver
import observers.ObserverSwapTask
import observers.ObserverWrapper
import openconfig.OpenConfig
import openers.ConnectionOpener
import orientation.OrientationProvider
import outputs.Output
import outputs.OutputResult
import registrars.RegistrarProvider
import sessionconfig.SessionConfig
import spans.SpanFactory
import sqldriver.Driver
import sqldriver.DriverConnection
import support.Views
import tasks.ObservableFetch
import tasks.ObserverTask
import tracks.IdGenerator
import weakcache.WeakCache
import app.ui.list.HeaderViewHolder

/**
 * Multi-purpose holder; [kind] selects which of the implemented behaviours an instance provides.
 */
class ComponentHolder : DataObservable<Any?>, ViewBindingRoot, ResultCallback<Any?>, l_2<Any?>, StrongCache, Driver {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // Same as the three-argument form, but with the two values given in the opposite order.
    constructor(kind: Int, secondary: Any?, primary: Any?, reversed: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 10 serves getStringByName; the package name comes from a fixed resource id so lookups
     * resolve in that package.
     */
    constructor(context: Context) {
        kind = 10
        Preconditions.checkNotNull(context)
        val resources = context.resources
        primary = resources
        secondary = resources.getResourcePackageName(2131951924)
    }

    constructor(mAdapter: HeaderAdapter, mOrientationProvider: OrientationProvider) {
        kind = 2
        primary = mAdapter
        secondary = LongSparseArray<View>()
    }

    constructor(database: MessengerDatabase_Impl) {
        kind = 0
        primary = database
        secondary = DatabaseCallback(4)
    }

    /**
     * Kind 8 keeps one output slot per format, filled by createTracks and read by consume.
     */
    constructor(list: List<*>) {
        kind = 8
        primary = list
        secondary = arrayOfNulls<SampleOutput>(list.size)
    }

    /**
     * Kind 11 stores a mutable state; any other kind gets live data plus an observer map used by
     * addObserver and removeObserver.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> primary = StateFactory.mutableState(false, StatePolicy.DEFAULT)
            else -> {
                primary = MutableLiveData<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Entries are stored in access order, so trimming drops the least recently used first. A
     * non-positive maxSize throws, but only after the cache object is built.
     */
    constructor(maxSize: Long, weakCache: WeakCache) {
        kind = 13
        primary = weakCache
        val cache = BoundedCache()
        cache.owner = this
        cache.maxSize = maxSize
        cache.entries = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
        if (maxSize <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        secondary = cache
    }

    constructor(config: DriverConfig, actual: Driver) {
        kind = 14
        secondary = config
        primary = actual
    }

    constructor(handler: Handler) {
        kind = 16
        primary = HashMap<Any?, Any?>()
        secondary = handler
    }

    constructor(value: Any?) : this(11) {
        secondary = StateFactory.mutableState(value, StatePolicy.DEFAULT)
        // The second state created here is not stored.
        StateFactory.mutableState(value, StatePolicy.DEFAULT)
    }

    private fun ignoreError(error: Throwable) {}

    override fun getSize(): Long = (secondary as BoundedCache).size()

    override fun b(): Any? = primary as x?

    // Opens under the thread lock and, when enabled, the file lock; a failure to take the file lock goes to the error handler.
    override fun open(fileName: String): DriverConnection {
        val config = secondary as DriverConfig
        var path = fileName
        // ":memory:" is passed through unresolved and never takes a file lock.
        if (path != ":memory:") {
            path = (config.openConfig as OpenConfig).context.getDatabasePath(path).absolutePath
        }
        // File locking needs locking enabled, file locking enabled and an on-disk path.
        val lock = ProcessLock(path, !config.disableLocking && !config.disableFileLocking && path != ":memory:")
        val onLocked = ConnectionOpener(7, config, this, path)
        val onLockError = LockErrorHandler(path, 2)
        val threadLock = lock.threadLock
        threadLock.lock()
        try {
            val fileLock = lock.fileLock
            try {
                // A file-lock failure is handed to the handler and opening still goes ahead.
                fileLock?.lock()
            } catch (error: Throwable) {
                onLockError.invoke(error)
            }
            try {
                return onLocked.invoke() as DriverConnection
            } finally {
                if (fileLock != null) {
                    val channel = fileLock.channel as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            fileLock.channel = null
                        }
                    }
                }
            }
        } finally {
            threadLock.unlock()
        }
    }

    /**
     * Trimming to -1 removes every entry, since any size is above it.
     */
    override fun clear() {
        (secondary as BoundedCache).trimToSize(-1L)
    }

    override fun d(sequence: CharSequence, start: Int, end: Int, rasterizer: u_2): Boolean {
        // Flag bit 4 on the rasterizer means no span is added, but it still counts as handled.
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        // The spannable wrapper is created once, on first use, and reused for later spans.
        if (primary as x? == null) {
            primary = x(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        secondary as SpanFactory
        val span = v_2(rasterizer)
        (primary as x).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    override fun get(key: CacheKey?): CachedValue? {
        val entry = ((secondary as BoundedCache).entries as LinkedHashMap<Any?, Any?>)[key] as CacheEntry?
        return if (entry != null) CachedValue(entry.image, entry.extras) else null
    }

    override fun remove(key: CacheKey?): Boolean {
        val cache = secondary as BoundedCache
        val removed = (cache.entries as LinkedHashMap<Any?, Any?>).remove(key)
        if (removed != null) {
            // currentSize is lowered by the removed entry's size before the removal callback runs.
            cache.currentSize = cache.size() - cache.sizeOf(key, removed)
            cache.entryRemoved(key, removed, null)
        }
        return removed != null
    }

    override fun set(key: CacheKey?, image: CachedImage, extras: Map<*, *>, size: Long) {
        val cache = secondary as BoundedCache
        val maxSize = cache.maxSize
        val entries = cache.entries as LinkedHashMap<Any?, Any?>
        // Items bigger than maxSize never enter the strong cache; any old entry for the key is
        // dropped and the item goes to the weak cache.
        if (size <= maxSize) {
            val entry = CacheEntry(image, extras, size)
            val previous = entries.put(key, entry)
            val currentSize = cache.size()
            // On replacement the new size is added first and the old one subtracted next; e.g. 40
            // + 30 - 20 = 50 when a 20 entry becomes a 30 one.
            cache.currentSize = cache.sizeOf(key, entry) + currentSize
            if (previous != null) {
                cache.currentSize = cache.size() - cache.sizeOf(key, previous)
                cache.entryRemoved(key, previous, entry)
            }
            // Trimming runs after every insert so the total never stays above maxSize.
            cache.trimToSize(cache.maxSize)
        } else {
            val previous = entries.remove(key)
            if (previous != null) {
                cache.currentSize = cache.size() - cache.sizeOf(key, previous)
                cache.entryRemoved(key, previous, null)
            }
            (primary as WeakCache).set(key, image, extras, size)
        }
    }

    /**
     * Kind 3 roots at a ViewGroup, kind 5 at a table recycler; every other kind expects a
     * FrameLayout.
     */
    override fun getRoot(): View = when (kind) {
        3 -> primary as ViewGroup
        5 -> primary as DsTableRecycler
        else -> primary as FrameLayout
    }

    override fun fetchData(): PendingFuture<Any?> = FutureAdapter.getFuture(ObservableFetch(this, 2))

    override fun trimToSize(size: Long) {
        (secondary as BoundedCache).trimToSize(size)
    }

    override fun removeObserver(observer: DataObserver<Any?>?) {
        val observers = secondary as HashMap<Any?, Any?>
        synchronized(observers) {
            // The wrapper is turned off under the lock, so no further values reach it before the
            // task runs.
            val wrapper = observers.remove(observer) as ObserverWrapper?
            if (wrapper != null) {
                wrapper.active.set(false)
                ExecutorProvider.defaultExecutor().execute(ObserverTask(8, this, wrapper))
            }
        }
    }

    override fun addObserver(executor: Executor?, observer: DataObserver<Any?>?) {
        val observers = secondary as HashMap<Any?, Any?>
        synchronized(observers) {
            // When an observer is added again, its old wrapper is turned off and swapped for the
            // new one off the calling thread.
            val previous = observers[observer] as ObserverWrapper?
            if (previous != null) {
                previous.active.set(false)
            }
            val wrapper = ObserverWrapper(executor, observer)
            observers[observer] = wrapper
            ExecutorProvider.defaultExecutor().execute(ObserverSwapTask(0, this, previous, wrapper))
        }
    }

    fun consume(timeUs: Long, data: ByteReader) {
        // Nine bytes are needed for two ints and one byte; shorter payloads are skipped.
        if (data.bytesLeft() < 9) {
            return
        }
        val payloadValue = data.readInt()
        val identifier = data.readInt()
        val typeCode = data.readUnsignedByte()
        // Only payloads matching these three header values are passed to the caption reader.
        if (payloadValue == 434 && identifier == 1195456820 && typeCode == 3) {
            CaptionReader.consume(timeUs, data, secondary as Array<SampleOutput?>)
        }
    }

    fun createTracks(output: OutputFactory, idGenerator: IdGenerator) {
        var index = 0
        while (true) {
            val outputs = secondary as Array<SampleOutput?>
            if (index >= outputs.size) {
                return
            }
            idGenerator.generateNewId()
            idGenerator.maybeThrowUninitialized()
            // Each track gets a new id, and formats must be CEA-608 or CEA-708, or the check
            // fails.
            val track = output.track(idGenerator.trackId, 3)
            val format = (primary as List<*>)[index] as TrackFormat
            val mimeType = format.sampleMimeType
            val isCaptionType = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            ArgumentCheck.require("Invalid closed caption MIME type provided: " + mimeType, isCaptionType)
            val builder = TrackFormatBuilder()
            idGenerator.maybeThrowUninitialized()
            builder.id = idGenerator.formatId
            builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            track.format(TrackFormat(builder))
            outputs[index] = track
            index++
        }
    }

    fun discoverRegistrarProviders(): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        val discovery = secondary as DiscoveryConfig
        val context = primary as Context
        val serviceClass = discovery.serviceClass as Class<*>
        var metadata: BaseBundle? = null
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                // Flag 128 asks for service metadata; a missing service leaves an empty list.
                val serviceInfo = packageManager.getServiceInfo(ComponentName(context, serviceClass), 128)
                if (serviceInfo == null) {
                    Objects.toString(serviceClass)
                } else {
                    metadata = serviceInfo.metaData
                }
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        val names: List<String>
        if (metadata == null) {
            names = Collections.emptyList()
        } else {
            val found = ArrayList<String>()
            names = found
            for (key in metadata.keySet()) {
                // A key counts only when its value is the registrar marker; the 31 characters
                // removed are the "com.google.firebase.components:" prefix.
                if ("com.google.firebase.components.ComponentRegistrar" == metadata.get(key)
                    && key.startsWith("com.google.firebase.components:")
                ) {
                    found.add(key.substring(31))
                }
            }
        }
        for (name in names) {
            result.add(RegistrarProvider(name, 0))
        }
        return result
    }

    fun getLocalizedLabels(): List<*> {
        val string = (secondary as GarroroKzApp).getString(2131953253)
        return (primary as LabelParser).parse(string)
    }

    /**
     * Kind 4 ignores failures, kind 15 does nothing; otherwise a cancellation cancels the future
     * and any other error completes with null.
     */
    override fun onFailure(error: Throwable?) {
        when (kind) {
            4 -> Objects.toString(error)
            15 -> {}
            else -> if (error is OperationCancelledException) {
                // The result of cancel or complete is checked but no message is supplied.
                StateChecks.check(null, (secondary as CompleterFuture).cancel(false))
            } else {
                StateChecks.check(null, (primary as ValueCompleter).complete(null))
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            4 -> {
                val outputResult = result as OutputResult?
                Objects.toString(outputResult)
                if (outputResult != null) {
                    val session = secondary as CameraSession
                    val future = session.pendingFuture
                    // The current output is released only when the pending future was really
                    // cancelled and the result is that same output.
                    if (future != null && future.cancel(false)) {
                        val current: Output? = session.currentOutput
                        if (current != null && current === (outputResult as Any)) {
                            CameraSession.release(current)
                        }
                    }
                    session.sessionConfig = primary as SessionConfig?
                    session.updateOutput(null)
                    session.setActive(false)
                }
            }
            15 -> {
                (secondary as CameraImpl).releasingSessions.remove(primary as CaptureSession?)
                val stateIndex = StateIndex.indexOf((secondary as CameraImpl).state)
                if (stateIndex != 1 && stateIndex != 4) {
                    if (stateIndex != 5 && (stateIndex != 6 || (secondary as CameraImpl).errorCode == 0)) {
                        return
                    }
                    (secondary as CameraImpl).toString()
                }
                if ((secondary as CameraImpl).releasingSessions.isEmpty()) {
                    val camera = secondary as CameraImpl
                    if (camera.device != null) {
                        camera.toString()
                        (secondary as CameraImpl).device.close()
                        (secondary as CameraImpl).device = null
                    }
                }
            }
            else -> StateChecks.check(null, (primary as ValueCompleter).complete(null))
        }
    }

    fun getMeasuredView(recyclerView: RecyclerView, position: Int): View {
        val adapter = primary as HeaderAdapter
        val headerId = adapter.getHeaderId(position)
        val views = secondary as LongSparseArray<View>
        // Header views are cached by header id, so each header is built and measured once.
        var view = views.get(headerId)
        if (view == null) {
            val holder: HeaderViewHolder = adapter.onCreateHeaderViewHolder(recyclerView)
            adapter.onBindHeaderViewHolder(holder, position)
            view = holder.itemView
            if (view.layoutParams == null) {
                // -2 is WRAP_CONTENT on both axes.
                view.layoutParams = ViewGroup.LayoutParams(-2, -2)
            }
            val pair: Pair<Int, Int>
            // Orientation 1 fixes the width exactly (1073741824 is EXACTLY) and leaves the height
            // unspecified; otherwise the reverse.
            if (OrientationProvider.orientationOf(recyclerView) == 1) {
                val width = View.MeasureSpec.makeMeasureSpec(recyclerView.width, 1073741824)
                val height = View.MeasureSpec.makeMeasureSpec(recyclerView.height, 0)
                pair = Pair(width, height)
            } else {
                val width = View.MeasureSpec.makeMeasureSpec(recyclerView.width, 0)
                val height = View.MeasureSpec.makeMeasureSpec(recyclerView.height, 1073741824)
                pair = Pair(width, height)
            }
            val widthSpec = pair.first
            val heightSpec = pair.second
            val paddingLeft = recyclerView.paddingLeft
            val childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec, recyclerView.paddingRight + paddingLeft,
                view.layoutParams.width
            )
            val paddingTop = recyclerView.paddingTop
            view.measure(
                childWidthSpec,
                ViewGroup.getChildMeasureSpec(
                    heightSpec, recyclerView.paddingBottom + paddingTop,
                    view.layoutParams.height
                )
            )
            // The view is laid out at the origin so it can be drawn without ever being attached.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            views.put(headerId, view)
        }
        return view
    }

    fun getStringByName(name: String): String? {
        val packageName = secondary as String
        val resources = primary as Resources
        val resId = resources.getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 when no string matches, so null is returned.
        return if (resId != 0) resources.getString(resId) else null
    }

    companion object {
        @JvmStatic
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?
        ): ComponentHolder {
            val contentView = inflater.inflate(R.layout.item_banner_page, parent, false)
            // A missing child view throws with its resource name instead of failing later.
            val textView = Views.findChild(contentView, R.id.banner_page_name) as TextView?
            if (textView == null) {
                val resourceName = contentView.resources.getResourceName(R.id.banner_page_name)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            return ComponentHolder(
                6,
                contentView as FrameLayout,
                textView
            )
        }
    }
}
