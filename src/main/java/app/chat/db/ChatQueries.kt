@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.chat.db

import app.chat5.ActionModeCallback
import androidx.appcompat.view.ActionMode as ActionModeCompat
import actionmode.ActionModeWrapper
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.util.Pair
import android.util.SparseArray
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.model9.ModelDescriptor
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Animations as FloatAnimations
import androidx.compose.animation.core.FloatAnimationSpec as FloatSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec as VectorAnimation
import backends.TransportBackends
import androidx.viewbinding.ViewBinding as ViewBindingRoot
import callbacks.ClearAppAction2
import kz.garroro.mobile.messenger.chat.data.sources.local.database.ChatDatabase as ChatDelegate
import app.navigation3.BadgesRepositoryImpl as NotificationDelegate
import chatdeps.MessengerDependency
import chatdeps.MessengerStore
import chatjobs.DataChangeCollector
import chatjobs.TableChangeCollector
import chatservices.ChatStateService
import chatservices.ChatSyncService
import checks.InjectorChecks
import cleanup.DataCleaner
import cleanup.ClearAppType
import androidx.collection.ArrayMap as CompactMap
import androidx.collection.LongSparseArray as LongKeyedArray
import androidx.collection.SimpleArrayMap as SimpleMap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import androidx.core.content.ContextCompat as ContextColors
import kz.garroro.mobile.modules.messenger.repos.db.MapConverter as ChatConverters
import di.Injector
import eventhub.EventHub
import export.ExportComposition
import export.PendingTrack
import export.SampleExporter
import app.alert.InstanceFactory
import app.cache6.FileCacheUtils
import guard.SyncGuard
import handlers.ContextHandler
import holders.OwnerBindings
import app.notification2.NotificationIconTarget as OnImageReadyCallback
import app.notifications2.images.NotificationImageType as ResourceType
import com.google.common.collect.ImmutableList as FixedList
import com.google.common.collect.Iterables as IterableUtils
import inject.InstanceSource
import injection.AppInjector
import app.keys2.ParcelHelpers
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Random
import java.util.concurrent.Executor
import java.util.zip.Inflater
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.chat.data.sources.local.database.ChatDatabase_Impl
import kz.garroro.mobile.opay.impl.presentation.widgets.redesign.OPayErrorWidget
import kz.garroro.mobile.presentation.views.widgets.AlipayExchangeRateWidget
import kz.garroro.qr_payment.amountCheck.SellerInfoWidget
import lazyinject.CachedSource
import kotlin.result.LazyValue
import androidx.media3.common.util.ParsableByteArray as ByteReader
import androidx.media3.common.util.Assertions as Checks
import androidx.media3.common.util.Util as MediaUtils
import androidx.media3.common.util.Consumer as ResultConsumer
import androidx.core.internal.view.SupportMenuItem as CompatMenuItem
import androidx.core.internal.view.SupportMenu as CompatMenu
import androidx.appcompat.view.menu.MenuItemWrapperICS as MenuItemWrapper
import androidx.appcompat.view.menu.MenuWrapperICS as MenuWrapper
import app.accounts2.StartCollectingCoroutine
import migration.VersionStep
import androidx.core.app.NotificationCompat.Action as NotificationAction
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import app.notifications2.images.NotificationImageTarget
import ordering.OrderComparator
import app.payments2.PaymentHelpers
import pgs.BitmapCueBuilder
import scheduling.TransportScheduler
import scheduling.WorkScheduling
import app.timeline.SortComparator
import specs.SingleSpecAnimations
import androidx.core.app.NotificationCompat.Style as NotificationStyle
import androidx.media3.extractor.text.SubtitleParser as CueParser
import androidx.media3.extractor.text.SubtitleParser.OutputOptions as ParseOptions
import androidx.media3.extractor.text.CuesWithTiming as TimedCues
import androidx.media3.common.text.Cue as SubtitleCue
import tracks.TrackGroupInfo
import app.core2.ViewFinder as ViewLookup
import app.chat.db.MultiEntityInsertAdapter as ChatInsertAdapter
import app.chat.db.EntityDeleteOrUpdateAdapter as ChatStatement
import app.sync6.PendingTransferProcessor
import app.sync6.TransferRequestHandler
import messagesmodule.MessagesModule
import app.di2.ServiceFactory

class ChatQueries : InstanceFactory, ViewBindingRoot, CueParser, VectorAnimation<AnimationVector>, ActionModeCallback {

