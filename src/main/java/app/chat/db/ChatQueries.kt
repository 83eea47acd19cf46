/*
 * Holds one of several unrelated objects in four untyped slots plus an integer variant, and each
 * constructor decides what the slots mean: a view binding whose root depends on the variant, a
 * vectorized animation spec built from per-dimension float animations, a chat database wiring, a
 * messenger service holder that follows table changes, an app-start routine that runs cleaners and
 * config migrations, and a notification builder. Every constructor except the five-argument one
 * chains to the Int constructor first, so variant is set before the slots are filled. Accessors
 * cast slots without checking the variant, so reading one on the wrong form throws
 * ClassCastException or returns data of another form.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.chat.db

import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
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
import androidx.viewbinding.ViewBinding as ViewBindingRoot
import app.fetch.ClearAppAction as ClearAppAction2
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
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import androidx.core.content.ContextCompat as ContextColors
import kz.garroro.mobile.modules.messenger.repos.db.MapConverter as ChatConverters
import di.Injector
import eventhub.EventHub
import app.cache6.FileCacheUtils
import handlers.ContextHandler
import holders.OwnerBindings
import app.notification2.NotificationIconTarget as OnImageReadyCallback
import app.notifications2.images.NotificationImageType as ResourceType
import injection.AppInjector
import app.sheets2.NotificationIntents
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
import kotlin.result.LazyValue
import app.accounts2.StartCollectingCoroutine
import migration.VersionStep
import androidx.core.app.NotificationCompat.Action as NotificationAction
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import app.notifications2.images.NotificationImageTarget
import ordering.OrderComparator
import app.payments2.PaymentHelpers
import specs.SingleSpecAnimations
import androidx.core.app.NotificationCompat.Style as NotificationStyle
import app.core2.ViewFinder as ViewLookup
import app.chat.db.MultiEntityInsertAdapter as ChatInsertAdapter
import app.chat.db.EntityDeleteOrUpdateAdapter as ChatStatement
import app.sync6.PendingTransferProcessor
import app.sync6.TransferRequestHandler
import messagesmodule.MessagesModule
import app.di2.ServiceFactory

/**
 * Implements both ViewBinding and VectorizedFiniteAnimationSpec; only the methods that match the
 * constructed form give meaningful results, since the others cast slots to types they do not hold
 * there.
 */
class ChatQueries : ViewBindingRoot, VectorAnimation<AnimationVector> {

    /**
     * Tag set by the constructor, for example 0 database wiring, 7 messenger wiring, 9
     * notification, 13 animation, 18 inflated layout, 19 app start; in this class only getRoot
     * reads it.
     */
    @JvmField
    var variant: Int = 0

    /**
     * Third slot: converters for variant 0, the sync service for 7, owner bindings for 19,
     * notification text for 9, the cached velocity vector for the animation form, and the second
     * child view for the inflated layout.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Fourth slot: statement adapter for 0, state service for 7, a main-dispatcher coroutine scope
     * for 19, the notification builder for 9, the cached end-velocity vector for the animation
     * form.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * First slot, usually the owner: the database, the application, the per-dimension animations
     * or the root view that getRoot returns.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot: insert adapter for 0, messenger store for 7, the cleaner list for 19, the title
     * for 9, the cached value vector for the animation form.
     */
    @JvmField
    var secondary: Any? = null

    /** The chat DAO's column converters (its [tertiary]); the chat_messenger insert adapter binds through them. */
    val converters: ChatConverters?
        get() = tertiary as ChatConverters?

    /**
     * The messaging role's transfer handlers (EventForwarder, MessageEventCollector): the messages
     * module's singletons, which MessagesDepsResolver registers under their class keys.
     */
    internal val transferRequestHandler: Lazy<TransferRequestHandler>
        get() = ServiceFactory.newProvider(MessagesModule.registry, TransferRequestHandler::class.hashCode())

    /**
     * Like transferRequestHandler, looks the provider up in the messages module registry by the
     * class's hashCode, calling ServiceFactory.newProvider again on every read of the property.
     */
    val pendingTransferProcessor: Lazy<PendingTransferProcessor>
        get() = ServiceFactory.newProvider(MessagesModule.registry, PendingTransferProcessor::class.hashCode())

