package app.task

import android.app.Service
import android.app.job.JobParameters
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzad
import com.google.android.gms.internal.measurement.zzb
import com.google.android.gms.internal.measurement.zzc
import com.google.android.gms.internal.measurement.zzdq
import com.google.android.gms.internal.measurement.zzgc
import com.google.android.material.appbar.AppBarLayout
import applog.AppLogger
import callables.ResultCallable
import app.dispatch5.LambdaDispatcher
import app.search.chips.AbstractGlobalSearchFragment
import components.ComponentSwitch
import consumers.ResultConsumer
import app.ui.fields.CallbackDispatcher
import app.cache6.FileCacheUtils
import app.facecheck3.LambdaDispatcher as ReadCallback
import app.search2.AbstractGlobalSearchFragment as GlobalSearchFragment
import jobs.JobRunner
import lifecyclehost.LifecycleHost
import measurement.AppInfo
import measurement.ConditionalProperty
import measurement.Event
import measurement.EventHelper
import measurement.EventNames
import measurement.FeatureFlags
import measurement.JobCallback
import measurement.MeasurementEngine
import measurement.MeasurementHost
import measurement.MeasurementLogger
import measurement.MeasurementServiceImpl
import measurement.QueuedBatch
import measurement.RetryState
import measurement.ServiceClient
import measurement.StorageConsent
import measurement.UploadStatus
import measurement.UserPropertyValue
import messaging.ExecutorHolder
import messaging.IpcClient
import messaging.IpcRequest
import messaging.MessageEnvelope
import actions.model.AsyncError
import actions.model.Failure as FailureOutcome
import actions.model.Success as SuccessOutcome
import posting.IndexedRunnable
import reportmodel.QueuedReport
import reports.UploadQueue
import searchapi.SearchRequests
import strings.StringConcat
import tasks.LatchListener
import tasks.TaskFactory
import tasks.TaskSource
import textio.FileText
import androidx.work.WorkerParameters.RuntimeExtras as RunExtras
import app.call.status.TagFormatter
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.StartStopToken as WorkToken
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * One Runnable serving many unrelated jobs; kind selects the branch in run(), and owner, data and
 * extra are cast to whatever that branch expects, so a constructor and its branch must agree on
 * which slot holds which object.
 */
class MultiTaskRunnable : Runnable
{
    val kind: Int
    var owner: Any?
    var data: Any?
    var extra: Any?

    constructor(arg: Int) {
        kind = arg
        owner = null
        data = null
        extra = null
    }

    constructor(kind: Int, owner: Any?, data: Any?, extra: Any?) {
        this.kind = kind
        this.owner = owner
        this.data = data
        this.extra = extra
    }

    // The flag argument is ignored; this overload only lets callers pass the slots in a different
    // order.
    constructor(data: Any?, extra: Any?, owner: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.data = data
        this.extra = extra
        this.owner = owner
    }

    // Kind 4: the processor goes in data, the token in extra and the extras in owner, matching the
    // casts in branch 4.
    constructor(processor: WorkProcessor, startStopToken: WorkToken, extras: RunExtras?) {
        kind = 4
        data = processor
        extra = startStopToken
        owner = extras
    }

    // Kind 10 reads a cached file; the overload is picked by the callback type, so a ReadCallback
    // always means read.
    constructor(dir: File, fileName: String, callback: ReadCallback) {
        kind = 10
        data = dir
        extra = fileName
        owner = callback
    }

    // Kind 9 deletes a cached file; a LambdaDispatcher callback selects delete rather than read.
    constructor(dir: File, fileName: String, callback: LambdaDispatcher?) {
        kind = 9
        data = dir
        extra = fileName
        owner = callback
    }

    // Kinds 2 and 3 are the same search flow for two fragment types; they differ only in the
    // fragment cast and the dispatcher code passed back.
    constructor(fragment: GlobalSearchFragment<*>?, searchText: String, requestId: String) {
        kind = 3
        owner = fragment
        data = searchText
        extra = requestId
    }

    constructor(fragment: AbstractGlobalSearchFragment?, searchText: String, requestId: String) {
        kind = 2
        owner = fragment
        data = searchText
        extra = requestId
    }

