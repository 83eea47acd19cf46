package app.task

import android.app.Service
import android.app.job.JobParameters
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzad
import com.google.android.gms.internal.measurement.zzb
import com.google.android.gms.internal.measurement.zzc
import com.google.android.gms.internal.measurement.zzdq
import com.google.android.gms.internal.measurement.zzgc
import jobs.JobRunner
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
import java.util.concurrent.atomic.AtomicReference

/**
 * The Firebase Analytics measurement service tasks that R8 merged into MultiTaskRunnable (the app instance id
 * lookups, kinds 17 and 18; the queued batch upload status, 11 and 16; conditional properties, 12; events through
 * the EES runtime, 13 and 14; user properties, 15; default event parameters, 19; the job service's last upload),
 * split out as they stood there. No file builds them; the measurement service runs its own.
 */
class MeasurementServiceTasks(val kind: Int, var owner: Any?, var data: Any?, var extra: Any?) : Runnable
{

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

    override fun run() {
        when (kind) {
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
