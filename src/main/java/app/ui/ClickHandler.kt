package app.ui

import androidx.appcompat.widget.ActionMenuPresenter as ActionMenuHelper
import analytics9.TargetAnalyticData
import analytics9.NamedWithParameters
import transferevents.TransfersEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CameraDevice
import android.media.MediaCodec
import android.net.Uri
import android.nfc.tech.IsoDep
import kz.garroro.mobile.utils.nfc.parser.Transciever
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.core.view.isVisible
import animation.AnimStates
import animation.ArcSegment
import animation.DecaySpec
import app.backdrop3.BackdropDialog
import backdropresult.BackdropResult
import cameradevice.CameraDeviceApi28
import cameradevice.CameraDeviceBase
import cameraparams.HandlerParams
import capture.SyncCaptureSession
import changes.PointerChangeMap
import clientfactory.ClientFactory
import clients.ServiceClient
import codec.InputBufferQueue
import kotlinx.coroutines.CancellableContinuation as TaskContinuation
import di.AppComponents as CoreComponents
import androidx.media3.decoder.CryptoInfo as CryptoData
import dates.DateChecks
import deeplink.DeepLink
import deeplinks.DeepLinkComponent
import deeplinks.DeepLinkResolver
import deferrable.SessionSurface
import emoji.EmojiConfigHolder
import app.util.DateFormatter
import fs.PathParser
import androidx.camera.core.impl.utils.futures.FutureCallback as FutureResultCallback
import com.bumptech.glide.load.Encoder as DataEncoder
import com.bumptech.glide.load.Option.CacheKeyUpdater as DigestUpdater
import com.bumptech.glide.load.Options as EncodeOptions
import image.BitmapBackedImage
import image.ImageExtras
import image.ImageLoadListener
import image.ImageLoaderCore
import image.ImageUri
import image.LoadedImage
import keyers.MergedKeyer
import kz.garroro.mobile.choose_image.mvvm.edit_video.RangeSeekBarView
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoTrimmer
import kz.garroro.mobile.common_webview.WebPageView3
import androidx.compose.ui.layout.LayoutCoordinates as LayoutCoords
import listeners.BackdropResultListener
import app.search.chips.DataLoadListener
import auth.core.LocaleManager as LocaleProvider
import app.callback.ErrorLogger
import maintab.MainTabRequestSubscriptionsGateway
import memory.MemoryKey
import memory.MemoryStore
import memory.MemoryValue
import memory.WeakEntry
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.SubMenuBuilder as SubMenuModel
import navigation.Navigators
import kz.garroro.mobile.modules.payments.main.view.history.calendar.PeriodFilterDialog
import pointer.PointerNode
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ByteArrayPool
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import recycler.BoundsCallback
import androidx.recyclerview.widget.RecyclerView.Adapter as ItemAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListUpdateCallback as ListChangeCallback
import request.ExtraKeys
import request.ImageLoadRequest
import request.LoadOptions
import app.config3.SearchRequest as ScreenData
import app.search.chips.DataLoadListener as ScreenListener
import kz.garroro.mobile.feature_global_search.view.SearchSuggestWidget as HostScreen
import androidx.compose.foundation.gestures.ScrollScope as ScrollHandle
import size.PixelDimension
import size.ScaleMode
import size.SizePrecision
import size.TargetSize
import snapping.OffsetAnimator
import snapping.SnapAnimations
import snapping.SnapContinuation
import snapping.StepCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableStateFlow as ValueFlow
import app.document.tasks.CacheDirectory as CacheDirProvider
import app.document.tasks.ComponentHolder as StorageComponent
import com.google.android.gms.tasks.Task as PendingTask
import com.google.android.gms.tasks.OnCompleteListener as TaskCompleteListener
import textformat.TextFormatter
import transfers.ui2.TransferActionListener
import transfers.checkout.handlers.TransferProcessDialog
import transforms.MatchTransform
import ui.rangecalendar.CalendarSelectionListener
import ui.rangecalendar.RangeCalendarDialogFragment
import validation.RequestValidator
import vectors.ObjectVector
import app.ui.dialog.ViewUtils as ViewVisibility
import app.data.provider.ProviderSource as WebPageHost
import kz.garroro.mobile.core.web.PageLoadStatus as PageSettings
import com.bumptech.glide.manager.q_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Objects
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Each constructor sets type and stores one target object, and each method casts target to the
 * kind it needs. A method called on an instance built for a different target throws
 * ClassCastException.
 */