    @JvmField
    var variant: Int = 0

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /** The chat DAO's column converters (its [tertiary]); the chat_messenger insert adapter binds through them. */
    val converters: ChatConverters?
        get() = tertiary as ChatConverters?

    /**
     * The messaging role's transfer handlers (EventForwarder, MessageEventCollector): the messages
     * module's singletons, which MessagesDepsResolver registers under their class keys.
     */
    val transferRequestHandler: Lazy<TransferRequestHandler>
        get() = ServiceFactory.newProvider(MessagesModule.registry, TransferRequestHandler::class.hashCode())

    val pendingTransferProcessor: Lazy<PendingTransferProcessor>
        get() = ServiceFactory.newProvider(MessagesModule.registry, PendingTransferProcessor::class.hashCode())

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, variant: Int) {
        this.variant = variant
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    constructor(delegate: ChatDelegate) : this(7) {
        val scope = CoroutineScope(Dispatchers.IO + Job())
        val injector = AppInjector.instance
        primary = Injector.injectDefault(injector, MessengerDependency::class.hashCode())
        secondary = injector.inject(MessengerStore::class.hashCode(), true, injector.currentScope())
        tertiary = injector.inject(ChatSyncService::class.hashCode(), true, injector.currentScope())
        quaternary = injector.inject(ChatStateService::class.hashCode(), true, injector.currentScope())
        val storage = delegate.storage
        val tableChanges = storage.tracker.createFlow(arrayOf(storage.table))
        // Both collectors run on the IO dispatcher for as long as this scope is active.
        tableChanges.onEach(TableChangeCollector(this, null)).launchIn(scope)
        storage.changes().onEach(DataChangeCollector(this, null)).launchIn(scope)
    }

    /**
     * Filters out entries whose service location or priority is currently excluded.
     * Expired exclusions are dropped first.
     */
    fun filterExpired(entries: List<TimedEntry>): ArrayList<TimedEntry> {
        // Expiry times in both maps are on the elapsedRealtime clock, so wall-clock changes do not
        // affect them.
        val currentTime = SystemClock.elapsedRealtime()
        val queue = primary as HashMap<Any, Long>
        val blacklist = secondary as HashMap<Any, Long>

        removeExpiredEntries(currentTime, queue)
        removeExpiredEntries(currentTime, blacklist)

        return entries.filterTo(ArrayList()) { entry ->
            entry.serviceLocation !in queue && entry.priority !in blacklist
        }
    }

    /**
     * Selects an item from the list using weighted random selection.
     * When multiple entries share the best priority, selection probability
     * is proportional to their weight values; the choice is cached per group.
     */
    fun chooseWeightedItem(list: List<TimedEntry>): TimedEntry? {
        val eligible = filterExpired(list)

        // If fewer than 2 eligible items, return the first (or null if empty)
        if (eligible.size < 2) {
            return IterableUtils.getFirst(eligible, null) as TimedEntry?
        }

        // Sort by priority
        Collections.sort(eligible, SortComparator(0xa))

        val groupKeys = ArrayList<Pair<*, *>>()
        // This groups the leading run of entries sharing the best priority. It relies on the sort
        // placing equal priorities next to each other. When every entry shares that priority, the
        // loop ends without a break and the group is the whole list.
        var currentGroup: Any = eligible[0].priority

        for (entry in eligible) {
            if (currentGroup == entry.priority) {
                groupKeys.add(Pair(entry.serviceLocation, entry.weight))
            } else {
                // A lone best entry is returned directly and is not cached.
                if (groupKeys.size == 1) {
                    return eligible[0]
                }
                break
            }
        }

        // The cache is keyed by the group's (location, weight) pairs. The same group therefore
        // gets the same pick on every call until its members or weights change.
        val cache = tertiary as HashMap<ArrayList<Pair<*, *>>, TimedEntry>
        var cached = cache[groupKeys]

        if (cached == null) {
            val activeGroup = eligible.subList(0, groupKeys.size)
            val totalWeight = activeGroup.sumOf { it.weight }
            // nextInt needs totalWeight > 0, so the group's weights must sum to a positive value.
            // For example, with weights 1 and 3 the target is 0..3. A target of 0 picks the first
            // entry and 1..3 pick the second, a 25%/75% split.
            val targetWeight = (quaternary as Random).nextInt(totalWeight)

            var accumulatedWeight = 0
            var selected = cached

            for (i in activeGroup.indices) {
                val entry = activeGroup[i]
                val entryWeight = entry.weight
                accumulatedWeight += entryWeight

                if (targetWeight < accumulatedWeight) {
                    selected = entry
                    break
                }
                selected = IterableUtils.getLast(activeGroup) as TimedEntry
            }

            cache[groupKeys] = selected!!
            return selected
        }

        return cached
    }

    constructor(app: GarroroKzApp, factories: List<DataCleaner>) : this(19) {
        secondary = factories
        val appValue = app
        primary = appValue

        tertiary = OwnerBindings.bind(this)
        quaternary = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        factories.forEach { it.initialize() }

        val prefs: SharedPreferences = appValue.getSharedPreferences("kz.garroro.mobile.app", 0)
        // If only the older preference exists, its value is copied once under the new key so later
        // launches read the new key. With neither key present, the version is 0.
        val currentVersion = if (prefs.contains("ConfigVersion")) {
            prefs.getInt("ConfigVersion", 0)
        } else {
            val legacyPrefs = appValue.getSharedPreferences("kz.garroro.mobile.instal", 0)
            val legacyVersion = legacyPrefs.getInt("configs_version", 0)
            prefs.edit().putInt("ConfigVersion", legacyVersion).apply()
            legacyVersion
        }

        val targetVersion = appValue.getResources().getInteger(0x7f0b0008)
        if (currentVersion < targetVersion) {
            val steps = arrayOf(
                VersionStep(0x1a, 0x1b, 0),
                VersionStep(0x1b, 0x1c, 1)
            )

            // A direct step is preferred; otherwise every step inside the range runs in order
            steps.find { it.fromVersion == currentVersion && it.toVersion == targetVersion }?.let {
                it.migrate()
                return@let
            } ?: run {
                val matchingSteps = steps.filter {
                    it.fromVersion >= currentVersion && it.toVersion <= targetVersion
                }

                val stepOrder = OrderComparator(0x1)
                matchingSteps.sortedWith(stepOrder).forEach { it.migrate() }
            }

            // The target version is stored even when no step matched, so those versions are not
            // retried.
            prefs.edit().putInt("ConfigVersion", targetVersion).apply()
        }

        val eventBus = EventHub.bus()
        eventBus.subscribe("AUTH_REQUIRED", ContextHandler(appValue, 7))

        (quaternary as CoroutineScope).launch(block = StartCollectingCoroutine(this))
    }

    constructor(
        context: GarroroKzApp,
        delegate: NotificationDelegate,
        channelId: String,
        threadId: String,
        title: String?,
        text: String?,
        style: NotificationStyle
    ) : this(9) {
        primary = context
        secondary = title
        tertiary = text
        val builder = NotificationBuilder(context, channelId)
        builder.setColor(ContextColors.getColor(delegate.context, 0x7f06016c))
        builder.setSmallIcon(0x7f08032c)
        builder.setAutoCancel(true)
        builder.setPriority(1)
        builder.setDefaults(-1)
        builder.setBadgeIconType(2)
        builder.setGroupAlertBehavior(2)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setStyle(style)
        // Notifications sharing a threadId are grouped together.
        builder.setGroup(threadId)
        quaternary = builder
    }

    constructor(database: ChatDatabase_Impl) : this(0) {
        tertiary = ChatConverters()
        primary = database
        secondary = ChatInsertAdapter(this, 0)
        quaternary = ChatStatement(0)
    }

    /**
     * The variant number selects which of the four fields are used and what they hold. getRoot
     * switches on it. Variants without a branch leave every field null.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            3 -> {
                primary = CompactMap<Any, Any>(0)
                secondary = SparseArray<Any>()
                tertiary = LongKeyedArray<Any>()
                quaternary = CompactMap<Any, Any>(0)
            }
            8 -> {
                primary = ByteReader()
                secondary = ByteReader()
                tertiary = BitmapCueBuilder()
            }
            12 -> {
                val random = Random()
                tertiary = HashMap<Any, Any>()
                quaternary = random
                primary = HashMap<Any, Any>()
                secondary = HashMap<Any, Any>()
            }
            else -> {
            }
        }
    }

    constructor(context: Context, callback: ActionMode.Callback) : this(15) {
        primary = callback
        secondary = context
        tertiary = ArrayList<ActionModeWrapper?>()
        quaternary = SimpleMap<Any, Any>(0)
    }

    constructor(composition: ExportComposition) : this(11) {
        primary = ArrayList<PendingTrack>()
        // One pending track is made per sequence in the composition.
        for (index in 0 until (composition.sequences as FixedList<*>).size) {
            (primary as ArrayList<PendingTrack>).add(PendingTrack())
        }
        secondary = SparseArray<Any>()
        tertiary = SparseArray<Any>()
        quaternary = SparseArray<Any>()
    }

    constructor(animations: FloatAnimations) : this(13) {
        primary = animations
    }

    constructor(spec: FloatSpec) : this(SingleSpecAnimations(spec))

    constructor(trackGroup: TrackGroupInfo, supported: BooleanArray) : this(16) {
        primary = trackGroup
        secondary = supported
        val length = trackGroup.length
        // Both flag arrays match the group's track count and start all false.
        tertiary = BooleanArray(length)
        quaternary = BooleanArray(length)
    }

    /** The notification form's (variant 9) application context. */
    val context: Context?
        get() = primary as GarroroKzApp?

    /** The notification form's (variant 9) builder of the notification it posts. */
    val builder: Any?
        get() = quaternary

    /**
     * The notification form: loads the push image at [url] as the notification's big picture and
     * then runs [callback], which posts it again with the image; nothing is loaded without a url.
     */
    fun loadImage(url: String?, callback: () -> Any?) {
        if (url == null) return
        Glide.with(primary as GarroroKzApp).asBitmap().load(url).into(NotificationImageTarget(this, callback))
    }

    fun addNotificationAction(label: String, action: ModelDescriptor) {
        val context: Context = primary as GarroroKzApp
        val intent = ParcelHelpers.buildIntent(action, context)
        // PendingIntents that differ only in extras count as equal. All of these use request code
        // 0, so a unique action keeps each button from replacing another's intent.
        intent.action = System.currentTimeMillis().toString()
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0x44000000)
        // This public form limits the label and fills in the rest as written before: empty extras, no
        // remote inputs, generated replies allowed, shows user interface.
        val notificationAction = NotificationAction(
            null,
            label,
            pendingIntent
        )
        (quaternary as NotificationBuilder).mActions.add(notificationAction)
    }

    /**
     * Longest duration among the per-dimension animations.
     */
    override fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long {
        // For example, dimension durations of 300 ms and 500 ms give 500 ms.
        var maxDuration = 0L
        (0 until initialValue.size).forEach { index ->
            maxDuration = Math.max(
                maxDuration,
                (primary as FloatAnimations).get(index).getDurationNanos(
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index)
                )
            )
        }
        return maxDuration
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // Each method keeps its own result vector: value in secondary, velocity in tertiary, end
        // velocity in quaternary. The vector is made on first use and then overwritten, so callers
        // must copy a result they keep. Its size is fixed by that first call.
        if (tertiary == null) {
            tertiary = initialVelocity.newVector()
        }
        val velocityVector = tertiary as AnimationVector
        val size = velocityVector.size
        for (index in 0 until size) {
            (tertiary as AnimationVector).set(
                index,
                (primary as FloatAnimations).get(index).getVelocityFromNanos(
                    playTimeNanos,
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index)
                )
            )
        }
        return tertiary as AnimationVector
    }

    /** Each PGS display set replaces the cues shown before it. */
    override fun getCueReplacementBehavior(): Int = androidx.media3.common.Format.CUE_REPLACEMENT_BEHAVIOR_REPLACE

    /**
     * Parses a PGS subtitle segment stream (optionally zlib-compressed) into bitmap cues.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultConsumer<TimedCues>) {
        val buffer = primary as ByteReader
        buffer.reset(data, offset + length)
        buffer.setPosition(offset)
        // Handle deflate compressed data
        if (buffer.bytesLeft() > 0 && (buffer.data[buffer.position].toInt() and 0xff) == 120) {
            if (quaternary == null) {
                quaternary = Inflater()
            }
            val inflater = quaternary as Inflater
            val inflated = secondary as ByteReader
            if (MediaUtils.inflate(buffer, inflated, inflater)) {
                buffer.reset(inflated.data, inflated.limit())
            }
        }
        val cueBuilder = tertiary as BitmapCueBuilder
        // State is reset at the start, so nothing carries over from a previous parse call.
        cueBuilder.planeWidth = 0
        cueBuilder.planeHeight = 0
        cueBuilder.bitmapX = 0
        cueBuilder.bitmapY = 0
        cueBuilder.bitmapWidth = 0
        cueBuilder.bitmapHeight = 0
        val bitmapData = cueBuilder.bitmapData
        bitmapData.reset(0)
        cueBuilder.colorsSet = false
        val cues = ArrayList<SubtitleCue>()
        // Every section starts with a 1-byte type and a 2-byte length, so fewer than 3 bytes
        // cannot start one.
        while (buffer.bytesLeft() >= 3) {
            val limit = buffer.limit()
            val sectionType = buffer.readUnsignedByte()
            val sectionLength = buffer.readUnsignedShort()
            val nextSectionPosition = buffer.position + sectionLength
            var cue: SubtitleCue?
            if (nextSectionPosition > limit) {
                buffer.setPosition(limit)
                cue = null
            } else {
                val colors = cueBuilder.colors
                if (sectionType != 128) {
                    when (sectionType) {
                        // Palette: YCrCb entries converted to ARGB
                        20 -> run {
                            // A palette section is a 2-byte header followed by 5-byte entries, so
                            // valid lengths leave remainder 2. For example, length 12 holds 2
                            // entries, and 12 / 5 = 2 because the integer division drops the
                            // header.
                            if (sectionLength % 5 != 2) {
                                return@run
                            }
                            buffer.skipBytes(2)
                            Arrays.fill(colors, 0)
                            val entryCount = sectionLength / 5
                            for (entry in 0 until entryCount) {
                                val index = buffer.readUnsignedByte()
                                val y = buffer.readUnsignedByte()
                                val cr = buffer.readUnsignedByte()
                                val cb = buffer.readUnsignedByte()
                                val alpha = buffer.readUnsignedByte()
                                val yValue = y.toDouble()
                                val crValue = (cr - 128).toDouble()
                                val cbValue = (cb - 128).toDouble()
                                // These are the standard YCrCb-to-RGB factors with chroma centred
                                // on 128. For example, y = cr = cb = 128 with alpha 255 gives
                                // 0xFF808080.
                                val redAndAlpha = (MediaUtils.constrainValue((1.402 * crValue + yValue).toInt(), 0, 255) shl 16) or
                                    (alpha shl 24)
                                // Out-of-range indexes are skipped only after all five bytes are
                                // read, so the following entries stay aligned.
                                if (index >= colors.size) {
                                    continue
                                }
                                colors[index] = (MediaUtils.constrainValue((yValue - 0.34414 * cbValue - crValue * 0.71414).toInt(), 0, 255) shl 8) or
                                    redAndAlpha or
                                    MediaUtils.constrainValue((cbValue * 1.772 + yValue).toInt(), 0, 255)
                            }
                            cueBuilder.colorsSet = true
                        }
                        // Bitmap data, possibly split over several sections
                        21 -> run {
                            if (sectionLength < 4) {
                                return@run
                            }
                            // This skips the 2-byte object id and the 1-byte version. Flag 0x80 in
                            // the next byte marks the first fragment of an object, which carries
                            // the size header.
                            buffer.skipBytes(3)
                            val isBaseSection = (0x80 and buffer.readUnsignedByte()) != 0
                            var remaining = sectionLength - 4
                            if (isBaseSection) {
                                if (remaining < 7) {
                                    return@run
                                }
                                // The 24-bit length counts the 4 width and height bytes, so they
                                // are subtracted. The payload then starts 11 bytes into the
                                // section (4 + 3 + 4). For example, a 111-byte first fragment
                                // declaring 104 holds 100 bitmap bytes, and remaining is 100.
                                var totalLength = buffer.readUnsignedInt24()
                                if (totalLength < 4) {
                                    return@run
                                }
                                cueBuilder.bitmapWidth = buffer.readUnsignedShort()
                                cueBuilder.bitmapHeight = buffer.readUnsignedShort()
                                totalLength -= 4
                                bitmapData.reset(totalLength)
                                remaining = sectionLength - 11
                            }
                            val position = bitmapData.position
                            val dataLimit = bitmapData.limit()
                            // Later fragments append at the current position. Bytes beyond the
                            // declared size are dropped.
                            if (position < dataLimit && remaining > 0) {
                                val count = Math.min(remaining, dataLimit - position)
                                buffer.readBytes(bitmapData.data, position, count)
                                bitmapData.setPosition(position + count)
                            }
                        }
                        // Presentation: plane size and bitmap position
                        22 -> run {
                            // 19 bytes covers the two plane dimensions, the 11 skipped bytes and
                            // the first object's x and y.
                            if (sectionLength < 19) {
                                return@run
                            }
                            cueBuilder.planeWidth = buffer.readUnsignedShort()
                            cueBuilder.planeHeight = buffer.readUnsignedShort()
                            buffer.skipBytes(11)
                            cueBuilder.bitmapX = buffer.readUnsignedShort()
                            cueBuilder.bitmapY = buffer.readUnsignedShort()
                        }
                        else -> {
                        }
                    }
                    cue = null
                } else {
                    // End of display set: decode the run-length encoded bitmap
                    if (cueBuilder.planeWidth != 0 &&
                        cueBuilder.planeHeight != 0 &&
                        cueBuilder.bitmapWidth != 0 &&
                        cueBuilder.bitmapHeight != 0 &&
                        bitmapData.limit() != 0 &&
                        bitmapData.position == bitmapData.limit() &&
                        cueBuilder.colorsSet
                    ) {
                        bitmapData.setPosition(0)
                        val pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight
                        val argbBitmapData = IntArray(pixelCount)
                        var pixel = 0
                        while (pixel < pixelCount) {
                            val colorIndex = bitmapData.readUnsignedByte()
                            val nextPixel: Int
                            if (colorIndex != 0) {
                                nextPixel = pixel + 1
                                argbBitmapData[pixel] = colors[colorIndex]
                            } else {
                                val switchBits = bitmapData.readUnsignedByte()
                                // A zero byte after the zero marker ends a line. Nothing is
                                // written and pixel stays put, so the loop reads the next code.
                                if (switchBits == 0) {
                                    continue
                                }
                                val runLength = if ((switchBits and 0x40) == 0) {
                                    switchBits and 0x3f
                                } else {
                                    ((switchBits and 0x3f) shl 8) or bitmapData.readUnsignedByte()
                                }
                                // The run-length code that follows the zero byte uses three
                                // fields. Bit 0x80 means an explicit palette index follows;
                                // otherwise the run uses colors[0]. Bit 0x40 means the length is
                                // 14 bits wide (its low six bits plus the next byte); otherwise it
                                // is the low six bits alone. For example, 00 C1 2C 07 gives a run
                                // of (1 shl 8) or 0x2C = 300 pixels of colors[7].
                                val color = if ((switchBits and 0x80) == 0) colors[0] else colors[bitmapData.readUnsignedByte()]
                                // Runs are clamped to pixelCount, so a corrupt length cannot write
                                // past the bitmap.
                                nextPixel = Math.min(runLength + pixel, pixelCount)
                                Arrays.fill(argbBitmapData, pixel, nextPixel, color)
                            }
                            pixel = nextPixel
                        }
                        val bitmap = Bitmap.createBitmap(
                            argbBitmapData,
                            cueBuilder.bitmapWidth,
                            cueBuilder.bitmapHeight,
                            Bitmap.Config.ARGB_8888
                        )
                        val bitmapX = cueBuilder.bitmapX.toFloat()
                        val planeWidth = cueBuilder.planeWidth.toFloat()
                        val bitmapY = cueBuilder.bitmapY.toFloat()
                        val planeHeight = cueBuilder.planeHeight.toFloat()
                        // Positions and sizes are fractions of the plane. For example, bitmapX 480
                        // on a 1920-wide plane gives 0.25.
                        val widthFraction = cueBuilder.bitmapWidth / planeWidth
                        val heightFraction = cueBuilder.bitmapHeight / planeHeight
                        cue = SubtitleCue.Builder().setBitmap(bitmap)
                            .setLine(bitmapY / planeHeight, SubtitleCue.LINE_TYPE_FRACTION).setLineAnchor(SubtitleCue.ANCHOR_TYPE_START)
                            .setPosition(bitmapX / planeWidth).setPositionAnchor(SubtitleCue.ANCHOR_TYPE_START)
                            .setSize(widthFraction).setBitmapHeight(heightFraction)
                            .build()
                    } else {
                        cue = null
                    }
                    // Builder state is cleared after every end-of-set section, whether or not a
                    // cue was produced, so no display set inherits another's data.
                    cueBuilder.planeWidth = 0
                    cueBuilder.planeHeight = 0
                    cueBuilder.bitmapX = 0
                    cueBuilder.bitmapY = 0
                    cueBuilder.bitmapWidth = 0
                    cueBuilder.bitmapHeight = 0
                    bitmapData.reset(0)
                    cueBuilder.colorsSet = false
                }
                // Jumping to the section end keeps the stream aligned even when a handler returned
                // early or read fewer bytes.
                buffer.setPosition(nextSectionPosition)
            }
            if (cue != null) {
                cues.add(cue)
            }
        }
        output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
    }

    override fun get(): Any {
        // Each call builds a new scheduler from the current values of its four sources.
        val executor = (primary as InstanceSource).get() as Executor
        val backends = (secondary as InstanceSource).get() as TransportBackends
        val workScheduling = (tertiary as CachedSource).get() as WorkScheduling
        val guard = (quaternary as InstanceSource).get() as SyncGuard
        return TransportScheduler(executor, backends, workScheduling, guard)
    }

    override fun getRoot(): View {
        return when (variant) {
            2 -> primary as ViewGroup
            6 -> primary as LinearLayout
            10 -> primary as OPayErrorWidget
            14 -> primary as SellerInfoWidget
            17 -> primary as LinearLayout
            18 -> primary as ViewGroup
            else -> primary as AlipayExchangeRateWidget
        }
    }

    fun prepare(): CompletableDeferred<Unit> {
        // The returned deferred is already complete. Any failure comes from the initialization
        // check, not from awaiting.
        InjectorChecks.ensureInitialized(AppInjector.instance)
        return CompletableDeferred(Unit)
    }

    /**
     * Runs both chat service calls in turn; the first failure is returned as the result.
     */
    suspend fun syncAndUpdate(firstId: String, secondId: String): Result<Unit> = runCatching {
        ((tertiary as LazyValue).getValue() as ChatSyncService).sync(firstId, secondId).getOrThrow()
        ((quaternary as LazyValue).getValue() as ChatStateService).update(firstId, secondId).getOrThrow()
    }

    fun getActionModeWrapper(mode: ActionModeCompat): ActionModeWrapper {
        val wrappers = tertiary as ArrayList<ActionModeWrapper?>
        val size = wrappers.size
        for (index in 0 until size) {
            val wrapper = wrappers[index]
            // The lookup uses identity, not equals. Wrappers are only appended here, so the list
            // grows with each new mode.
            if (wrapper != null && wrapper.wrappedMode === mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(secondary as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * Returns whether every track has a known count and all of its items were added.
     */
    fun isComplete(): Boolean {
        val list = primary as ArrayList<PendingTrack>
        for (track in list) {
            // -1 means a track's item count is not known yet. For example, counts of 2 and -1 give
            // false even when the first track has its 2 items.
            if (track.expectedCount == -1) {
                return false
            }
        }
        for (track in list) {
            if (track.expectedCount != track.items.size) {
                return false
            }
        }
        return true
    }

    override fun getViewType(): Int = 2

    fun onMenuItemClicked(mode: ActionModeCompat, menuItem: MenuItem): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val menuItemWrapper = MenuItemWrapper(secondary as Context, menuItem as CompatMenuItem)
        return (primary as ActionMode.Callback).onActionItemClicked(wrapper, menuItemWrapper)
    }

    /**
     * Clears data of the given type and calls back when done.
     */
    fun clearWithCallback(clearType: ClearAppType, completionCallback: () -> Unit) {
        val deferred = buildClearTask(clearType)
        deferred.invokeOnCompletion(ClearAppAction2(
        2, clearType, this, completionCallback
    ))
    }

    /**
     * Combines the image cache cleanup (skipped for one clear type) with the
     * clear tasks of every registered cleaner.
     */
    fun buildClearTask(clearType: ClearAppType): CompletableDeferred<*> {
        // This mapping depends on the ClearAppType declaration order. Ordinal 3 leaves the image
        // cache alone, and ordinals 4 to 6 clear the same data as 0 to 2.
        val glide: CompletableDeferred<*> = when (clearType.ordinal) {
            0, 1, 2, 4, 5, 6 -> {
                val glideDir = FileCacheUtils.cacheDir(primary as GarroroKzApp, "glide")
                if (glideDir != null) {
                    FileCacheUtils.delete(glideDir)
                } else {
                    CompletableDeferred(Unit)
                }
            }
            3 -> CompletableDeferred(Unit)
            else -> throw NoWhenBranchMatchedException()
        }

        val emitters = (secondary as List<DataCleaner>).map { emitter ->
            when (clearType.ordinal) {
                0 -> emitter.clearCaches()
                1 -> emitter.clearUserData()
                2 -> emitter.clearAllData()
                3 -> emitter.clearSessionData()
                4 -> emitter.clearCaches()
                5 -> emitter.clearUserData()
                6 -> emitter.clearAllData()
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Cleaners may return null when they have nothing to clear for this type. Only real tasks
        // are combined.
        val allDeferreds = emitters.filterNotNull()
        return PaymentHelpers.combine(glide, *allDeferreds.toTypedArray<Deferred<*>>())
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (secondary == null) {
            secondary = initialValue.newVector()
        }
        val valueVector = secondary as AnimationVector
        val size = valueVector.size
        for (index in 0 until size) {
            (secondary as AnimationVector).set(
                index,
                (primary as FloatAnimations).get(index).getValueFromNanos(
                    playTimeNanos,
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index)
                )
            )
        }
        return secondary as AnimationVector
    }

    /**
     * Wraps the menu (cached per menu instance) and forwards action mode creation.
     */
    fun createActionMode(mode: ActionModeCompat, menu: CompatMenu): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val menus = quaternary as SimpleMap<Any, Any>
        // Each menu gets one wrapper, reused on later callbacks.
        var menuWrapper = menus.get(menu) as Menu?
        if (menuWrapper == null) {
            menuWrapper = MenuWrapper(secondary as Context, menu)
            menus.put(menu, menuWrapper)
        }
        return (primary as ActionMode.Callback).onCreateActionMode(wrapper, menuWrapper)
    }

    override fun getEndVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        if (quaternary == null) {
            quaternary = initialVelocity.newVector()
        }
        val endVelocityVector = quaternary as AnimationVector
        val size = endVelocityVector.size
        for (index in 0 until size) {
            (quaternary as AnimationVector).set(
                index,
                (primary as FloatAnimations).get(index).getEndVelocity(
                    initialValue.get(index),
                    targetValue.get(index),
                    initialVelocity.get(index)
                )
            )
        }
        return quaternary as AnimationVector
    }

    /**
     * Adds a SampleExporter. Only one exporter can be added for each track type.
     */
    fun addSampleExporter(handle: Int, exporter: SampleExporter) {
        val values = secondary as SparseArray<SampleExporter>
        // This throws when the handle already has an exporter, so a second exporter never replaces
        // the first.
        Checks.checkState(
            !MediaUtils.contains(values, handle),
            "Exactly one SampleExporter can be added for each track type."
        )
        values.put(handle, exporter)
    }

    /**
     * Loads a bitmap from the given URL and notifies the callback when it is ready.
     */
    fun loadIcon(s1: String?, onResourceReadyCallback: () -> Unit) {
        // With a null URL nothing is loaded and the callback is never called.
        s1?.let {
            val iconType = ResourceType.ICON
            val imageReady = OnImageReadyCallback(this, onResourceReadyCallback)
            val request = Glide.with(primary as GarroroKzApp).k().W(s1).d() as RequestBuilder<*>
            request.P(imageReady, request)
        }
    }

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, layout: ConstraintLayout): ChatQueries {
            inflater.inflate(2131558824, layout)
            // missingId follows the lookup chain so the exception names the first view not found.
            var missingId = 2131362696
            val view1 = ViewLookup.findChild(layout, 2131362696) as ImageView?
            if (view1 != null) {
                missingId = 2131362697
                val view2 = ViewLookup.findChild(layout, 2131362697) as TextView?
                if (view2 != null) {
                    missingId = 2131362698
                    val view3 = ViewLookup.findChild(layout, 2131362698) as TextView?
                    if (view3 != null) {
                        // Variant 18 makes getRoot return the inflated layout.
                        return ChatQueries(layout, view1, view2, view3, 18)
                    }
                }
            }
            val resourceName = layout.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * Removes all entries from the map whose expiration time has passed.
         */
        @JvmStatic
        fun removeExpiredEntries(currentTime: Long, timedMap: HashMap<Any, Long>) {
            // Keys are collected first because removing entries while iterating the map's entry
            // set would throw ConcurrentModificationException. An expiry equal to currentTime
            // counts as expired.
            val expired = timedMap.entries
                .filter { it.value <= currentTime }
                .map { it.key }
            expired.forEach { timedMap.remove(it) }
        }
    }
}