    // Waiters synchronized on the reference are notified once the lookup finishes.
    private fun fetchAppInstanceId() {
        // The lock is the result reference itself, so the notify in finally is legal and wakes a
        // thread waiting on that same object.
        synchronized(data as AtomicReference<*>) {
            try {
                if ((owner as ServiceClient).settings().consentState().isGranted(StorageConsent.ANALYTICS_STORAGE)) {
                    val client = owner as ServiceClient
                    val service = client.service
                    if (service == null) {
                        client.zzj().errorLog.log("Failed to get app instance id")
                        // Returning inside try still runs finally, so a waiter is woken even when
                        // no service is bound, and the reference keeps its earlier value.
                        return
                    }
                    (data as AtomicReference<String?>)
                            .set(service.getAppInstanceId(extra as AppInfo?))
                    // Read back from the reference rather than the call result so the cached id
                    // matches exactly what waiters will see.
                    val appInstanceId: String? = (data as AtomicReference<String?>).get()
                    if (appInstanceId != null) {
                        (owner as ServiceClient).identity().setCachedAppInstanceId(appInstanceId)
                        (owner as ServiceClient)
                                .settings()
                                .appInstanceIdSetting
                                .set(appInstanceId)
                    }
                    (owner as ServiceClient).onServiceCallDone()
                    // onServiceCallDone is reached only after a successful remote call; consent
                    // denial and failures skip it.
                    return
                }
                (owner as ServiceClient)
                        .zzj()
                        .infoLog
                        .log("Analytics storage consent denied; will not get app instance id")
                (owner as ServiceClient).identity().setCachedAppInstanceId(null)
                (owner as ServiceClient).settings().appInstanceIdSetting.set(null)
                (data as AtomicReference<String?>).set(null)
            } catch (e: RemoteException) {
                (owner as ServiceClient).zzj().errorLog.logValue("Failed to get app instance id", e)
                // On a remote failure the reference is left unchanged, so a waiter cannot tell a
                // failure from a stale value.
                return
            } finally {
                (data as java.lang.Object).notify()
            }
        }
    }