class ClickHandler : InputBufferQueue, DataEncoder<Any>, BackdropResultListener,
    DataLoadListener, DigestUpdater<Any>, TransferActionListener, MenuCallback,
    OffsetAnimator, CalendarSelectionListener, ListChangeCallback,
    BoundsCallback, TaskCompleteListener<Any?>, ClientFactory,
    WebPageHost, FutureResultCallback<Any?>, TextFormatter, Transciever {

    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(mainTabRequestSubscriptionsGateway: MainTabRequestSubscriptionsGateway) {
        type = 8
        target = mainTabRequestSubscriptionsGateway
    }

    constructor(log: ErrorLogger) {
        type = 25
        target = log
    }

    /**
     * validator is not stored; only the loader becomes the target.
     */
    constructor(imageLoader: ImageLoaderCore, validator: RequestValidator) {
        type = 16
        target = imageLoader
    }

    /**
     * Builds one array of arc segments per interval between consecutive times. Example: 3 times
     * give 2 segments. values needs a row for every time.
     */
    constructor(modes: IntArray, times: FloatArray, values: Array<FloatArray>) {
        type = 6
        val segmentCount = times.size - 1
        val arcs = arrayOfNulls<Array<ArcSegment>>(segmentCount)
        var lastMode = 1
        var mode = 1
        for (i in 0 until segmentCount) {
            // Mode 3 alternates between 1 and 2 based on the last alternating mode.
            when (modes[i]) {
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                3 -> {
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                // Any other mode code keeps the mode of the previous segment.
                5 -> mode = 5
            }
            val points = values[i]
            // Each arc takes an x,y pair from row i and the same pair from row i+1. A row of 4
            // numbers gives 2 arcs.
            val count = points.size / 2 + points.size % 2
            // The mode is copied into a val so the array initialiser reads this segment's mode.
            val segmentMode = mode
            arcs[i] = Array(count) { index ->
                val k = index * 2
                ArcSegment(
                    segmentMode,
                    times[i],
                    times[i + 1],
                    values[i][k],
                    values[i][k + 1],
                    values[i + 1][k],
                    values[i + 1][k + 1]
                )
            }
        }
        target = arcs
    }

    constructor(device: CameraDevice, handler: Handler) {
        type = 26
        // From API 28 the device is wrapped without the handler. Below it the handler goes into
        // HandlerParams. requireNonNull rejects a null device only on the API 28 path.
        target = if (Build.VERSION.SDK_INT >= 28) {
            CameraDeviceApi28(Objects.requireNonNull(device), null)
        } else {
            CameraDeviceBase(device, HandlerParams(handler))
        }
    }

    /**
     * marker is not read; type alone selects the target.
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        target = when (type) {
            // 16 is the initial capacity of the child vector used by buildCache and the two
            // removal methods.
            11 -> ObjectVector(arrayOfNulls<PointerNode>(16))
            28 -> Regex(
                "\\b(\u043a\u0412\u0442\\.\u0447\\S*|\u041a\u0444\\.\u0442\u0440\u0430\u043d\u0441\u0444\u043e\u0440\u043c\\.\\S*)",
                RegexOption.IGNORE_CASE
            )
            // The result is null when the device quirk list has no such quirk.
            29 -> DeviceQuirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
            else -> ByteBuffer.allocate(8)
        }
    }

    constructor(isoDep: IsoDep) {
        type = 1
        target = isoDep
    }

    constructor(tableCount: Int) {
        type = 21
        // One counter per table id, from 0 until tableCount, starting at zero.
        target = MutableStateFlow(IntArray(tableCount))
    }

    fun buildCache(
        changes: PointerChangeMap,
        parentCoordinates: LayoutCoords,
        internalPointerEvent: q_2,
        isInBounds: Boolean
    ): Boolean {
        val children = target as ObjectVector
        val size = children.size
        var changed = false
        // An empty vector returns false without reading content.
        if (size > 0) {
            val content = children.content
            var index = 0
            do {
                // Every child builds its cache, even after one reported a change.
                changed = (content[index] as PointerNode).buildCache(
                    changes,
                    parentCoordinates,
                    internalPointerEvent,
                    isInBounds
                ) || changed
            } while (++index < size)
        }
        return changed
    }

    fun removeEmptyNodes(internalPointerEvent: q_2) {
        val children = target as ObjectVector
        // The loop walks backwards, so removeAt never shifts an index that is still to be visited.
        for (index in children.size - 1 downTo 0) {
            if ((children.content[index] as PointerNode).pointerIds.size == 0) {
                children.removeAt(index)
            }
        }
    }

    override fun showPopupAtRect(position: Rect) {
        (target as RangeCalendarDialogFragment).let { fragment ->
            val inflater =
                fragment.context?.getSystemService("layout_inflater") as android.view.LayoutInflater
            val layout = inflater.inflate(2131558468, null)
            val popup = android.widget.PopupWindow(
                layout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
            // The popup is focusable and wraps its content. Its top-left corner sits at the rect's
            // left edge and bottom edge.
            popup.showAtLocation(
                fragment.view,
                android.view.Gravity.NO_GRAVITY,
                position.left,
                position.bottom
            )
        }
    }

    override fun getChildViewAt(index: Int): View? {
        return (target as RecyclerView.LayoutManager).getChildAt(index)
    }

    override fun setDateRange(
        startDate: GregorianCalendar?,
        endDate: GregorianCalendar?
    ) {
        // Type 13 targets PeriodFilterDialog and every other type targets
        // RangeCalendarDialogFragment. The shown text changes only when both dates are set or both
        // are null, but the stored dates are updated either way.
        when (type) {
            13 -> {
                (target as PeriodFilterDialog).let { dialog ->
                    dialog.startCalendar = startDate
                    dialog.endCalendar = endDate
                    dialog.singleDayCalendar = null

                    if (startDate != null && endDate != null) {
                        dialog.periodContainer?.isVisible = false
                        dialog.startDateView?.isVisible = true
                        // Dates in the current year show only the stand-alone month name. Other
                        // years add an apostrophe and the two-digit year.
                        dialog.startDateView?.text = startDate.time.let { time ->
                            if (DateChecks.isCurrentYear(time))
                                DateFormatter.formatDate(CoreComponents.get().localeProvider as LocaleProvider, time, "LLLL")
                            else
                                DateFormatter.formatDate(CoreComponents.get().localeProvider as LocaleProvider, time, "LLLL \u2019yy")
                        }
                    } else if (startDate == null && endDate == null) {
                        dialog.periodContainer?.isVisible = false
                        dialog.startDateView?.isVisible = true
                        dialog.startDateView?.text = dialog.getString(
                            kz.garroro.mobile.R.string.animation_common_all_period
                        )
                    }
                }
            }
            else -> {
                (target as RangeCalendarDialogFragment).let { dialog ->
                    dialog.startCalendar = startDate
                    dialog.endCalendar = endDate
                    dialog.singleDayCalendar = null
                    if (startDate != null && endDate != null) {
                        RangeCalendarDialogFragment.showSelectedDate(
                            dialog,
                            startDate.time?.let { com.bumptech.glide.formatMonthTitle(it) }
                        )
                    } else if (startDate == null && endDate == null) {
                        RangeCalendarDialogFragment.showSelectedDate(
                            dialog,
                            dialog.getString(kz.garroro.mobile.R.string.common_choice_period)
                        )
                    }
                }
            }
        }
    }

    override fun getChildEnd(child: View): Int {
        val layoutParams = child.layoutParams as RecyclerView.LayoutParams
        // The margin is added here and subtracted in getChildStart; keep the signs opposite when
        // changing either.
        return (target as RecyclerView.LayoutManager).getDecoratedRight(child) + layoutParams.rightMargin
    }

    fun readFromMemoryCache(
        request: ImageLoadRequest,
        key: MemoryKey,
        size: TargetSize,
        scale: ScaleMode
    ): MemoryValue? {
        // Reading from the memory cache is disabled for this request.
        val readEnabled = request.memoryPolicy.readEnabled
        var result: MemoryValue? = null
        // Nothing is looked up and the result is null when reads are disabled for the request.
        if (!readEnabled) return null

        val memoryStore = (target as ImageLoaderCore).config.memoryCacheLazy.value as MemoryStore?
        val cached: MemoryValue? = if (memoryStore != null) {
            synchronized(memoryStore.lock) {
                var value: MemoryValue? = memoryStore.strongCache.get(key)
                if (value == null) {
                    val weakStore = memoryStore.weakStore
                    // The first weak entry whose image is still reachable wins. cleanUp runs only
                    // when the key had entries.
                    val entries = (weakStore.entries as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                    if (entries != null) {
                        for (i in 0 until entries.size) {
                            val entry = entries[i] as WeakEntry
                            val image = entry.image.get() as LoadedImage?
                            val candidate = if (image != null) MemoryValue(image, entry.extras) else null
                            if (candidate != null) {
                                value = candidate
                                break
                            }
                        }
                        weakStore.cleanUp()
                    }
                }
                // Images that cannot be shared are taken out of the cache.
                if (value != null && !value.image.isShareable()) {
                    // The JVM monitor is reentrant, so locking memoryStore.lock again while
                    // already holding it cannot deadlock.
                    synchronized(memoryStore.lock) {
                        memoryStore.strongCache.remove(key)
                        (memoryStore.weakStore.entries as LinkedHashMap<Any?, Any?>).remove(key)
                    }
                }
                value
            }
        } else {
            null
        }

        if (cached != null) {
            val image = cached.image
            val bitmapImage = if (image is BitmapBackedImage) image else null

            // Check that the image is valid.
            val valid = if (bitmapImage == null) {
                true
            } else {
                val config = bitmapImage.bitmap.config
                // A bitmap whose config is null is validated as ARGB_8888.
                RequestValidator.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)
            }
            if (valid) {
                // Ensure the memory cached image is valid for the request.
                val requestedSize = key.extras["coil#size"] as String?
                if (requestedSize != null) {
                    // The size was written into the key by computeCacheKey because transformations
                    // are present, so only an exact string match counts as a hit.
                    if (requestedSize != size.toString()) return result
                } else {
                    val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
                    val precision = request.precision
                    // The size check runs when the cached image was sampled, or when the request
                    // has a concrete size and a precision other than INEXACT. Otherwise any cached
                    // size is accepted.
                    if (isSampled || size != TargetSize.ORIGINAL && precision != SizePrecision.INEXACT) {
                        val width = image.width
                        val height = image.height
                        val cachedSize = if (image is BitmapBackedImage) {
                            ImageExtras.requestExtra(request, ExtraKeys.originalSize) as TargetSize
                        } else {
                            TargetSize.ORIGINAL
                        }
                        val requestedWidthDimension = size.width
                        // An undefined dimension becomes Int.MAX_VALUE, so Math.min takes the
                        // other bound. If both are undefined the bound stays Int.MAX_VALUE.
                        val requestedWidth = if (requestedWidthDimension is PixelDimension) requestedWidthDimension.px else Int.MAX_VALUE
                        val cachedWidthDimension = cachedSize.width
                        val maxWidth = Math.min(
                            requestedWidth,
                            if (cachedWidthDimension is PixelDimension) cachedWidthDimension.px else Int.MAX_VALUE
                        )
                        val requestedHeightDimension = size.height
                        val requestedHeight = if (requestedHeightDimension is PixelDimension) requestedHeightDimension.px else Int.MAX_VALUE
                        val cachedHeightDimension = cachedSize.height
                        val maxHeight = Math.min(
                            requestedHeight,
                            if (cachedHeightDimension is PixelDimension) cachedHeightDimension.px else Int.MAX_VALUE
                        )
                        // Each ratio is how far the cached image would have to scale to reach the
                        // bound on that axis. Example: cached 1000x600 with bounds 500x300 gives
                        // 0.5 on both axes.
                        var percent = maxWidth.toDouble() / width
                        val heightPercent = maxHeight.toDouble() / height
                        // If either bound is unbounded, FIT is used whatever scale the request
                        // asked for.
                        val ordinal = (if (maxWidth != Int.MAX_VALUE && maxHeight != Int.MAX_VALUE) scale else ScaleMode.FIT).ordinal
                        val delta: Int
                        // Ordinal 0 keeps the larger of the two ratios and ordinal 1 the smaller;
                        // delta is the pixel gap on the axis that was chosen.
                        when (ordinal) {
                            0 -> if (percent > heightPercent) {
                                delta = Math.abs(maxWidth - width)
                            } else {
                                delta = Math.abs(maxHeight - height)
                                percent = heightPercent
                            }
                            1 -> if (percent < heightPercent) {
                                delta = Math.abs(maxWidth - width)
                            } else {
                                delta = Math.abs(maxHeight - height)
                                percent = heightPercent
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // A gap of one pixel or less is accepted whatever the ratio, which absorbs
                        // rounding. Otherwise precision ordinal 0 needs an exact 1.0 ratio and
                        // ordinal 1 needs a ratio of at most 1.0, so an image that would have to
                        // be enlarged is a miss. In the 0.5 example, ordinal 1 accepts and ordinal
                        // 0 misses.
                        if (delta > 1) {
                            when (precision.ordinal) {
                                // result is still null here, so both returns report a miss.
                                0 -> if (percent != 1.0) return result
                                1 -> if (!(percent <= 1.0)) return result
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
                result = cached
            }
        }
        return result
    }

    fun incrementTableCounts(tableIds: Set<Int>) {
        // An empty set returns before anything is read or allocated.
        if (tableIds.isEmpty()) return
        do {
            // This is a compare-and-set retry loop: a fresh array is built on every pass instead
            // of mutating the current one, because compareAndSet compares against the array that
            // was read. Ids outside 0 until size are ignored. Example: counts [0,2,1] with ids {1}
            // gives [0,3,1].
            val flow = target as ValueFlow<Any?>
            val current = flow.value
            val counts = current as IntArray
            val updated = IntArray(counts.size) { index ->
                if (index in tableIds) {
                    counts[index] + 1
                } else {
                    counts[index]
                }
            }
        } while (!flow.compareAndSet(current, updated))
    }

    fun findFileByName(fileName: String): File? {
        return try {
            val filesInFolder = (StorageComponent.get().cacheDirProvider as CacheDirProvider).cacheDir.listFiles()
            // listFiles returns null when the directory cannot be read, and that becomes a null
            // result. Only the first file with that name is returned.
            filesInFolder?.find { it.name == fileName }
        } catch (e: Exception) {
            (target as ErrorLogger).onError(
                Exception(
                    "Failed to list files in " +
                            "${(StorageComponent.get().cacheDirProvider as CacheDirProvider).cacheDir.absolutePath} directory",
                    e
                )
            )
            // Any exception is logged with the directory path and turned into a null result.
            null
        }
    }

    fun computeCacheKey(
        request: ImageLoadRequest,
        data: Any?,
        options: LoadOptions,
        listener: ImageLoadListener?
    ): MemoryKey? {
        val extras = request.keyExtras
        val keyers = (target as ImageLoaderCore).registry.keyers
        val size = keyers.size
        var index = 0
        var key: String? = null
        // Keyers are tried in registry order and only those whose class accepts the data are used.
        // The first non-null key wins, and if none produces one the method returns null and
        // nothing is cached.
        while (index < size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as MergedKeyer
            if ((pair.second as KClass<*>).isInstance(data)) {
                // The keyer kind selects between resource, file and plain URI keys.
                when (keyer.kind) {
                    0 -> {
                        val uri = data as ImageUri
                        key = if (uri.scheme == "android.resource") {
                            // Only the night-mode bits of uiMode (0x30) go into the key, so light
                            // and dark variants of a resource get separate entries.
                            val configuration = options.context.resources.configuration
                            "$uri:${configuration.uiMode and 0x30}"
                        } else {
                            null
                        }
                    }
                    1 -> {
                        val uri = data as ImageUri
                        val scheme = uri.scheme
                        // && binds tighter than ||, so this rejects any scheme other than "file"
                        // (a null scheme is allowed) and also any URI without a path.
                        key = if (scheme != null && scheme != "file" || uri.path == null) {
                            null
                        } else if (uri.scheme == "file" && ImageExtras.pathSegments(uri).firstOrNull() == "android_asset" ||
                            !(ImageExtras.optionsExtra(options, ExtraKeys.checkModified) as Boolean)
                        ) {
                            null
                        } else {
                            val path = ImageExtras.filePath(uri)
                            if (path != null) {
                                val metadata = options.fileSystem.metadata(PathParser.toPath(path))
                                "$uri-${metadata.lastModifiedAtMillis as Long?}"
                            } else {
                                null
                            }
                        }
                    }
                    else -> key = (data as ImageUri).text
                }
                if (key != null) {
                    break
                }
            }
            index++
        }
        if (key == null) {
            return null
        }
        // With transformations the key also carries the requested size, so results for different
        // sizes never share an entry. The extras are copied first, so the request's own map is
        // left unchanged.
        if ((ImageExtras.requestExtra(request, ExtraKeys.transformations) as List<*>).isNotEmpty()) {
            val map = extras.toMutableMap()
            map["coil#size"] = options.size.toString()
            return MemoryKey(key, map)
        }
        return MemoryKey(key, extras)
    }

    fun showProgressSeekbar(rangeSeekBarView: RangeSeekBarView) {
        (target as VideoTrimmer).let { trimmer ->
            trimmer.player.pause()

            val progressSeekbar: View = trimmer.binding.progressSeekbar
            progressSeekbar.visibility = View.VISIBLE
        }
    }

    fun removeDetachedNodes() {
        var index = 0
        while (true) {
            val children = target as ObjectVector
            if (index >= children.size) {
                return
            }
            val node = children.content[index] as PointerNode
            // A detached node is sent a cancel before it is dropped from the vector.
            if (!node.modifierNode.isAttached) {
                node.dispatchCancel()
                children.removeAt(index)
                // After removeAt the next node has shifted into this index, so the index is not
                // advanced.
                continue
            }
            // The index is advanced before the attached node recurses into its own children.
            index++
            node.removeDetachedNodes()
        }
    }

    @Throws(IOException::class)
    override fun transceive(data: ByteArray): ByteArray = (target as android.nfc.tech.IsoDep).transceive(data)

    override fun queueSecureInput(
        bufferIndex: Int,
        cryptoData: CryptoData,
        presentationTimeUs: Long,
        flags: Int
    ) {
        val cryptoInfo = cryptoData.frameworkCryptoInfo
        (target as android.media.MediaCodec).queueSecureInputBuffer(
            bufferIndex,
            0,
            cryptoInfo,
            presentationTimeUs,
            flags
        )
    }

    override fun queueInput(
        bufferIndex: Int,
        size: Int,
        presentationTimeUs: Long,
        flags: Int
    ) {
        (target as android.media.MediaCodec).queueInputBuffer(
            bufferIndex,
            0,
            size,
            presentationTimeUs,
            flags
        )
    }

    override fun onInserted(position: Int, count: Int) {
        (target as ItemAdapter<*>).notifyItemRangeInserted(position, count)
    }

    override fun onCloseMenu(menu: MenuModel, closeAll: Boolean) {
        if (menu is SubMenuModel) {
            // Closing a submenu closes its whole root menu before the callback is told.
            menu.rootMenu.close(false)
        }
        val callback = (target as ActionMenuHelper).callback
        callback?.onCloseMenu(menu, closeAll)
    }

    override fun update(
        data: ByteArray,
        key: Any,
        messageDigest: MessageDigest
    ) {
        val size = key as Long
        messageDigest.update(data)
        // The 8-byte buffer is shared by all callers, so writes to it are serialised on the buffer
        // itself. The position is reset so putLong fills bytes 0 to 7. ByteBuffer defaults to
        // big-endian, so 1L adds 00 00 00 00 00 00 00 01 to the digest after data.
        synchronized(target as ByteBuffer) {
            target.position(0)
            messageDigest.update(target.putLong(size).array())
        }
    }

    override fun flush() {}

    override fun encode(
        data: Any,
        file: File,
        options: EncodeOptions
    ): Boolean {
        val stream = data as InputStream
        val arrayPool = target as ByteArrayPool

        // The 64 KiB buffer comes from the pool and is released in finally on every path.
        val buffer = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing here lets a failed close count as a failure. The second close in finally has
            // no effect on an already closed stream. The input stream is not closed by this
            // method.
            output.close()
            success = true
        } catch (e: IOException) {
            // The failure is reported through the returned flag.
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            arrayPool.put(buffer)
        }
        return success
    }

    override fun getSource(): PageSettings = (target as kz.garroro.mobile.common_webview.WebPageView3).status

    override fun getChildStart(child: View): Int {
        val layoutParams = child.layoutParams as RecyclerView.LayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedLeft(child) - layoutParams.leftMargin
    }

    override fun onRemoved(position: Int, count: Int) {
        (target as ItemAdapter<*>).notifyItemRangeRemoved(position, count)
    }

    override fun onBackdropResult(result: BackdropResult) {
        (target as BackdropDialog).let { dialog ->
            dialog.close()
            val arguments = dialog.arguments
            // A stored result listener never has the expected type.
            if (arguments != null && arguments.getParcelable<Parcelable>("BACKDROP_RESULT_LISTENER") != null) {
                throw ClassCastException()
            }
        }
    }

    override fun onDateSelected(dateCal: GregorianCalendar?) {
        when (type) {
            13 -> {
                (target as PeriodFilterDialog).let { dialog ->
                    dialog.singleDayCalendar = null
                    dialog.startCalendar = null
                    dialog.endCalendar = null

                    Calendar.getInstance().time = dialog.now

                    // The range is cleared first because a single day and a range are not kept
                    // together. On this path a null date fails at the !! below.
                    dialog.singleDayCalendar = dateCal
                    dialog.periodContainer?.isVisible = false
                    dialog.startDateView?.isVisible = true
                    dialog.startDateView?.text = PeriodFilterDialog.formatDate(
                        dialog,
                        dateCal!!.time
                    )
                }
            }
            else -> {
                (target as RangeCalendarDialogFragment).let { dialog ->
                    dialog.startCalendar = null
                    dialog.endCalendar = null
                    dialog.singleDayCalendar = null
                    // A null date leaves this dialog with no selection and unchanged text.
                    if (dateCal != null) {
                        dialog.singleDayCalendar = dateCal
                        val string = com.bumptech.glide.formatDayMonth(dateCal.time)
                        RangeCalendarDialogFragment.showSelectedDate(dialog, string)
                    }
                }
            }
        }
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val helper = target as ActionMenuHelper
        // The root menu itself is not treated as a submenu. Anything else must be a SubMenuModel,
        // or the cast throws.
        if (menu === helper.menu) {
            return false
        }
        helper.openSubMenuId = (menu as SubMenuModel).item.itemId
        val callback = helper.callback
        return callback?.onOpenSubMenu(menu) ?: false
    }

    override fun onPeriodSelected(startDate: GregorianCalendar?, endDate: GregorianCalendar?) {
        val dialog = target as RangeCalendarDialogFragment
        dialog.startCalendar = startDate
        dialog.endCalendar = endDate
        dialog.singleDayCalendar = null
        if (startDate != null && endDate != null) {
            val startTime = startDate.time
            val endTime = endDate.time
            ViewVisibility.show(dialog.binding.selectedPeriod)
            ViewVisibility.hide(dialog.binding.selectedDate)
            dialog.binding.periodStartText.text = com.bumptech.glide.formatDayMonth(startTime)
            dialog.binding.periodEndText.text = com.bumptech.glide.formatDayMonth(endTime)
        } else if (startDate == null && endDate == null) {
            RangeCalendarDialogFragment.showSelectedDate(
                dialog,
                dialog.getString(kz.garroro.mobile.R.string.common_choice_period)
            )
        }
    }

    override fun getCount(): Int = (target as kz.garroro.mobile.common_webview.WebPageView3).count

    override fun onComplete(task: PendingTask<Any?>) {
        val exception = task.exception
        val continuation = target as TaskContinuation<Any?>
        // The exception is checked first, so a cancelled task that also carries an exception
        // resumes with a failure.
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    override fun onFailure(throwable: Throwable) {
        val session = target as SyncCaptureSession
        // Surfaces are released under the session's lock and the list is set to null, so a later
        // pass finds nothing left to release. notifyClosed is called after the lock is dropped.
        synchronized(session.lock) {
            val surfaces = session.surfaces
            if (surfaces != null) {
                for (surface in surfaces as List<SessionSurface>) {
                    surface.release()
                }
                session.surfaces = null
            }
        }
        session.stateCallback.notifyClosed()
        val registry = session.registry
        // Sessions created before this one are released as well.
        for (other in registry.sessionsInOrder() as ArrayList<SyncCaptureSession>) {
            if (other === session) {
                break
            }
            synchronized(other.lock) {
                val surfaces = other.surfaces
                if (surfaces != null) {
                    for (surface in surfaces as List<SessionSurface>) {
                        surface.release()
                    }
                    other.surfaces = null
                }
            }
            other.stateCallback.notifyClosed()
        }
        // The session leaves closingSessions only after the earlier sessions have been closed.
        synchronized(registry.lock) {
            (registry.closingSessions as LinkedHashSet<Any?>).remove(session)
        }
    }

    override fun onSuccess(result: Any?) {}

    override fun onDataLoaded(data: ScreenData) {
        val listener = (target as HostScreen).listener as ScreenListener?
        listener?.onDataLoaded(data)
    }

    override val parentStart: Int get() = (target as RecyclerView.LayoutManager).paddingLeft

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (target as ItemAdapter<*>).notifyItemMoved(fromPosition, toPosition)
    }

    override fun animateOffset(
        scope: ScrollHandle,
        offset: Float,
        velocity: Float,
        onStep: StepCallback,
        continuation: SnapContinuation
    ): Any? {
        val animationState = AnimStates.create(0.0f, velocity, 28)
        val absOffset = Math.abs(offset)
        // The target has the sign of velocity and the magnitude of offset. Example: offset -100
        // with velocity 5 aims at 100.
        return SnapAnimations.animateDecay(
            scope,
            Math.signum(velocity) * absOffset,
            offset,
            animationState,
            target as DecaySpec,
            onStep,
            continuation
        )
    }

    override fun setParameters(bundle: Bundle) = (target as android.media.MediaCodec).setParameters(bundle)

    override fun shutdown() {}

    override fun start() {}

    override fun reset() {}

    override fun showMessage(url: String) {
        val dialog = target as TransferProcessDialog
        val baseActivity = dialog.baseActivity
        // Nothing happens without an activity or when no handler resolves the link. Missing
        // analytics data falls back to an empty TargetAnalyticData.
        if (baseActivity != null) {
            val components = DeepLinkComponent.get()
            val deepLink = DeepLink(Uri.parse(url))
            val handler = (components.resolver as DeepLinkResolver).resolve(deepLink)
            if (handler != null) {
                val navigator = Navigators.forFragment(dialog)
                val flow = dialog.flow
                val targetAnalyticData = flow?.targetAnalyticData ?: TargetAnalyticData()
                handler.open(baseActivity, false, navigator, targetAnalyticData, null)
            }
        }
    }

    override fun onChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        (target as ItemAdapter<*>).notifyItemRangeChanged(positionStart, itemCount, payload)
    }

    override val parentEnd: Int get() {
        val manager = (target as RecyclerView.LayoutManager)
        return manager.width - manager.paddingRight
    }

    override fun showItem(event: NamedWithParameters) {
        val flow = (target as TransferProcessDialog).flow
        flow?.logTransfersEvent(event)
    }

    override fun resolveString(context: Context, text: String): String {
        return (target as Regex).replace(text, MatchTransform(2))
    }

    override fun refresh() {
        WebPageView3.showLoading(target as kz.garroro.mobile.common_webview.WebPageView3, false)
    }

    override fun createClient(): Any {
        val context = ((target as EmojiConfigHolder).config as androidx.emoji2.text.j_2).c
        return ServiceClient(context)
    }

    companion object {
        @JvmStatic
        fun buildFileName(url: String?, extension: String?): String {
            val ext = extension ?: "pdf"
            // Without a url a random name is made, so every call gives a different one. The same
            // url always maps to the same name. hashCode can be negative, for example "-123.pdf".
            return if (url == null) "${UUID.randomUUID()}.$ext" else "${url.hashCode()}.$ext"
        }

        @JvmStatic
        fun resolveFileName(url: String?, extension: String?, appendHash: Boolean): String? {
            val ext = extension ?: "pdf"
            val deepLink = if (url != null) DeepLink(Uri.parse(url)) else null
            // The sa-filename query parameter wins over the last path segment.
            var name: String? = deepLink?.params?.get("sa-filename")
            if (name == null) {
                name = deepLink?.uri?.lastPathSegment
            }
            return if (deepLink != null) {
                // A name that already ends in the extension is kept as it is. appendHash gives the
                // form name_hash.ext, and a link with no name falls back to hash.ext.
                if (name != null && name.endsWith(".$ext")) {
                    name
                } else if (name != null && appendHash) {
                    name + "_" + url.hashCode() + "." + ext
                } else if (name != null) {
                    "$name.$ext"
                } else {
                    "${url.hashCode()}.$ext"
                }
            } else {
                // A null url gives null, not a generated name.
                null
            }
        }
    }
}