    /** The replies dialog's views (kind 17, as RepliesDialogFragment builds it): progress bar, list, retry button. */
    val progress: Any? get() = secondary
    /**
     * Reads the same slot as converters; which meaning applies depends only on the constructor
     * used.
     */
    val list: Any? get() = tertiary
    val retry: Any? get() = quaternary

    /**
     * Stores all five values exactly as given; inflate uses it with the parent layout, three child
     * views and variant 18.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, variant: Int) {
        this.variant = variant
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    /**
     * Messenger wiring, variant 7: resolves four dependencies from the app injector and starts two
     * collectors that keep running after the constructor returns.
     */
    constructor(delegate: ChatDelegate) : this(7) {
        // The scope is held only in this local, so this object keeps no handle to the two launched
        // collections.
        val scope = CoroutineScope(Dispatchers.IO + Job())
        val injector = AppInjector.instance
        // primary comes from injectDefault while the other three use inject with the current
        // scope; syncAndUpdate later reads tertiary and quaternary as lazy values.
        primary = Injector.injectDefault(injector, MessengerDependency::class.hashCode())
        secondary = injector.inject(MessengerStore::class.hashCode(), true, injector.currentScope())
        tertiary = injector.inject(ChatSyncService::class.hashCode(), true, injector.currentScope())
        quaternary = injector.inject(ChatStateService::class.hashCode(), true, injector.currentScope())
        val storage = delegate.storage
        // Flow of change notifications for the storage's table; TableChangeCollector receives this
        // object as its owner.
        val tableChanges = storage.tracker.createFlow(arrayOf(storage.table))
        tableChanges.onEach(TableChangeCollector(this, null)).launchIn(scope)
        // Second stream from storage.changes(), collected on the same IO scope as the table flow.
        storage.changes().onEach(DataChangeCollector(this, null)).launchIn(scope)
    }

    /**
     * App-start form, variant 19: keeps the application and cleaners, initializes every cleaner,
     * migrates the stored config version, subscribes to AUTH_REQUIRED and finally launches a
     * collecting coroutine on the main scope.
     */
    constructor(app: GarroroKzApp, factories: List<DataCleaner>) : this(19) {
        secondary = factories
        val appValue = app
        primary = appValue

        tertiary = OwnerBindings.bind(this)
        quaternary = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        // Each cleaner is initialized before any clear task is built; buildClearTask later maps
        // over this same list from secondary.
        factories.forEach { it.initialize() }

        val prefs: SharedPreferences = appValue.getSharedPreferences("kz.garroro.mobile.app", 0)
        // When the new key is missing, the legacy value (0 if that is absent too) is copied over
        // once, so later starts read the new key directly.
        val currentVersion = if (prefs.contains("ConfigVersion")) {
            prefs.getInt("ConfigVersion", 0)
        } else {
            val legacyPrefs = appValue.getSharedPreferences("kz.garroro.mobile.instal", 0)
            val legacyVersion = legacyPrefs.getInt("configs_version", 0)
            prefs.edit().putInt("ConfigVersion", legacyVersion).apply()
            legacyVersion
        }

        // Migration runs only when the stored version is lower than this resource value; an equal
        // or newer stored version is left as it is.
        val targetVersion = appValue.getResources().getInteger(0x7f0b0008)
        // Worked example: current 0x1a and target 0x1c match no single step, so both steps pass
        // the range filter and run in comparator order; current 0x1a and target 0x1b match the
        // first step directly.
        if (currentVersion < targetVersion) {
            val steps = arrayOf(
                VersionStep(0x1a, 0x1b, 0),
                VersionStep(0x1b, 0x1c, 1)
            )

            // A direct step is preferred; otherwise every step inside the range runs in order
            steps.find { it.fromVersion == currentVersion && it.toVersion == targetVersion }?.let {
                it.migrate()
                // Leaving let with Unit keeps the elvis result non-null, so the range branch is
                // skipped after a direct step.
                return@let
            } ?: run {
                // Keeps steps lying wholly inside current..target; when none qualify nothing
                // migrates but the target version is still stored below.
                val matchingSteps = steps.filter {
                    it.fromVersion >= currentVersion && it.toVersion <= targetVersion
                }

                // The run order of the matching steps depends only on this comparator.
                val stepOrder = OrderComparator(0x1)
                matchingSteps.sortedWith(stepOrder).forEach { it.migrate() }
            }

            // Stored after the steps run, even when none matched, so the next start sees no
            // pending migration.
            prefs.edit().putInt("ConfigVersion", targetVersion).apply()
        }

        val eventBus = EventHub.bus()
        // Registers a handler built with the application for AUTH_REQUIRED on the shared event
        // bus.
        eventBus.subscribe("AUTH_REQUIRED", ContextHandler(appValue, 7))

        (quaternary as CoroutineScope).launch(block = StartCollectingCoroutine(this))
    }