    // Every branch casts its slots without checking, so a mismatched constructor fails here with
    // ClassCastException, not at construction.
    override fun run() {
        when (kind) {
            // Kind 0 drives a fling one animation frame at a time by reposting itself until the
            // scroller finishes.
            0 -> {
                val scrollView: View? = extra as View?
                if (scrollView != null) {
                    val helper: ScrollHelper =
                            owner as ScrollHelper
                    val scroller: OverScroller? = helper.scroller
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            helper.setOffset(data as CoordinatorLayout, scrollView, helper.scroller.currY)
                            // Reposting this same instance keeps the scroller and view; the loop
                            // stops only when computeScrollOffset returns false.
                            scrollView.postOnAnimation(this)
                        } else {
                            (helper as AppBarLayout.BaseBehavior<AppBarLayout>).j(data as CoordinatorLayout,
                                    scrollView as AppBarLayout)
                            if (scrollView.H) {
                                scrollView.e(scrollView.f(
                                        AppBarLayout.BaseBehavior.g(data as CoordinatorLayout)))
                            }
                        }
                    }
                }
            }
            1 -> {
                val pendingResult: BroadcastReceiver.PendingResult =
                        owner as BroadcastReceiver.PendingResult
                val context: Context? = extra as Context?
                val intent: Intent? = data as Intent?
                try {
                    // Every missing extra reads as false, which disables that proxy receiver; a
                    // null intent throws before any component changes.
                    val batteryNotLow: Boolean =
                            intent!!
                                    .getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryCharging: Boolean =
                            intent
                                    .getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLow: Boolean =
                            intent
                                    .getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkState: Boolean =
                            intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    TagFormatter.getInstance()
                    // The tag is read but never used here.
                    val tag = ConstraintProxyUpdateReceiver.a
                    ComponentSwitch.setEnabled(context, ConstraintProxy.BatteryNotLowProxy::class.java, batteryNotLow)
                    ComponentSwitch.setEnabled(context, ConstraintProxy.BatteryChargingProxy::class.java, batteryCharging)
                    ComponentSwitch.setEnabled(context, ConstraintProxy.StorageNotLowProxy::class.java, storageNotLow)
                    ComponentSwitch.setEnabled(context, ConstraintProxy.NetworkStateProxy::class.java, networkState)
                } finally {
                    // finish() in finally releases the broadcast even if enabling a component
                    // throws; leaving it pending keeps the process in a broadcast state.
                    pendingResult.finish()
                }
            }
            2 -> {
                val fragment = owner as AbstractGlobalSearchFragment?
                try {
                    val searchText: String? = data as String?
                    val config = fragment!!.searchConfig
                    // With no search config the environment falls back to "main".
                    val env: String? = if (config != null) config.environmentName else "main"
                    val requestId: String? = extra as String?
                    val context = fragment.requireContext()
                    SearchRequests.create(searchText, env, context, requestId).execute(
                            fragment.actor, CallbackDispatcher(this, 18))
                } catch (e: Exception) {
                    // Any failure, including a null fragment or a detached fragment in
                    // requireContext, is only logged; the search is not retried.
                    AppLogger.forOwner(this).error(e)
                }
            }
            3 -> {
                val fragment = owner as GlobalSearchFragment<*>?
                try {
                    val searchText = data as String?
                    val cfg = fragment!!.searchConfig
                    val envId: String? = if (cfg != null) cfg.environmentName else "main"
                    val context = fragment.requireContext()
                    SearchRequests.create(searchText, envId, context, extra as String?)
                            .execute(fragment.actor,
                                    CallbackDispatcher(this, 19))
                } catch (e: Exception) {
                    AppLogger.forOwner(this).error(e)
                }
            }
            4 -> {
                val token: WorkToken? = extra as WorkToken?
                val extras: RunExtras? = owner as RunExtras?
                (data as WorkProcessor).startWork(token!!, extras)
            }
            5 -> {
                val host: LifecycleHost = owner as LifecycleHost
                val state = host.state
                val callback = data as com.google.android.gms.common.api.internal.l_2
                // State levels are cumulative: each threshold reached replays one more lifecycle
                // callback in order, so state 3 gets d, h and f.
                if (state > 0) {
                    var extrasBundle: Bundle? = null
                    val saved = host.savedState as Bundle?
                    if (saved != null) {
                        // The saved bundle is looked up under the key held in extra; with no saved
                        // state the callback gets null.
                        extrasBundle = saved.getBundle(extra as String?)
                    }
                    callback.d(extrasBundle)
                }
                if (host.state >= 2) {
                    callback.h()
                }
                if (host.state >= 3) {
                    callback.f()
                }
                if (host.state >= 4) {
                    callback.i()
                }
                if (host.state >= 5) {
                    callback.e()
                }
            }
            6 -> {
                val message = extra as MessageEnvelope
                val intent = message.intent
                val messageId: String? = intent.getStringExtra("google.message_id")
                // The id comes from google.message_id, falling back to message_id; with neither,
                // the task completes at once with null and nothing is sent.
                val task = if (TextUtils.isEmpty(messageId ?: intent.getStringExtra("message_id"))) {
                    TaskFactory.forResult(null)
                } else {
                    val bundle = Bundle()
                    val idIntent = message.intent
                    val id: String? = idIntent.getStringExtra("google.message_id")
                    bundle.putString("google.message_id", id ?: idIntent.getStringExtra("message_id"))
                    val productIntent = message.intent
                    var productId: Int? = null
                    if (productIntent.hasExtra("google.product_id")) {
                        // The product id is added only when the intent carries it, so 0 is never
                        // sent as a default.
                        productId = productIntent.getIntExtra("google.product_id", 0)
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId)
                    }
                    bundle.putBoolean("supports_message_handled", true)
                    val client = IpcClient.getInstance(data as Context?)
                    // The counter is advanced under the client lock so concurrent sends never
                    // reuse a request id.
                    val requestId = synchronized(client) { client.nextRequestId++ }
                    client.send(IpcRequest(requestId, 2, bundle, 0))
                }
                val executor = ExecutorHolder.direct
                val latch: CountDownLatch? = owner as CountDownLatch?
                task.addListener(executor, LatchListener(latch))
            }
            7 -> {
                val costProvider: UploadQueue = owner as UploadQueue
                val policy: QueuedReport? = data as QueuedReport?
                costProvider.send(policy, extra as TaskSource?)
                (costProvider.counter.droppedCount as AtomicInteger).set(0)
                // Exponential backoff between uploads, capped at one hour
                val baseDelay: Double = 60000.0 / costProvider.ratePerMinute
                // Example: ratePerMinute 10 gives base 6000 ms; with backoffBase 2 and step 3 the
                // delay is 48000 ms, and the result is never more than 3.6e6 ms, one hour.
                val step: Double = costProvider.stepCount().toDouble()
                val delay: Double = Math.min(3.6E6, Math.pow(costProvider.backoffBase, step) * baseDelay)
                // The formatted seconds string and the session id read below are unused; the
                // session id line still throws if policy is null.
                String.format(Locale.US, "%.2f", delay / 1000.0)
                val sessionId = policy!!.sessionId
                try {
                    // The sleep blocks this thread; an interrupt ends it early and is swallowed,
                    // so the caller goes on as if the wait had finished.
                    Thread.sleep(delay.toLong())
                } catch (ignored: InterruptedException) {
                }
            }
            8 -> {
                var result: Any? = null
                try {
                    // A throwing callable is not reported; the consumer then gets null, the same
                    // as a callable that returned null.
                    result = (data as ResultCallable).call()
                } catch (ignored: Exception) {
                }
                val consumer: ResultConsumer? = extra as ResultConsumer?
                (owner as Handler).post(IndexedRunnable(20, consumer, result))
            }
            9 -> {
                val callback: LambdaDispatcher? = owner as LambdaDispatcher?
                val fileName: String? = extra as String?
                val dir: File? = data as File?
                try {
                    // The boolean from delete() is ignored, so a missing file still reports
                    // success; only a thrown exception reports failure.
                    File(dir, fileName).delete()
                    AppLogger.forOwner(this).debug("clear: deleted file: dir = $dir filename = $fileName")
                    val unit = Unit
                    callback!!.invoke(SuccessOutcome(unit))
                } catch (e: Exception) {
                    // Failure is reported with a default error (every field at its default); the callback is told
                    // before the error is logged.
                    val error = AsyncError()
                    callback!!.invoke(FailureOutcome(error))
                    val reporter = FileCacheUtils.errorReporter
                    // A null dir throws here inside the catch block, so the error is never
                    // reported.
                    val path = dir!!.path
                    val message = StringConcat.concat("Failed to delete to file ", fileName, " in cache  ",
                            FileCacheUtils.displayPath(path), ":")
                    reporter.report(Exception(message, e))
                }
            }
            10 -> {
                val fileName: String? = extra as String?
                val dir: File? = data as File?
                val callback: ReadCallback = owner as ReadCallback
                try {
                    val file = File(dir, fileName)
                    // A missing file is not an error; the callback gets success with null.
                    if (file.exists()) {
                        val charset = FileCacheUtils.fileCharset
                        val text = FileText.read(file, charset)
                        callback.invoke(SuccessOutcome(text))
                        // Touching the modified time after a read marks the entry as recently
                        // used.
                        file.setLastModified(System.currentTimeMillis())
                    } else {
                        callback.invoke(SuccessOutcome(null))
                    }
                } catch (e: Exception) {
                    val logError = FileCacheUtils.errorReporter
                    val path = dir!!.path
                    val message = StringConcat.concat("Failed to read file ", fileName, " from cache  ",
                            FileCacheUtils.displayPath(path), ":")
                    logError.report(Exception(message, e))
                    // Read errors are also handed back as success with null, so callers cannot
                    // tell a failure from a missing file.
                    callback.invoke(SuccessOutcome(null))
                }
            }
            11 -> {
                // Applies the reported upload outcome to the queued batch
                val service = data as MeasurementServiceImpl
                service.engine.ensureStarted()
                val appId = (extra as AppInfo).appId
                Preconditions.checkNotNull(appId)
                val engine = service.engine
                val config = engine.config()
                val flag = FeatureFlags.UPLOAD_QUEUE
                // The whole update is skipped unless the upload queue feature is on.
                if (config.isEnabled(null, flag)) {
                    engine.zzl().assertOnWorkerThread()
                    engine.checkReady()
                    val store = engine.store
                    MeasurementEngine.requireInitialized(store)
                    val status = owner as UploadStatus
                    val rowId = status.rowId
                    var batch: QueuedBatch? = null
                    if ((store.host as MeasurementHost).config.isEnabled(null, flag)) {
                        store.checkThread()
                        store.checkOpen()
                        var cursor: Cursor? = null
                        try {
                            cursor = store.database().query("upload_queue",
                                    arrayOf("rowId", "app_id", "measurement_batch",
                                            "upload_uri", "upload_headers", "upload_type",
                                            "retry_count", "creation_timestamp",
                                            "associated_row_id"),
                                    "rowId=?", arrayOf(rowId.toString()), null, null,
                                    null, "1")
                            // The query is limited to one row; no match leaves batch null, which
                            // is logged below as a missing batch.
                            if (cursor.moveToFirst()) {
                                val batchAppId = cursor.getString(1)
                                Preconditions.checkNotNull(batchAppId)
                                val batchBlob = cursor.getBlob(2)
                                val uploadUri = cursor.getString(3)
                                val uploadHeaders = cursor.getString(4)
                                val uploadType = cursor.getInt(5)
                                val retryCount = cursor.getInt(6)
                                // The creation timestamp is read but unused.
                                cursor.getLong(7)
                                val associatedRowId = cursor.getLong(8)
                                batch = store.readQueuedBatch(batchAppId, rowId, batchBlob, uploadUri,
                                        uploadHeaders, uploadType, retryCount,
                                        associatedRowId)
                            }
                        } catch (e: SQLiteException) {
                            store.zzj().errorLog.logPair(rowId, "Error to querying MeasurementBatch from upload_queue. rowId", e)
                        } finally {
                            cursor?.close()
                        }
                    }

                    val batchRowId = status.rowId
                    if (batch == null) {
                        engine.zzj().warningLog.logPair(appId, "Queued batch doesn't exist. appId, rowId", batchRowId)
                    } else {
                        val map = engine.retryStates
                        val key = batch.appId
                        // Status 1 means the upload succeeded: the retry state is cleared and the
                        // row deleted; any other status counts as a failure.
                        if (status.status == 1) {
                            if (map.containsKey(key)) {
                                map.remove(key)
                            }
                            val completedStore = engine.store
                            MeasurementEngine.requireInitialized(completedStore)
                            completedStore.deleteQueuedBatch(batchRowId)
                            val pendingRowId = status.pendingBatchRowId
                            // Only a positive pending row id is promoted, from upload_type 4 to 1
                            // with a new creation time.
                            if (pendingRowId > 0L) {
                                val dao = engine.store
                                MeasurementEngine.requireInitialized(dao)
                                val host = dao.host as MeasurementHost
                                if (host.config.isEnabled(null, FeatureFlags.UPLOAD_QUEUE)) {
                                    dao.checkThread()
                                    dao.checkOpen()
                                    val cv = ContentValues()
                                    cv.put("upload_type", 1)
                                    cv.put("creation_timestamp", System.currentTimeMillis())
                                    try {
                                        val db = dao.database()
                                        val whereArgs = arrayOf(pendingRowId.toString(), appId, 4.toString())
                                        val rows = db.update("upload_queue", cv,
                                                "rowid=? AND app_id=? AND upload_type=?",
                                                whereArgs)
                                        // The update is scoped by row, app id and type 4, so
                                        // exactly one row is expected; 0 or more than 1 is only
                                        // logged.
                                        if (rows != 1) {
                                            dao.zzj().warningLog.logPair(appId, "Google Signal pending batch not updated. appId, rowId", pendingRowId)
                                        }
                                    } catch (e: SQLiteException) {
                                        dao.zzj().errorLog.logTriple("Failed to update google Signal pending batch. appid, rowId", appId, pendingRowId, e)
                                        // The error is rethrown after logging, unlike the read
                                        // path, so it leaves run().
                                        throw e
                                    }
                                }
                            }
                        } else {
                            val state = map[key] as RetryState?
                            if (state == null) {
                                // The first failure only records a new state; later failures bump
                                // attempts and reschedule.
                                map[key] = RetryState(engine)
                            } else {
                                state.attempts++
                                state.nextAttemptAt = state.computeNextAttempt()
                            }
                            val failedStore = engine.store
                            MeasurementEngine.requireInitialized(failedStore)
                            failedStore.incrementRetryCount(batchRowId)
                        }
                    }
                }
            }
            12 -> {
                val service: MeasurementServiceImpl = owner as MeasurementServiceImpl
                service.engine.ensureStarted()
                val conditional = data as ConditionalProperty
                val value = conditional.property.zza()
                val app: AppInfo? = extra as AppInfo?
                if (value == null) {
                    service.engine.clearConditionalProperty(conditional, app)
                } else {
                    service.engine.setConditionalProperty(conditional, app)
                }
            }
            13 -> {
                // Runs the event through the EES runtime when the app has one configured
                val nEvent = owner as MeasurementServiceImpl
                var event = data as Event
                // A _cmp event from a referrer source is renamed to _cmpx and keeps its params,
                // origin and time, so it is not treated as _cmp later.
                val isConsentEvent = "_cmp" == event.name
                val engine = nEvent.engine
                if (isConsentEvent) {
                    val wParams = event.params
                    if (wParams != null) {
                        val wParamsBundle = wParams.bundle
                        if (wParamsBundle.size() != 0) {
                            val source: String? = wParamsBundle.getString("_cis")
                            if ("referrer broadcast" == source || "referrer API" == source) {
                                val logger = engine.zzj()
                                val eventStr = event.toString()
                                logger.debugLog.logValue("Event has been filtered ", eventStr)
                                val origin = event.origin
                                val timestamp = event.timestamp
                                val params = event.params
                                event = Event("_cmpx", params, origin, timestamp)
                            }
                        }
                    }
                }

                val eventName = event.name
                val configStore = engine.configStore
                val helper = engine.helper
                MeasurementEngine.requireInitialized(configStore)
                val app = extra as AppInfo
                val appId = app.appId
                if (!TextUtils.isEmpty(appId)) {
                    val eesConfig = configStore.eesConfigs[appId] as zzgc.zzd?
                    if (eesConfig != null && eesConfig.zza() != 0) {
                        val verbose = engine.zzj().verboseLog
                        val runtimeAppId = app.appId
                        verbose.logValue("EES config found for", runtimeAppId)
                        val runtimeStore = engine.configStore
                        MeasurementEngine.requireInitialized(runtimeStore)
                        var runtime: zzb? = null
                        if (!TextUtils.isEmpty(runtimeAppId)) {
                            runtime = runtimeStore.eesRuntimes[runtimeAppId] as zzb?
                        }
                        if (runtime == null) {
                            engine.zzj().verboseLog.logValue("EES not loaded for", runtimeAppId)
                            nEvent.dispatchEvent(event, app)
                            // Each early return dispatches the original event first, so no path
                            // drops it.
                            return
                        }
                        var applied = false
                        try {
                            MeasurementEngine.requireInitialized(helper)
                            val paramMap = EventHelper.toMap(event.params.toBundle(), true)
                            // The name is mapped for the runtime; when it has no mapping the
                            // original name is used.
                            val mappedName: String? = EventNames.mapName(eventName, EventNames.sourceNames, EventNames.targetNames)
                            val runtimeName = mappedName ?: eventName
                            applied = runtime.zza(zzad(runtimeName, event.timestamp, paramMap))
                        } catch (e: zzc) {
                            val logger = engine.zzj()
                            val appKey = app.appKey
                            logger.errorLog.logPair(appKey, "EES error. appId, eventName", eventName)
                        }
                        // A runtime error also leaves applied false, so the original event is
                        // still sent.
                        if (!applied) {
                            engine.zzj().verboseLog.logValue("EES was not applied to event", eventName)
                            nEvent.dispatchEvent(event, app)
                            return
                        }
                        if (runtime.zzc()) {
                            engine.zzj().verboseLog.logValue("EES edited event", eventName)
                            MeasurementEngine.requireInitialized(helper)
                            // When the runtime edited the event, the edited copy is sent in place
                            // of the original.
                            nEvent.dispatchEvent(EventHelper.toEvent(runtime.zza().zzb()), app)
                        } else {
                            nEvent.dispatchEvent(event, app)
                        }
                        if (runtime.zzb()) {
                            // Events the runtime created are sent after the main event.
                            for (created in runtime.zza().zzc()) {
                                val logger = engine.zzj()
                                val createdName = created.zzb()
                                logger.verboseLog.logValue("EES logging created event", createdName)
                                MeasurementEngine.requireInitialized(helper)
                                nEvent.dispatchEvent(EventHelper.toEvent(created), app)
                            }
                        }
                        return
                    }
                }
                nEvent.dispatchEvent(event, app)
            }
            14 -> {
                val service = owner as MeasurementServiceImpl
                service.engine.ensureStarted()
                val engine = service.engine
                val event = data as Event?
                engine.logEventForApp(extra as String?, event)
            }
            15 -> {
                val service = owner as MeasurementServiceImpl
                service.engine.ensureStarted()
                val property = data as UserPropertyValue
                val value = property.zza()
                val app: AppInfo? = extra as AppInfo?
                if (value == null) {
                    service.engine.clearUserProperty(property.name, app)
                } else {
                    service.engine.setUserProperty(property, app)
                }
            }
            16 -> {
                val app: AppInfo? = extra as AppInfo?
                val status = owner as UploadStatus
                val client = data as ServiceClient
                val service = client.service
                if (service == null) {
                    // With no bound service the status update is dropped, only logged.
                    client.zzj().errorLog.log("[sgtm] Discarding data. Failed to update batch upload status.")
                } else {
                    try {
                        service.updateUploadStatus(app, status)
                        client.onServiceCallDone()
                    } catch (e: RemoteException) {
                        val logger = client.zzj()
                        val rowId: Long? = status.rowId
                        logger.errorLog.logPair(rowId, "[sgtm] Failed to update batch upload status, rowId, exception", e)
                    }
                }
            }
            17 -> {
                this.fetchAppInstanceId()
            }
            18 -> {
                val app: AppInfo? = data as AppInfo?
                val receiver: zzdq? = extra as zzdq?
                val client = owner as ServiceClient
                // Starts as null so the finally block delivers null on every path that did not
                // read an id.
                var appInstanceId: String? = null
                try {
                    if (client.settings().consentState().isGranted(StorageConsent.ANALYTICS_STORAGE)) {
                        val service = client.service
                        if (service == null) {
                            client.zzj().errorLog.log("Failed to get app instance id")
                            // This return still runs finally, so the receiver gets null.
                            return
                        }
                        appInstanceId = service.getAppInstanceId(app)
                        if (appInstanceId != null) {
                            client.identity().setCachedAppInstanceId(appInstanceId)
                            client.settings().appInstanceIdSetting.set(appInstanceId)
                        }
                        client.onServiceCallDone()
                    } else {
                        // Without analytics storage consent the cached id and the setting are both
                        // cleared.
                        client.zzj().infoLog.log("Analytics storage consent denied; will not get app instance id")
                        client.identity().setCachedAppInstanceId(null)
                        client.settings().appInstanceIdSetting.set(null)
                    }
                } catch (e: RemoteException) {
                    client.zzj().errorLog.logValue("Failed to get app instance id", e)
                } finally {
                    // The receiver always gets an answer, null when no id was read
                    client.resultSender().deliverString(appInstanceId, receiver)
                }
            }
            19 -> {
                val app: AppInfo? = data as AppInfo?
                val client = owner as ServiceClient
                val service = client.service
                if (service == null) {
                    // Without a service the parameters are dropped, only logged.
                    client.zzj().errorLog.log("Failed to send default event parameters to service")
                } else {
                    try {
                        service.setDefaultEventParameters(extra as Bundle?, app)
                    } catch (e: RemoteException) {
                        client.zzj().errorLog.logValue("Failed to send default event parameters to service", e)
                    }
                }
            }
            else -> {
                (extra as MeasurementLogger).verboseLog.log("AppMeasurementJobService processed last upload request.")
                ((data as JobRunner).service as Service as JobCallback).finishJob(owner as JobParameters)
            }
        }
    }
}
