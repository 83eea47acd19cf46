package app.holder2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.i_2
import java.io.EOFException
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core.ui.design_system.core_components.segmented_control.DsSegmentedControl
import kz.garroro.mobile.GarroroKzApp
import app.actors.Actor
import app.appsettings.updater.AppConfigManager
import app.cleardata.ClearDataCallback
import kz.garroro.mobile.modules.messenger.controller.config.model.Config
import app.core2.ConfigHolder
import app.di4.ComponentHolder
import app.keys2.ParcelHelpers
import app.jsbridge.JsHandlerProvider
import app.json.JSObject
import app.keyring.KeyringProvider
import app.callback3.WeakDataCallback
import logging.Loggers
import httpapi.HttpMethod2
import httpapi.HeaderName as RequestHeader
import httpapi.HttpRequest2 as Request
import http.RequestState
import app.socket.SocketRequest
import app.socket.client.SocketClient
import app.socket.ping.PingManager
import app.socket.transfer.Transfer
import app.socket.waiter.Waiter
import actions.model.CallbackHolder
import app.state.Snapshot
import app.tracking.Tracker
import app.updates.UpdateCallback
import app.web.WebPageHelper

// The meaning of the three value slots depends on kind.
class PayloadHolder : K6.b_2<Any>, ViewBinding, Q3.d_2, Z3.C_2, d4.b_2, j6.w_2, r8.c_2<Any> {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, primary: Any?, tertiary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = secondary
    }

    constructor(data: Snapshot) {
        // Kind 15 guards the snapshot and the listener list with one lock held in secondary;
        // tertiary holds those listeners.
        kind = 15
        primary = data
        tertiary = ArrayList<Any?>(8)
        secondary = ReentrantLock()
    }

    constructor(state: String, title: String?, params: Array<Pair<String, Any?>>) {
        kind = 3
        primary = state
        tertiary = title
        secondary = params
    }

    constructor(webPageHelper: WebPageHelper, jsHandlerProvider: JsHandlerProvider, appSettings: AppConfigManager) {
        kind = 23
        primary = webPageHelper
        tertiary = jsHandlerProvider
        secondary = appSettings
    }

    constructor(context: GarroroKzApp, keyringProvider: KeyringProvider) {
        kind = 1
        primary = context
        tertiary = keyringProvider
        // The config is built on first access, from the app and keyring in primary and tertiary,
        // so constructing this holder does no config work.
        secondary = lazy { Config(primary as GarroroKzApp, tertiary as KeyringProvider) }
    }

    constructor() {
        kind = 18
        primary = JSObject(null as String?)
        secondary = "4.4"
    }

    constructor(events: Flow<*>, onClearData: ClearDataCallback, onUpdate: UpdateCallback) {
        kind = 0
        primary = events
        tertiary = onClearData
        secondary = onUpdate
        // The flow is collected on an IO scope that nothing here keeps or cancels, so collection
        // lasts as long as the flow does.
        CoroutineScope(Dispatchers.IO).launch {
            (primary as Flow<*>).collect { }
        }
    }

    constructor(socketClient: SocketClient, pingManager: PingManager, subscriptionManager: ConfigHolder) {
        kind = 21
        primary = socketClient
        tertiary = pingManager
        secondary = subscriptionManager
    }

    constructor(view: View) {
        kind = 2
        primary = view
        tertiary = lazy(LazyThreadSafetyMode.NONE) { (primary as View).context }

        secondary = Tracker(view)
    }

    constructor(container: LinearLayout, appBar: DsNavBar2, logContainer: ViewPager2, appBar2: DsSegmentedControl) {
        kind = 10
        primary = container
        tertiary = appBar
        secondary = logContainer
    }

    constructor(cueInfos: ArrayList<Y3.d_2>) {
        kind = 11
        // The cue list is copied before wrapping, so later changes to the caller's list do not
        // reach this holder.
        primary = Collections.unmodifiableList(ArrayList(cueInfos))
        // Start and end times are interleaved: cue i uses slots 2i and 2i+1, so two cues give four
        // longs.
        tertiary = LongArray(cueInfos.size * 2)
        for (index in cueInfos.indices) {
            val sample = cueInfos[index]
            val destIdx = index * 2
            (tertiary as LongArray)[destIdx] = sample.b
            (tertiary as LongArray)[destIdx + 1] = sample.c
        }
        // A sorted copy of every start and end time serves as the event-time index used by a, d
        // and g; the interleaved array stays in cue order.
        secondary = (tertiary as LongArray).copyOf()
        (secondary as LongArray).sort()
    }

    constructor(payload: String) {
        kind = 12
        val manager = T2.r_2().apply { l = T2.M_2.m(payload) }
        primary = T2.s_2(manager)
    }

    constructor(extractorsFactory: t3.o_2) {
        kind = 20
        primary = extractorsFactory
    }

    constructor(store: v6.j_2, storageRequest: ArrayList<Any?>, factory: d6.f_2) {
        kind = 19
        v6.f_2.c(factory, "Argument must not be null")
        tertiary = factory
        v6.f_2.c(storageRequest, "Argument must not be null")
        secondary = storageRequest
        primary = i_2(store, factory)
    }

    override fun a(timeUs: Long): Int {
        val times = secondary as LongArray
        // The index returned is a slot in the sorted time array; a result equal to the array size
        // means no later event, reported as -1.
        val index = W2.A_2.b(times, timeUs, false)
        return if (index >= times.size) -1 else index
    }

    override fun b(adjuster: W2.x, output: t3.n_2, idGenerator: Z3.G_2) {
        tertiary = adjuster
        idGenerator.a()
        idGenerator.b()
        val track = output.B(idGenerator.d, 5)
        secondary = track
        track.b(primary as T2.s_2)
    }

    override fun c(data: W2.s_2) {
        W2.a_2.o(tertiary as W2.x)
        val adjuster = tertiary as W2.x
        // A last time other than the unset marker is shifted by the adjuster offset; otherwise the
        // adjuster supplies the time itself.
        val sampleTimeUs = synchronized(adjuster) {
            val lastTimeUs = adjuster.c
            if (lastTimeUs != -9223372036854775807L) lastTimeUs + adjuster.b else adjuster.d()
        }
        val offsetAdjuster = tertiary as W2.x
        val offsetUs = synchronized(offsetAdjuster) {
            offsetAdjuster.b
        }
        // Nothing is written until both the sample time and the offset are known, so early data is
        // dropped.
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = primary as T2.s_2
            // The track format is rebuilt and re-sent only when the offset changes, keeping format
            // updates rare.
            if (offsetUs != format.r) {
                val formatBuilder = format.a()
                formatBuilder.q = offsetUs
                val updatedFormat = T2.s_2(formatBuilder)
                primary = updatedFormat
                (secondary as t3.D_2).b(updatedFormat)
            }
            val size = data.a()
            (secondary as t3.D_2).a(data, size, 0)
            (secondary as t3.D_2).c(sampleTimeUs, 1, size, 0, null)
        }
    }

    override fun d(index: Int): Long {
        // Both checks together bound the index to 0 until the size of the sorted time array.
        W2.a_2.f(index >= 0)
        val times = secondary as LongArray
        W2.a_2.f(index < times.size)
        return times[index]
    }

    @Throws(IOException::class)
    override fun e(): Int {
        // Each read rewinds the shared stream first, because an earlier parser or decoder may
        // already have consumed it.
        val stream = (primary as i_2).d as j6.x
        stream.reset()
        @Suppress("UNCHECKED_CAST")
        return D.r_2.I(secondary as ArrayList<ImageHeaderParser>, stream, tertiary as d6.f_2)
    }

    override fun f(timeUs: Long): List<V2.b_2> {
        val cues = ArrayList<V2.b_2>()
        val unsetLineCues = ArrayList<Y3.d_2>()
        @Suppress("UNCHECKED_CAST")
        val cueInfos = primary as List<Y3.d_2>
        val times = tertiary as LongArray
        for (index in cueInfos.indices) {
            val startIdx = index * 2
            // A cue is active on a half-open range: its start time counts and its end time does
            // not.
            if (times[startIdx] <= timeUs && timeUs < times[startIdx + 1]) {
                val info = cueInfos[index]
                val cue = info.a
                // This float marks a cue with no line set; such cues are placed after sorting
                // instead of being kept as given.
                if (cue.e == -3.4028235E38f) {
                    unsetLineCues.add(info)
                } else {
                    cues.add(cue)
                }
            }
        }
        // Cues without a line are ordered by start time, so earlier cues take the lines nearest
        // the bottom.
        Collections.sort(unsetLineCues, Comparator { first, second -> first.b.compareTo(second.b) })
        // Cues without a line are stacked by their order
        for (index in unsetLineCues.indices) {
            val cueBuilder = unsetLineCues[index].a.a()
            // The first such cue gets line -1, the next -2, and so on, so they never overlap.
            cueBuilder.e = (-1 - index).toFloat()
            cueBuilder.f = 1
            cues.add(cueBuilder.a())
        }
        return cues
    }

    override fun g(): Int {
        return (secondary as LongArray).size
    }

    override fun get(): Any {
        val context = (primary as J0.e_2).c as Context
        val store = (tertiary as Ha.a_2<*>).get() as P6.d_2
        val config = (secondary as fa.b_2<*>).get() as O6.b_2
        return O6.d_2(context, store, config)
    }

    override fun getRoot(): View {
        return when (kind) {
            6 -> primary as DsIsland
            7 -> primary as ViewGroup
            10 -> primary as LinearLayout
            13 -> primary as ViewGroup
            24 -> primary as ConstraintLayout
            else -> primary as DsIsland
        }
    }

    override fun h(settings: d4.s_2, looper: Looper, callback: d4.c_2, options: d4.a_2): d4.d_2 {
        val extractorsFactory = t3.j_2()
        val mediaContext = primary as Context
        val mediaSourceFactory = l3.l_2(mediaContext, extractorsFactory)
        val context = primary as Context
        val listenerSource = tertiary as e7.n_2
        val mode = options.a
        val clock = secondary as W2.u_2
        val player = W2.r_2()
        player.e = settings
        val eventListener = fp.e_2(listenerSource)
        player.i = eventListener
        val trackSelector = o3.n_2(context)
        val parametersBuilder = o3.g_2(context)
        parametersBuilder.q = true
        parametersBuilder.x = false
        trackSelector.a(o3.h(parametersBuilder))
        // These checks require each buffer size to be at least the one it is compared with, for
        // example min buffer 50000 at least playback buffer 250.
        b3.i_2.a(250, "bufferForPlaybackMs", "0", 0)
        b3.i_2.a(500, "bufferForPlaybackAfterRebufferMs", "0", 0)
        b3.i_2.a(50000, "minBufferMs", "bufferForPlaybackMs", 250)
        b3.i_2.a(50000, "minBufferMs", "bufferForPlaybackAfterRebufferMs", 500)
        b3.i_2.a(50000, "maxBufferMs", "minBufferMs", 50000)
        val allocator = p3.e_2()
        val loadControl = b3.i_2(allocator, 50000, 50000, 250, 500)
        val renderersFactory = d4.E_2(settings.b, settings.c, eventListener, mode, callback)
        val renderersSupplier = b3.k_2(renderersFactory, 3)
        val sourceSupplier = b3.l_2(context, 0)
        val builder = b3.m_2(context, renderersSupplier, sourceSupplier)
        // Each setter on the builder is guarded so that it runs only before the player has been
        // built.
        W2.a_2.n(!builder.v)
        builder.d = b3.k_2(mediaSourceFactory, 2)
        W2.a_2.n(!builder.v)
        builder.e = b3.k_2(trackSelector, 1)
        W2.a_2.n(!builder.v)
        builder.f = b3.k_2(loadControl, 0)
        W2.a_2.n(!builder.v)
        builder.i = looper
        W2.a_2.n(!builder.v)
        builder.u = false
        // The release timeout is 5000 ms when the check passes and 500 ms otherwise.
        val releaseTimeoutMs = if (W2.A_2.I()) 5000L else 500L
        W2.a_2.n(!builder.v)
        builder.s = releaseTimeoutMs
        // A clock is set only when it differs from the default, so the builder's own clock stays
        // otherwise.
        if (clock != W2.u_2.a) {
            W2.a_2.n(!builder.v)
            builder.b = clock
        }
        val exoPlayer = builder.a()
        player.d = exoPlayer
        val playerListener = d4.D_2(player, callback)
        exoPlayer.M.a(playerListener)
        player.c = 0
        return player
    }

    fun insertSample(position: Double, period: Float) {
        val insertedCount = (primary as FloatArray).size + 1
        // A missing position gives a negative result from the search, which is turned back into
        // the point where it belongs in sorted order.
        var insertionIndex = Arrays.binarySearch(tertiary as DoubleArray, position)
        if (insertionIndex < 0) {
            insertionIndex = -insertionIndex - 1
        }

        // Both arrays grow by one first; the shift then opens the slot, so positions stay sorted
        // and each period stays paired with its position.
        tertiary = (tertiary as DoubleArray).copyOf(insertedCount)
        primary = (primary as FloatArray).copyOf(insertedCount)
        // Secondary is replaced by a new zero-filled array of the new length.
        secondary = DoubleArray(insertedCount)

        System.arraycopy(
            tertiary as DoubleArray, insertionIndex,
            tertiary as DoubleArray, insertionIndex + 1, insertedCount - insertionIndex - 1);
        (tertiary as DoubleArray)[insertionIndex] = position
        (primary as FloatArray)[insertionIndex] = period
    }

    override fun j(options: BitmapFactory.Options): Bitmap? {
        val stream = (primary as i_2).d as j6.x
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    fun buildRequest(headerIdsToInclude: List<String>? = null): Request {
        return buildRequest(null, headerIdsToInclude)
    }

    fun buildRequest(str: Map<String, String>?, headerIdsToInclude: List<String>?): Request {
        val validUrl = tertiary as String?
            ?: throw UninitializedPropertyAccessException("lateinit property url has not been initialized")
        val method = HttpMethod2.POST
        val currentHeaders = LinkedHashMap<String, String>()
        val queryParams = LinkedHashMap<String, String>()
        val callStateConstraint = RequestState.ACTIVE

        val versionCode = secondary as String
        currentHeaders["X-Api-Version"] = versionCode

        val featureHeaders = ComponentHolder.component().features.enabledFeatures()
        if (featureHeaders != null) {
            val encodedFlags = ParcelHelpers.joinWithPipe(featureHeaders)
            currentHeaders["X-Features"] = encodedFlags
        }
        var customHeadersToMerge: Map<String, String>? = null
        if (headerIdsToInclude != null) {
            val headerNames = headerIdsToInclude.toTypedArray()
            customHeadersToMerge = ComponentHolder.component().httpClient.buildHeaderMap(*headerNames)
        }
        var finalHeaders: Map<String, String>? = str
        if (customHeadersToMerge != null) {
            finalHeaders = finalHeaders ?: emptyMap()
            // On clashing names, caller headers win over provider headers, because the right side
            // of a map plus takes precedence.
            finalHeaders = customHeadersToMerge + finalHeaders
        }
        val fallbackHeaders by lazy { emptyMap<String, String>() }
        // Merged headers are added after the version and feature headers, so a caller header with
        // the same name replaces them.
        currentHeaders.putAll(finalHeaders ?: fallbackHeaders)

        val requestBodyJson = (primary as JSObject).toString()
        val requiredHeaders = listOf(
            RequestHeader.Locale,
            RequestHeader.CallState
        )
        val built = Request(
            validUrl,
            method,
            requestBodyJson,
            null,
            currentHeaders,
            queryParams,
            null,
            requiredHeaders,
            callStateConstraint
        )

        Loggers.of(this).debug("transfers request body: $requestBodyJson")
        return built;
    }

    fun build(): I6.i_2 {
        // The names of all missing properties are gathered first, so one error lists every gap,
        // for example "Missing required properties: backendName priority".
        var missing = if (primary as String? == null) " backendName" else ""
        if (secondary as F6.e_2? == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return I6.i_2(primary as String?, tertiary as ByteArray?, secondary as F6.e_2?)
    }

    fun formatMessage(curMax: Long, timeRange: String, curMin: Int, minValue: Long): String {
        val message = StringBuilder()
        var index = 0
        while (true) {
            // The text parts in primary outnumber the codes in tertiary by one: part i comes
            // before value i, and the last part closes the message.
            if (index < (tertiary as ArrayList<Int>).size) {

                message.append(
                    (primary as ArrayList<String>)[index]
                )
                // Code 1 inserts the time range as is; codes 2, 3 and 4 format the values with the
                // matching pattern; any other code adds nothing.
                if ((tertiary as ArrayList<Int>)[index] == 1) {
                    message.append(timeRange)
                } else if ((tertiary as ArrayList<Int>)[index] == 2) {
                    message.append(java.lang.String.format(Locale.US,
                        (secondary as ArrayList<String>)[index], curMax))
                } else if ((tertiary as ArrayList<Int>)[index] == 3) {
                    message.append(java.lang.String.format(Locale.US,
                        (secondary as ArrayList<String>)[index], curMin))
                } else if ((tertiary as ArrayList<Int>)[index] == 4) {
                    message.append(java.lang.String.format(Locale.US,
                        (secondary as ArrayList<String>)[index], minValue))
                }
                index++
            } else {
                return message.append((primary as ArrayList<String>)[(tertiary as ArrayList<Int>).size]).toString()
            }
        }
    }

    override fun o() {
        val stream = (primary as i_2).d as j6.x
        synchronized(stream) {
            // Marking the current buffer size under the stream lock lets a later reset rewind to
            // this point.
            stream.e = stream.c.size
        }
    }

    suspend fun saveTransfer(request: SocketRequest, timeout: Long?): Deferred<*> {
        val id = UUID.randomUUID().toString()
        val tempDe =
            Transfer(
                request.miniAppName,
                request.eventName,
                request.data,
                id,
                request.date,
                request.expireTimeSec
            )

        val newWaiter = Waiter(tempDe, timeout)
        val configHolder = secondary as ConfigHolder
        // The waiter is registered before sending, so a reply that arrives at once still finds it.
        configHolder.waiters[id] = newWaiter
        val pending = newWaiter.deferred
        // The waiter removes itself when the deferred finishes, whether by result, timeout or
        // cancellation.
        pending.invokeOnCompletion { configHolder.waiters.values.remove(newWaiter) }

        (primary as SocketClient).send(tempDe)
        val pingManager = tertiary as PingManager
        // Each send starts a new ping job and overwrites the stored job reference.
        pingManager.pingJob = pingManager.scope.launch { pingManager.sendPings() }
        return pending
    }

    @Throws(IOException::class)
    override fun q(): ImageType {
        val stream = (primary as i_2).d as j6.x
        stream.reset()
        @Suppress("UNCHECKED_CAST")
        return D.r_2.L(secondary as ArrayList<ImageHeaderParser>, stream, tertiary as d6.f_2)
    }

    fun getDuration(): Long {
        // -1 means no stream has been opened yet.
        return (secondary as t3.i_2?)?.i ?: -1L
    }

    fun getSnapshot(): Snapshot {
        val lock: Lock = secondary as ReentrantLock
        lock.lock()
        try {
            return primary as Snapshot;
        } finally {
            lock.unlock()
        }
    }

    fun getConfig(): Config {
        @Suppress("UNCHECKED_CAST")
        return (secondary as Lazy<Config>).value
    }

    override fun toString(): String {
        return if (kind == 9) {
            "pos =" + Arrays.toString(tertiary as DoubleArray?) + " period=" + Arrays.toString(primary as FloatArray?)
        } else {
            super.toString()
        }
    }

    fun extractStream(
        dataReader: Y2.f_2,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: l3.L_2,
    ) {

        val offsetStream = t3.i_2(dataReader, position, length)
        secondary = offsetStream
        // Once an extractor has been chosen, later calls only swap the stream and keep that
        // extractor.
        if (tertiary != null) {
            return
        }

        val extractorList = (primary as t3.o_2).e(uri, responseHeaders)
        z8.u_2.f(extractorList.size, "expectedSize")
        val collected = z8.N_2(extractorList.size)

        // With one candidate there is nothing to probe, so it is used without sniffing.
        if (extractorList.size != 1) {
            for (candidate in extractorList) {
                try {
                    if (candidate.l(offsetStream)) {
                        tertiary = candidate
                        break
                    }
                    collected.e(candidate.g())
                } catch (error: EOFException) {
                    // The stream ended before this extractor could recognize it; try the next one
                } finally {
                    // Each probe must rewind the stream to the start position unless it picked the
                    // extractor; the peek position is then cleared for the next one.
                    W2.a_2.n(tertiary != null || offsetStream.i == position)
                    offsetStream.v = 0
                }
            }

            if (tertiary == null) {
                val separator = Ap.a_2(", ", 4)
                val extractorNames = z8.u_2.y(z8.P_2.p(extractorList), { extractor: t3.l_2 -> extractor.javaClass.simpleName }).iterator()

                val builder = StringBuilder()
                separator.b(builder, extractorNames)
                val errorOffset = "None of the available extractors (" + builder.toString() + ") could read the stream."
                val releasedGroup = collected.i()
                val unrecognizedFormatException = UnrecognizedInputFormatException(errorOffset, null, false, 1)

                // Collected data is handed off before the error is thrown, so it is kept even
                // though no extractor matched.
                z8.P_2.o(releasedGroup)
                throw unrecognizedFormatException
            }
        } else {

            val onlyExtractor = extractorList[0]
            tertiary = onlyExtractor
        }

        (tertiary as t3.l_2).d(output)
    }

    fun addListener(actor: Actor, callback: Function1<Any, Unit?>): CallbackHolder {
        // Adds and removes use the same lock as getSnapshot, so the list is never changed during a
        // snapshot read.
        val dataContainer = WeakDataCallback(actor, callback)
        (secondary as ReentrantLock).lock()
        try {
            (tertiary as ArrayList<Any>).add(dataContainer)
        } finally {
            (secondary as ReentrantLock).unlock()
        }

        // The cancel action removes exactly this callback object, so other listeners with the same
        // actor stay registered.
        val cancellableCommand: () -> Unit = {
            (secondary as ReentrantLock).lock()
            try {
                (tertiary as ArrayList<Any>).remove(dataContainer)
            } finally {
                (secondary as ReentrantLock).unlock()
            }
        }
        val cancellation = CallbackHolder()
        cancellation.onCancel = cancellableCommand
        return cancellation
    }

    fun setBackendName(str: String?) {
        if (str == null) {
            throw NullPointerException("Null backendName")
        }
        primary = str
    }

    fun setUrl(url: String?) {
        tertiary = url
    }

    override fun zza(): Any {
        val inner = (primary as r8.c_2<*>).zza()
        val settings = (tertiary as r8.c_2<*>).zza() as q8.c_2
        val context = ((secondary as cF.c_2).c as androidx.emoji2.text.j_2).c
        return q8.d_2(inner as q8.i_2, settings, context)
    }
}
