/*
 * Merges several unrelated holders into one class: each constructor fixes an integer kind and
 * fills the untyped payload and extra slots, and the methods cast those slots to what their
 * variant expects. Kind 7 turns permission events, closes and not-now choices into analytics
 * events sent through a lazily resolved logger. Kind 4 forwards closes and not-now choices to a
 * details screen. Other methods serve view-binding roots, feature lists from a config manager, and
 * a history.dat text file in a lazily supplied directory. A slot that doesn't match a method's
 * cast throws ClassCastException.
 */
package app.feature.support

import analytics4.BaseAnalyticsLogger
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.appsettings.updater.AppConfigManager
import app.audio.AudioSource2
import androidx.viewbinding.ViewBinding as BindingHolder
import app.cache6.FileCacheUtils
import app.callbacks.SwitchedSupplier
import app.categories.Category
import app.core.auth.DeferredValueProvider
import app.database.DatabaseHelper
import app.facecheck.event.DetailsBase
import app.dialogs.DialogHolder
import app.dispatch3.ActivityTaskScheduler
import app.events.PermissionTypeEvent
import app.items.ItemsRequest
import app.lanlerex.KoinScope
import app.core.AppLogger
import app.permissions.PermissionLogger as PermissionListener
import app.permissions.model.PermissionType
import app.permissions.analytics.PermissionAction
import app.permissions.analytics.PermissionLogger
import app.startup.KoinInitializer
import app.call.status.UiHelpers
import analytics9.TargetAnalyticData
import analytics.client.AnalyticsClient
import kz.garroro.aws.impl.db.AnalyticsDatabase_Impl
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

class SupportHolder : PermissionListener, BindingHolder {
    /**
     * Raw form for kinds without their own constructor, such as 4, 5 and 6, which the listener and
     * getRoot branches test for; the caller must pass slot values that match those branches.
     */
    constructor(kind: Int, payload: Any?, extra: Any?) {
        this.kind = kind
        this.payload = payload
        this.extra = extra
    }
    constructor(holder: DialogHolder?, dialog: AlertDialog?) {
        // The order is swapped here: the dialog goes into payload and the holder into extra.
        kind = 11
        extra = holder
        payload = dialog
    }
    constructor(context: Context?) {
        kind = 2
        payload = context
        // lazy defers the supplier until extra's value is first read, after construction has
        // finished; the history methods read that value as the directory File.
        extra = lazy(SwitchedSupplier(this, 26))
    }
    constructor(actor: ActivityTaskScheduler) {
        kind = 3
        val reader = ItemsRequest.FACTORY
        TimeUnit.MINUTES.toMillis(1L)
        val ctx1 = actor.getContextOrNull()
        // Without a context the directory is null and both limits fall back to 0.
        val dir1 = if (ctx1 != null) FileCacheUtils.cacheDir(ctx1, "transfers/main") else null
        // Both limits are read from integer resources in megabytes and converted to bytes before
        // they reach the cache.
        val maxMB: Long = actor.getContextOrNull()?.let { UiHelpers.megabytesToBytes(it.resources.getInteger(R.integer.config_memory_file_cache_limit)) } ?: 0L
        val maxMB_2: Long = actor.getContextOrNull()?.let { UiHelpers.megabytesToBytes(it.resources.getInteger(R.integer.config_file_cache_limit)) } ?: 0L
        val fi2 = FileCacheUtils.create(dir1, maxMB, maxMB_2)
        payload = fi2
        extra = "subscriptions"
    }
    constructor(data: TargetAnalyticData?) {
        kind = 7
        payload = data
        // Resolved on first access; the listener branches cast its value to PermissionLogger.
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
    constructor(appKoin: KoinScope, application: GarroroKzApp) {
        kind = 1
        payload = appKoin
        extra = KoinInitializer(this, 0)
    }

    // Selects which of the merged variants this instance implements
    val kind: Int
    /**
     * Untyped slots whose meaning depends on kind; most methods cast them without checking kind
     * first.
     */
    var payload: Any? = null
    var extra: Any? = null

    /** Kind 3's subscriptions cache sink ([payload]), under the name TaggedHolder.saveCacheData writes through. */
    val storage: Any? get() = payload

    /** Kind 3's cache file name ([extra], "subscriptions"), under the name TaggedHolder.saveCacheData writes it by. */
    val key: Any? get() = extra


    override fun onPermissionsRequested(permissions: ArrayList<String>, type: PermissionType) {
        when (kind) {
            4 -> Unit
            else -> Unit
        }
    }

    override fun onPermissionEvent(type: String) {
        when (kind) {
            4 -> Unit
            else -> {
                // Every kind other than 4 reaches this branch, so extra must be a Lazy yielding a
                // PermissionLogger and payload a TargetAnalyticData or null, as kind 7 sets them.
                var analytics = extra as Lazy<*>
                var logger: BaseAnalyticsLogger = analytics.value as PermissionLogger
                var entity = this.payload as TargetAnalyticData?
                val params = entity?.params ?: emptyMap()
                val event = PermissionTypeEvent(type, params, 7)
                logger.onResult(event)
            }
        }
    }

    override fun onClosed() {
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
                // A close is reported as a custom/settings event, whatever the permission type.
                val event = AnalyticsEvent("custom", "settings", params)
                logger.onResult(event)
            }
        }
    }

    override fun onActionSelected(type: PermissionType) {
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
                // The permission type's key becomes the event's first field, paired with not_now.
                val event = AnalyticsEvent(type2, "not_now", params)
                logger.onResult(event)
            }
        }
    }

    fun createHistoryFile() {
        val filename = "history.dat"
        val result = kotlin.runCatching {
            // extra must be a Lazy whose value is the parent directory.
            File((extra as Lazy<*>).value as File, filename).also {
                if(!it.exists()) {
                    // mkdirs first creates any missing parent directories, so createNewFile
                    // doesn't fail on a missing path.
                    it.parentFile?.mkdirs()
                    it.createNewFile()
                }
            }
        }
        // Failures are logged and swallowed; the caller gets no result.
        val error = result.exceptionOrNull()
        if (error != null) {
            AppLogger.error(error)
        }
    }

    override fun getRoot(): View {
        // Kinds 5 and 6 hold other view types as their root; every other kind must hold a
        // ConstraintLayout.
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
        // Precondition: extra is the String key and payload an AppConfigManager.
        val str = extra as String
        return (payload as AppConfigManager).getFeatures(str)
    }

    fun readHistory(): Result<String> {
        val filename = "history.dat"
        val result = kotlin.runCatching {
            File((extra as Lazy<*>).value as File, filename).also {
                // If creation fails here, createHistoryFile logs it, and the read below then fails
                // and is logged a second time.
                if(!it.exists()) createHistoryFile()
            }
        }.mapCatching { it.readText(Charsets.UTF_8) }
        val error = result.exceptionOrNull()
        if (error != null) {
            AppLogger.error(error)
        }
        // Errors are both logged and returned, so callers can still inspect the failure.
        return result
    }

    fun writeHistory(data: String): Result<Unit> {
        val str = "history.dat"
        val result = runCatching {
            File((extra as Lazy<*>).value as File, str).apply {
                if (!exists()) createHistoryFile()
            }.writeText(data, Charsets.UTF_8)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            AppLogger.error(error)
        }
        return result
    }
}
