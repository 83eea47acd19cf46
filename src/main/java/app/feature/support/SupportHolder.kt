package app.feature.support

import analytics4.BaseAnalyticsLogger
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.compose.ui.platform.M_2
import androidx.compose.ui.platform.g0_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.appsettings.updater.AppConfigManager
import app.audio.AudioSource2
import androidx.viewbinding.ViewBinding as BindingHolder
import app.cache6.FileCacheUtils
import app.callbacks.SwitchedSupplier
import app.categories.Category
import app.checks.Assertions
import app.core.auth.DeferredValueProvider
import app.database.DatabaseHelper
import app.facecheck.event.DetailsBase
import app.dialogs.DialogHolder
import app.dispatch3.ActivityTaskScheduler
import app.events.PermissionTypeEvent
import app.extractor.DummyTrackOutput
import app.extractor.TrackOutput
import app.graphics.AlphaColor
import app.graphics.MatrixOps
import app.items.ItemsRequest
import app.lanlerex.KoinScope
import app.layout.InsetValues
import app.logging.AppLogger
import app.media.Format
import app.media.FormatBuilder
import app.media.MimeTypes
import app.messaging.ResultHandlers
import app.messaging.TaskExecutors
import app.messaging.TaskHelper
import app.permissions.PermissionListener
import access.PermissionType
import app.permissions.analytics.PermissionAction
import app.permissions.analytics.PermissionLogger
import app.startup.KoinInitializer
import app.storage.SizeConverter
import analytics9.TargetAnalyticData
import app.tasks.Task
import app.tasks.TaskContinuation
import app.tracking.AnalyticsClient
import app.tracks.ChannelManager
import kz.garroro.aws.impl.db.AnalyticsDatabase_Impl
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

/**
 * Each constructor fixes kind and fills payload and extra with a different pair of objects, so
 * every method casts them by the kind it expects. Calling a method meant for another kind throws
 * ClassCastException.
 */
class SupportHolder : PermissionListener, BindingHolder, g0_2, TaskContinuation {
    constructor(kind: Int, payload: Any?, extra: Any?) {
        this.kind = kind
        this.payload = payload
        this.extra = extra
    }
    constructor(holder: DialogHolder?, dialog: AlertDialog?) {
        kind = 11
        extra = holder
        payload = dialog
    }
    constructor(context: Context?) {
        kind = 2
        payload = context
        extra = lazy(SwitchedSupplier(this, 26))
    }
    constructor(actor: ActivityTaskScheduler) {
        kind = 3
        val reader = ItemsRequest.FACTORY
        TimeUnit.MINUTES.toMillis(1L)
        val ctx1 = actor.getContextOrNull()
        val dir1 = if (ctx1 != null) FileCacheUtils.cacheDir(ctx1, "transfers/main") else null
        // With no context, both limits fall back to 0 bytes.
        val maxMB: Long = actor.getContextOrNull()?.let { SizeConverter.toBytes(it.resources.getInteger(R.integer.config_memory_file_cache_limit)) } ?: 0L
        val maxMB_2: Long = actor.getContextOrNull()?.let { SizeConverter.toBytes(it.resources.getInteger(R.integer.config_file_cache_limit)) } ?: 0L
        val fi2 = FileCacheUtils.create(dir1, maxMB, maxMB_2)
        payload = fi2
        extra = "subscriptions"
    }
    constructor(data: TargetAnalyticData?) {
        kind = 7
        payload = data
        extra = lazy(DeferredValueProvider(this, 22))
    }
    constructor(context: GarroroKzApp, analytics: AnalyticsClient) {
        kind = 13
        payload = context
        extra = analytics
    }
    constructor(database: AnalyticsDatabase_Impl?) {
        kind = 0
        payload = database
        extra = DatabaseHelper(3)
    }
    constructor(list: List<*>) {
        kind = 9
        payload = list
        // Filled later by buildCaptionTracks, one slot per format.
        extra = arrayOfNulls<DummyTrackOutput>(list.size)
    }
    constructor(appKoin: KoinScope, application: GarroroKzApp) {
        kind = 1
        payload = appKoin
        extra = KoinInitializer(this, 0)
    }
    /**
     * Kind 20 leaves payload null. Any other kind gets an empty map, which getCachedMap expects.
     */
    constructor(i2: Int) {
        kind = i2
        when (i2) {
            20 -> Unit
            else -> payload = HashMap<Any?, Any?>()
        }
    }
    constructor(values: FloatArray?) {
        kind = 10
        payload = values
        extra = IntArray(2)
    }