    /**
     * Notification form, variant 9: keeps context, title and text, and prepares the builder that
     * loadImage and addNotificationAction extend later.
     */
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
        // The accent colour is resolved through the delegate's context rather than the given one.
        builder.setColor(ContextColors.getColor(delegate.context, 0x7f06016c))
        builder.setSmallIcon(0x7f08032c)
        // With NotificationCompat values, priority 1 is high, defaults -1 enables all defaults,
        // badge icon type 2 is large and group alert behavior 2 alerts for children; setGroup with
        // threadId bundles one thread's notifications.
        builder.setAutoCancel(true)
        builder.setPriority(1)
        builder.setDefaults(-1)
        builder.setBadgeIconType(2)
        builder.setGroupAlertBehavior(2)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setStyle(style)
        builder.setGroup(threadId)
        quaternary = builder
    }

    /**
     * Database form, variant 0: converters are created before the insert adapter, which receives
     * this object.
     */
    constructor(database: ChatDatabase_Impl) : this(0) {
        tertiary = ChatConverters()
        primary = database
        secondary = ChatInsertAdapter(this, 0)
        quaternary = ChatStatement(0)
    }

    /**
     * Only stores the variant and leaves every slot null for the calling constructor to fill.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            else -> {
            }
        }
    }

    /**
     * Animation form, variant 13: primary holds the per-dimension animations; the three result
     * vectors are created lazily on first use.
     */
    constructor(animations: FloatAnimations) : this(13) {
        primary = animations
    }

    /**
     * Applies the one float spec to every dimension through SingleSpecAnimations.
     */
    constructor(spec: FloatSpec) : this(SingleSpecAnimations(spec))

    /** The notification form's (variant 9) application context. */
    val context: Context?
        get() = primary as GarroroKzApp?

    /** The notification form's (variant 9) builder of the notification it posts. */
    val builder: Any?
        get() = quaternary

    /** The international transfer dialog's binding (variant 2): its card scan cell. */
    val firstCell: DsCellDefault
        get() = secondary as DsCellDefault

    /** The international transfer dialog's binding (variant 2): its NFC scan cell. */
    val secondCell: DsCellDefault
        get() = tertiary as DsCellDefault

    /** The international transfer dialog's binding (variant 2): its cancel cell. */
    val thirdCell: DsCellDefault
        get() = quaternary as DsCellDefault

    /**
     * The notification form: loads the push image at [url] as the notification's big picture and
     * then runs [callback], which posts it again with the image; nothing is loaded without a url.
     */
    fun loadImage(url: String?, callback: () -> Any?) {
        if (url == null) return
        // Glide loads asynchronously, so this returns before the bitmap arrives and the callback
        // runs later.
        Glide.with(primary as GarroroKzApp).asBitmap().load(url).into(NotificationImageTarget(this, callback))
    }

    fun addNotificationAction(label: String, action: ModelDescriptor) {
        val context: Context = primary as GarroroKzApp
        val intent = NotificationIntents.createNotificationIntent(action, primary as GarroroKzApp)
        // A fresh action per call makes each intent distinct, so getBroadcast with request code 0
        // does not hand back an earlier button's pending intent.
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
        // Starting at 0 makes an empty vector last 0; otherwise the longest dimension wins, e.g.
        // 200_000_000 and 350_000_000 ns give 350_000_000.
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
        // The velocity vector is allocated once and reused, so each call overwrites the object
        // returned by the previous one.
        if (tertiary == null) {
            tertiary = initialVelocity.newVector()
        }
        val velocityVector = tertiary as AnimationVector
        // The loop bound is the cached vector's size, so the inputs must have at least that many
        // dimensions.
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

    /**
     * Variants 2, 6, 10, 14, 17 and 18 return primary as their root type; any other variant takes
     * the last branch, so calling this on a non-view form throws ClassCastException.
     */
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
        // The injector is checked first; the returned deferred is already completed with Unit, so
        // awaiting it returns at once.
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

    /**
     * Clears data of the given type and calls back when done.
     */
    fun clearWithCallback(clearType: ClearAppType, completionCallback: () -> Unit) {
        // The clear task is built first; its completion handler runs when it finishes, fails or is
        // cancelled.
        val deferred = buildClearTask(clearType)
        deferred.invokeOnCompletion(ClearAppAction2(
        2, clearType, this, completionCallback
    )::invoke)
    }

    /**
     * Combines the image cache cleanup (skipped for one clear type) with the
     * clear tasks of every registered cleaner.
     */
    fun buildClearTask(clearType: ClearAppType): CompletableDeferred<*> {
        // Ordinals 0–2 and 4–6 delete the glide cache directory, 3 keeps it, and a missing
        // directory counts as already done.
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
            // Open: the cleaner member of the other kinds (ClearAppType's written names and
            // ClearAppAction kind 2's close events disagree on which ordinal clears all data).
            // Ordinal 3 keeps the image cache: chosen as getLoading, where each cleaner does least.
            when (clearType.ordinal) {
                0 -> emitter.clearCaches()
                1 -> emitter.clearUserData()
                2 -> emitter.clearAllData()
                3 -> emitter.getLoading()
                4 -> emitter.clearCaches()
                5 -> emitter.clearUserData()
                6 -> emitter.clearAllData()
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Cleaners may return null for a type; those are dropped, so an empty cleaner list leaves
        // only the image task.
        val allDeferreds = emitters.filterNotNull()
        // The image task goes first, followed by every non-null cleaner task, into
        // PaymentHelpers.combine.
        return PaymentHelpers.combine(glide, *allDeferreds.toTypedArray<Deferred<*>>())
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // Same lazy reuse as the velocity vector, but kept in secondary and created from
        // initialValue.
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

    override fun getEndVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // Each of the three result methods caches in its own slot, so their returned vectors never
        // overwrite one another.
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
     * Loads a bitmap from the given URL and notifies the callback when it is ready.
     */
    fun loadIcon(s1: String?, onResourceReadyCallback: () -> Unit) {
        // A null url skips loading and the callback never runs.
        s1?.let {
            val iconType = ResourceType.ICON
            val imageReady = OnImageReadyCallback(this, onResourceReadyCallback)
            // Unlike loadImage, the bitmap is center-cropped before it reaches the target.
            val request = Glide.with(primary as GarroroKzApp).asBitmap().load(s1).centerCrop()
            request.into(imageReady)
        }
    }

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, layout: ConstraintLayout): ChatQueries {
            // Inflates the layout into the given parent, then checks three children in order;
            // missingId tracks the last id looked up, so the exception names the first missing
            // view.
            inflater.inflate(2131558824, layout)
            var missingId = 2131362696
            val view1 = ViewLookup.findChild(layout, 2131362696) as ImageView?
            if (view1 != null) {
                missingId = 2131362697
                val view2 = ViewLookup.findChild(layout, 2131362697) as TextView?
                if (view2 != null) {
                    missingId = 2131362698
                    val view3 = ViewLookup.findChild(layout, 2131362698) as TextView?
                    if (view3 != null) {
                        // Variant 18: primary is the parent layout, which getRoot returns as a
                        // ViewGroup.
                        return ChatQueries(layout, view1, view2, view3, 18)
                    }
                }
            }
            val resourceName = layout.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

    }
}
