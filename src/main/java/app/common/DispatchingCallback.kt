package app.common

import core.ActionFetcherKind
import core.BackendResponse
import core.CursorCallback
import core.TransferBinding
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as Cancellable
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as CalendarItem
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection as ActionType
import sequences.AttributeChangeListener
import app.chat.scroll.OnItemActionListener
import scroll.ScrollChangeListener
import com.google.android.gms.tasks.OnSuccessListener as ResultHandler
import com.google.android.gms.tasks.OnFailureListener as ProgressTracker
import com.google.android.datatransport.runtime.retries.Function as ChangeListener
import backend.CctBackend
import request.SendRequest
import model.RequestBody
import app.model16.ResponseParser
import jsonwriter.EncoderConfig
import jsonwriter.JsonEncoderContext
import capture.ClosableResource
import capture.TransportLog
import records.Entry
import records.EntrySource
import app.coroutine.resume.Utils as ResultBundles
import calendar.CalendarResult
import calendar.RangeSelected
import app.history.filter.HistoryFilterRedesignFragment
import app.barcode.Period
import externalcard.ActorCommand
import app.externalcard.ui.ExternalCardAction
import app.externalcard.ui.ExternalCardFragment
import hosts.ActorLookup
import kz.garroro.mobile.core.ActorImpl
import app.model7.ParcelableModel
import app.entrance.web.EntranceSpaWebFragment
import app.base5.BaseFragment
import alipay.ui.ChatViewModel
import alipay.ui.LazyProvider
import app.kid.AlertDialogBuilder
import app.payments.callbacks.PaymentCallbackHandler
import storage.EventCleaner
import storage.EventStore
import storage.MetricsStore
import app.core2.ConfigHolder
import metrics.MetricsBuilder
import events.DropReason
import events.MetricsSnapshot
import uploads.EventRescheduler
import uploads.MetricsUploader
import contexts.EventContext
import queries.StoreQuery
import kz.garroro.core_ui.common.widgets.views.settings.SettingsWidget as CarouselItemView
import kz.garroro.mobile.transfers.process.steps.widgets.TransferSubscriptionWidget as Listener
import app.transfer.model3.TransferSubscriptionExt
import app.globalsearch.SectionFragment
import app.sellania.AuthCodeCoroutine
import app.sellania.PaymentDependencies
import app.coroutines.CoroutineLauncher
import app.facecheck3.ComponentHolder
import executors.ExecutorProvider
import surfaces.FutureHolder
import surfaces.SurfaceOutputHandle
import reporting.Reporters
import sms.retriever.RetrieverCallback
import sms.retriever.SmsRetrieverClient
import smslisteners.SmsResultListener
import app.error.RetrieverStatus
import retrieval.ErrorCode
import kz.garroro.mobile.modules.transfers.process.model.SmsResult
import app.placeholder.SmsConsentController
import app.settings.DefaultSettings
import consentcodes.ConsentErrorCode
import app.callbacks.ActionDispatcher2
import app.di3.SwitchLambda
import app.payment.ui.PaymentMainFragment
import viewmodels.RefreshableViewModel
import app.payments.subscription.PaymentsSubscriptionsFragment
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.camera.core.ImageCaptureException
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentResultListener
import com.google.firebase.encoders.EncodingException
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.CommonOAuthServiceParams
import com.iap.android.mppclient.basic.model.CommonOAuthServiceResult
import com.iap.android.mppclient.basic.service.CommonOAuthService
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kz.garroro.core_ui.common.widgets.views.settings.SettingsWidget
import kz.garroro.feature_services.kkz_impl.flow.ServicesFlow
import kz.garroro.mobile.transfers.process.steps.widgets.TransferSubscriptionWidget

/**
 * Implements several callback interfaces at once; [kind] picks what each callback does and
 * [target] is the object it acts on.
 */
class DispatchingCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    ActionFetcherKind, FragmentResultListener, Cancellable<Any?>, CalendarItem,
    CommonOAuthService, AttributeChangeListener, ActionType<Any?>, OnItemActionListener,
    ScrollChangeListener, ResultHandler<Any?>, ProgressTracker, ChangeListener<Any?, Any?, Throwable> {

    // Sends the gzipped JSON request; encoding and connection failures map to 400 and 500.
    override fun send(request: SendRequest): BackendResponse {
        // A 30 second connect timeout is fixed here, while the read timeout comes from the
        // backend.
        val backend = target as CctBackend
        val loggable = Log.isLoggable("TRuntime." + "CctTransportBackend", 4)
        val url = request.url as URL
        if (loggable) {
            String.format("Making request to: %s", url)
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed; a 301, 302 or 307 is handed back with its Location so the
        // caller can retry.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Streams are closed inner first, so the gzip trailer is written before the connection
            // output closes.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.encoder
                    val body = request.body as RequestBody
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.config as EncoderConfig
                    val context = JsonEncoderContext(writer, config.encoders, config.valueEncoders, config.defaultEncoder, config.ignoreNulls)
                    context.add(body)
                    context.finish()
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.logError("CctTransportBackend")
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.logError("CctTransportBackend")
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.logError("CctTransportBackend")
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.logError("CctTransportBackend")
            return BackendResponse(400, null, 0L)
        }
        // Reading the response code is outside the try, so an IOException here reaches the caller.
        val responseCode = connection.responseCode
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Status Code: %d", responseCode)
        }
        TransportLog.logDebug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        TransportLog.logDebug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = connection.getHeaderField("Location")
            // A missing Location header leaves URL with null, which throws.
            return BackendResponse(responseCode, URL(headerField), 0L)
        }
        if (responseCode != 200) {
            return BackendResponse(responseCode, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // The wait time comes from the parsed body and is passed on in the response.
                val waitMillis = ResponseParser.parse(BufferedReader(InputStreamReader(it))).waitMillis
                BackendResponse(responseCode, null, waitMillis)
            }
        }
    }

    /**
     * Kind 14 stores the completer on a FutureHolder, kind 2 starts a fetch task on the default
     * executor, and any other kind stores it as the surface close completer.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any = when (kind) {
        14  -> {
            val handler = target as FutureHolder
            handler.completer = completer
            "SettableFuture hashCode: " + handler.hashCode()
        }
        2 -> {
            val holder = target as ComponentHolder
            ExecutorProvider.defaultExecutor().execute(RunnableTask(9, holder, completer))
            "$holder [fetch@${SystemClock.uptimeMillis()}]"
        }
        else -> {
            (target as SurfaceOutputHandle).closeCompleter = completer
            "SurfaceOutputImpl close future complete"
        }
    }
    override fun onSuccess(result: Any?) {
        when (kind) {
            6  -> (target as ActionDispatcher2).invoke(result)
            20 -> (target as RetrieverCallback).invoke(result)
            else -> (target as SwitchLambda).invoke(result)
        }
    }
    override fun onItemClick(view: View?, i: Int) {
        when (kind) {
            // Views of another type are skipped without error.
            10 -> (view as? CarouselItemView)?.let { (it as SettingsWidget).updateIcon(target as ByteArray) }
            else -> (view as? Listener)?.let {
                val widget = it as TransferSubscriptionWidget
                // A widget without a subscription gets null written back and is not rebound.
                val updated = widget.data?.let { current ->
                    TransferSubscriptionExt.withSubscriptionId(current, target as String)
                }
                widget.data = updated
                if (updated != null) {
                    widget.bind(updated)
                }
            }
        }
    }
    override fun onRefresh() {
        when (kind) {
            4 -> ((target as PaymentMainFragment).viewModel.value as RefreshableViewModel).refresh()
            else -> (target as PaymentsSubscriptionsFragment).also {
                it.subscriptionsModel().reload(true)
                // The spinner is shown after reload starts, so the refresh looks active at once.
                it.binding?.swipeRefresh?.isRefreshing = true
            }
        }
    }
    // Reports every item between the last reported one and the last visible one.
    override fun onScrollChange(nsv: NestedScrollView, i: Int) {
        // Only a positive scroll offset triggers tracking.
        if (i > 0) {
            val fragment = target as SectionFragment
            val apiListLoaded = fragment.lastVisibleItem()
            var currentItem = fragment.lastTrackedItem
            // Each index from lastTrackedItem + 1 to lastVisibleItem is reported once; with last
            // tracked 3 and last visible 6, items 4, 5 and 6 are tracked.
            if (apiListLoaded > currentItem) {
                if (++currentItem <= apiListLoaded) {
                    while (true) {
                        fragment.trackItemShown(currentItem)
                        if (currentItem == apiListLoaded) break
                        currentItem++
                    }
                }
                // The mark only moves forward, so scrolling back never reports an item again.
                fragment.lastTrackedItem = apiListLoaded
            }
        }
    }
    override fun getAuthCode(serviceParams: CommonOAuthServiceParams, callback: Callback<CommonOAuthServiceResult>) {
        val dependencies = target as PaymentDependencies
        // The auth-code work runs in the scope of the dependencies, and the callback is passed to
        // the coroutine.
        CoroutineLauncher.launch(dependencies.scope, null, null, AuthCodeCoroutine(dependencies, serviceParams, callback, null), 3)
    }
    override fun onImageAvailable(imageProxy: TransferBinding) {
        val handler = target as CallEventBase
        try {
            val image = imageProxy.acquireLatest()
            if (image != null) {
                handler.processImage(image)
            } else {
                val request = handler.pendingRequest as Callback2?
                if (request != null) {
                    val cause = ImageCaptureException("Failed to acquire latest image", null)
                    handler.notifyFailure(CaptureFailure(request.requestId, cause))
                }
            }
        } catch (e: IllegalStateException) {
            val request = handler.pendingRequest as Callback2?
            if (request != null) {
                val cause = ImageCaptureException("Failed to acquire latest image", e)
                handler.notifyFailure(CaptureFailure(request.requestId, cause))
            }
        }
    }
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            1 -> ServicesFlow.handleFragmentResult(target as ServicesFlow, requestKey, bundle)
            3 -> {
                val result = ResultBundles.getBundleValue(requestKey, "<unused var>", bundle, "bundle",
                    "kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey") as CalendarResult?
                val fragment = target as HistoryFilterRedesignFragment
                // Only a range result is tracked; the calendar dialog is still handled by tag
                // either way.
                if (result is RangeSelected) {
                    fragment.trackFilterApplied(Period(result.startDate.time, result.endDate.time))
                }
                fragment.childFragmentManager.popBackStack("kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag", 1)
            }
            9 -> {
                val fragment = target as ExternalCardFragment
                val activity = fragment.activity
                if (activity != null) {
                    // Nothing is posted when the fragment is detached or no host actor is found.
                    ActorLookup.findHost(activity)?.actor?.let { actor ->
                        (actor as ActorImpl).post(ExternalCardAction(fragment, 2))
                    }
                }
            }
            11 -> {
                val parcelable = ResultBundles.getBundleValue(requestKey, "<unused var>", bundle, "bundle", "result")
                val model = parcelable as? ParcelableModel
                val fragment: BaseFragment = target as EntranceSpaWebFragment
                (fragment.actor as ActorImpl).post(ActorCommand(7, model, fragment))
            }
            13 -> {
                val result = bundle.getString("result")
                // The result must equal "Success" exactly, and the dialog shows only while the
                // view model has a context.
                if (result != null && result.hashCode() == -202516509 && result == "Success") {
                    val viewModel = target as ChatViewModel
                    viewModel.context?.let { context ->
                        AlertDialogBuilder(null, viewModel.getString(2131951679), null, null, null, null, 61).apply {
                            addButton(viewModel.getString(2131952636), null)
                            setCallback(LazyProvider(viewModel, 2))
                        }.show(context)
                    }
                }
            }
            else -> bundle.getString("result")?.let { (target as PaymentCallbackHandler).onResult(it) }
        }
    }
    override fun onFailure(e: Exception) {
        when (kind) {
            7 -> (target as ConfigHolder).run {
                // The failure is recorded before the resource is closed.
                Reporters.of(this).record(e)
                (resource as ClosableResource).close()
            }
            21 -> (target as SmsRetrieverClient).run {
                errorTracker.track(Exception("Failed to start sms retriever", e))
                (listenerState.value as SmsResultListener?)
                    ?.onResult(SmsResult(RetrieverStatus.FAIL, source, ErrorCode.CLIENT_START_FAILED))
            }
            else -> (target as SmsConsentController).run {
                errorTracker.track(Exception("Failed to start sms user consent", e))
                DefaultSettings.consentListener.onResult(SmsResult(RetrieverStatus.FAIL, source, ConsentErrorCode.CLIENT_START_FAILED))
            }
        }
    }
    override fun execute(): Any? = when (kind) {
        26 -> {
            val store = target as MetricsStore as EventStore
            val builder = MetricsBuilder(4)
            builder.header = null
            builder.entries = ArrayList()
            builder.footer = null
            builder.tag = ""
            val map = HashMap<Any?, Any?>()
            val database = store.openDatabase()
            // Reading dropped-event counts runs in a transaction; endTransaction in finally rolls
            // back if the cursor callback throws.
            database.beginTransaction()
            try {
                val snapshot = EventStore.tryWithCursor(
                    database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                    CursorCallback(8, store, map, builder),
                ) as MetricsSnapshot
                database.setTransactionSuccessful()
                snapshot
            } finally {
                database.endTransaction()
            }
        }
        27 -> {
            val store = target as EventCleaner as EventStore
            // Events stamped earlier than now minus the max age count as expired; with a time of
            // 10000 and a max age of 4000, stamps below 6000 go.
            val eventsBeyondHistoryTime = store.clock.getTime() - store.config.maxAgeMs
            val dataExceedingMaxAge = store.openDatabase()
            dataExceedingMaxAge.beginTransaction()
            try {
                val args = arrayOf(eventsBeyondHistoryTime.toString())
                val cursor = dataExceedingMaxAge.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                    args,
                )
                // Dropped counts for each transport are recorded before the rows are deleted, in
                // one transaction, so counts and deletions stay in step.
                try {
                    while (cursor.moveToNext()) {
                        store.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1))
                    }
                } finally {
                    cursor.close()
                }
                val deletedItems = dataExceedingMaxAge.delete("events", "timestamp_ms < ?", args)
                dataExceedingMaxAge.setTransactionSuccessful()
                deletedItems
            } finally {
                dataExceedingMaxAge.endTransaction()
            }
        }
        28 -> {
            val store = (target as MetricsUploader).store as EventStore
            val database = store.openDatabase()
            database.beginTransaction()
            try {
                // Clearing the dropped counts and stamping the upload time commit together, so
                // counts are never cleared without the time being set.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                    .execute()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            null
        }
        else -> {
            val rescheduler = target as EventRescheduler
            @Suppress("UNCHECKED_CAST")
            val contexts = (rescheduler.store as EventStore).inTransaction(StoreQuery(15)) as Iterable<EventContext>
            // Each context from the store query is scheduled again with attempt 1 and the false
            // flag.
            contexts.forEach { context ->
                rescheduler.scheduler.schedule(context, 1, false)
            }
            null
        }
    }
    override fun apply(t: Any?): Any? {
        val entity = t as Entry?
        target as EntrySource
        return entity
    }
}