    // Selects which of the merged variants this instance implements
    val kind: Int
    var payload: Any? = null
    var extra: Any? = null


    /**
     * matrix is reset first because accumulateTransform only multiplies onto what is already
     * there.
     */
    override fun d(view: View, matrix: FloatArray) {
        MatrixOps.reset(matrix)
        accumulateTransform(view, matrix)
    }

    override fun onPermissionsResult(permissions: ArrayList<String>, type: PermissionType) {
        when (kind) {
            4 -> Unit
            else -> Unit
        }
    }

    /**
     * Kinds other than 4 expect extra to be a Lazy yielding a PermissionLogger. A null payload
     * sends empty params.
     */
    override fun trackEvent(type: String) {
        when (kind) {
            4 -> Unit
            else -> {
                var analytics = extra as Lazy<*>
                var logger: BaseAnalyticsLogger = analytics.value as PermissionLogger
                var entity = this.payload as TargetAnalyticData?
                val params = entity?.params ?: emptyMap()
                val event = PermissionTypeEvent(type, params, 7)
                logger.onResult(event)
            }
        }
    }

    override fun trackSettings() {
        when (kind) {
            4 -> {
                ((payload as DetailsBase).onCategorySelected(extra as AudioSource2, Category.SETTINGS))
            }
            else -> {
                var analytics = extra as Lazy<*>
                var logger: BaseAnalyticsLogger = analytics.value as PermissionLogger
                var type = PermissionType.SYSTEM
                var actions = PermissionAction.values()
                var entity = this.payload as TargetAnalyticData?
                val params = entity?.params ?: emptyMap()
                val event = AnalyticsEvent("custom", "settings", params)
                logger.onResult(event)
            }
        }
    }

    override fun trackNotNow(type: PermissionType) {
        when (kind) {
            4 -> {
                ((payload as DetailsBase).onCategorySelected(extra as AudioSource2, Category.NOT_NOW))
            }
            else -> {
                var analytics = extra as Lazy<*>
                var logger: BaseAnalyticsLogger = analytics.value as PermissionLogger
                var type2 = type.key
                var actions = PermissionAction.values()
                var entity = this.payload as TargetAnalyticData?
                val params = entity?.params ?: emptyMap()
                val event = AnalyticsEvent(type2, "not_now", params)
                logger.onResult(event)
            }
        }
    }

    fun createHistoryFile() {
        val filename = "history.dat"
        // Any failure, such as an unresolved directory or a denied create, is logged, not thrown.
        val result = kotlin.runCatching {
            File((extra as Lazy<*>).value as File, filename).also {
                if(!it.exists()) {
                    it.parentFile?.mkdirs()
                    it.createNewFile()
                }
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            AppLogger.INSTANCE.error(error)
        }
    }

    /**
     * One track is built per caption format in payload, and it lands in extra at the same index.
     * extra was sized from the list, so the two stay the same length.
     */
    fun buildCaptionTracks(output: TrackOutput, idGenerator: ChannelManager) =
        repeat((extra as Array<DummyTrackOutput?>).size) { index: Int ->
            idGenerator.generateNewId()
            idGenerator.ensureInitialized()
            val track = output.track(idGenerator.trackId, 3)
            val format = (payload as List<*>)[index] as Format
            val mimeType: String? = format.sampleMimeType
            // Only the CEA-608 and CEA-708 caption types are accepted; any other type, or a null
            // one, fails the check.
            Assertions.checkArgument(
                "Invalid closed caption MIME type provided: $mimeType",
                "application/cea-608" == mimeType || "application/cea-708" == mimeType
            )
            // Formats without an id take the generator's formatId.
            val id = format.id ?: run {
                idGenerator.ensureInitialized()
                idGenerator.formatId
            }
            val builder = FormatBuilder()
            builder.id = id
            builder.sampleMimeType = MimeTypes.normalize(mimeType)
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            track.format(Format(builder))
            (extra as Array<DummyTrackOutput?>).set(index, track)
        }

    /**
     * Kinds other than 5 and 6 all expect payload to be a ConstraintLayout.
     */
    override fun getRoot(): View {
        if(kind == 5){
            return payload as LinearLayout
        } else if(kind == 6){
            return payload as Button
        }
        return payload as ConstraintLayout
    }

    /** [loadList] under the name the transfer subscription requests call it by. */
    fun features(): List<*> = loadList()

    fun loadList(): List<*> {
        val str = extra as String?
        return (payload as AppConfigManager).getFeatures(str)
    }

    /**
     * Synchronized so concurrent callers build the snapshot only once. Later changes to payload
     * are not seen after the first call.
     */
    @Synchronized
    fun getCachedMap(): Map<*, *> {
        if (extra == null) {
            // Copied before wrapping, so the returned map does not change when payload does.
            extra = Collections.unmodifiableMap(HashMap(payload as HashMap<Any?, Any?>))
        }
        return extra as Map<*, *>
    }

    fun readHistory(): Result<String> {
        val filename = "history.dat"
        val result = kotlin.runCatching {
            File((extra as Lazy<*>).value as File, filename).also {
                // createHistoryFile builds the same path, so after this call the file exists and
                // the read below finds it, unless creation failed and was only logged.
                if(!it.exists()) createHistoryFile()
            }
        }.mapCatching { it.readText(Charsets.UTF_8) }
        val error = result.exceptionOrNull()
        if (error != null) {
            AppLogger.INSTANCE.error(error)
        }
        return result
    }

    /**
     * Walks up to the top-most View parent first, so parent transforms are applied to matrix
     * before this view's own scroll, offset and matrix. Reversing the recursion would compose them
     * in the wrong order.
     */
    fun accumulateTransform(view: View, matrix: FloatArray) {
        val viewParent = view.parent
        if (viewParent is View) {
            accumulateTransform(viewParent as View, matrix)
            val scrollX = -view.scrollX
            val scrollY = -view.scrollY
            // payload is reused as scratch space for each step and is reset every time, so nothing
            // from an earlier step remains in it.
            MatrixOps.reset(payload as FloatArray)
            MatrixOps.translate(payload as FloatArray, scrollX.toFloat(), scrollY.toFloat())
            M_2.z(matrix, payload as FloatArray)
            val left = view.left
            val top = view.top
            MatrixOps.reset(payload as FloatArray)
            MatrixOps.translate(payload as FloatArray, left.toFloat(), top.toFloat())
            M_2.z(matrix, payload as FloatArray)
        } else {
            // At the top-most view the window location stands in for left and top, so the result
            // is relative to the window. extra must be the two-element array set up by the
            // FloatArray constructor.
            val iArr = extra as IntArray
            view.getLocationInWindow(iArr)
            val scrollX2 = -view.scrollX
            val scrollY2 = -view.scrollY
            MatrixOps.reset(payload as FloatArray)
            MatrixOps.translate(payload as FloatArray, scrollX2.toFloat(), scrollY2.toFloat())
            M_2.z(matrix, payload as FloatArray)
            val i = iArr[0]
            val i2 = iArr[1]
            MatrixOps.reset(payload as FloatArray)
            MatrixOps.translate(payload as FloatArray, i.toFloat(), i2.toFloat())
            M_2.z(matrix, payload as FloatArray)
        }
        // An identity view matrix adds nothing, so the multiply is skipped.
        val matrix2 = view.matrix
        if (!matrix2.isIdentity()) {
            AlphaColor.setFrom(matrix2, payload as FloatArray)
            M_2.z(matrix, payload as FloatArray)
        }
    }

    fun writeHistory(data: String): Result<Unit> {
        val str = "history.dat"
        val result = runCatching {
            File((extra as Lazy<*>).value as File, str).apply {
                // writeText would also create a missing file; the earlier call also creates parent
                // directories.
                if (!exists()) createHistoryFile()
            }.writeText(data, Charsets.UTF_8)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            AppLogger.INSTANCE.error(error)
        }
        return result
    }

    override fun toString(): String {
        return when (kind) {
            19 -> {
                "Bounds{lower=" + (payload as InsetValues) + " upper=" + (extra as InsetValues) + "}"
            }
            else -> super.toString()
        }
    }

    /**
     * The follow-up request is sent only when the task succeeded and its Bundle holds the
     * "google.messenger" key. Otherwise the original task is returned unchanged.
     */
    override fun then(task: Task<*>): Any? {
        val key = "google.messenger"
        val helper = payload as TaskHelper
        return (
            if(task.isSuccessful()){
                val bundle = task.getResult() as Bundle?
                if(bundle?.containsKey(key)?:false){
                    helper.sendRequest(extra as Bundle).continueWith(TaskExecutors.DEFAULT, ResultHandlers.DEFAULT)
                }else task
            }else task
        )
    }
}
