package app.chat5

import app.flow.async.ButtonRowOrientation
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.YuvImage
import android.hardware.camera2.TotalCaptureResult
import android.util.ArrayMap
import android.view.Surface
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.manager.q_2
import com.google.zxing.ResultMetadataType
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import kz.garroro.core.ui.design_system.core_components.input.input_sum.view.DsInputSum2
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import kz.garroro.mobile.transfers.process.steps.widgets.TransferSubscriptionWidget
import kz.garroro.qr.view.ScanQrCameraXFragment
import kz.garroro.mobile.calendar.view.adapter.ItemAnimatorHelper
import kz.garroro.mobile.calendar.view.adapter.CalendarMonthAdapter
import app.transfer.model3.TransferSubscriptionExt
import app.chat.list.FlashHighlightItemDecoration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.formfields.NumericInputCallback
import app.masking.ViewUtils
import ui.result.ResultView
import ui.result2.ResultItemView
import futures.CameraProviderFuture
import futures.TaskScheduler
import logging.EventLogger
import playback.PlaybackController
import playback.MediaPeriodId
import extractor.Timeline
import extractor.UnsetTimeline
import app.textfield.TextFieldView
import scope.ScopeGuard
import app.core2.ListenerHolder
import app.dispatch4.PlayerHandle
import app.dispatch4.PlayerListener
import app.dispatch4.SourceEvent
import app.dispatch4.CallbackDispatcher
import media.MediaSource
import app.screen.ScreenHost
import app.screen.ActiveRequests
import app.screen.CaptureWatcher
import app.screen.ScreenManager
import app.screen.ScreenCallback
import app.screen.ScreenLoader
import capture.Observer
import capture.LifecycleListener
import app.flow.collectors.FieldCallback
import capture.FieldKind
import capture.CacheEntry
import tasks.ScreenTask
import callbacks.ResultCallback
import app.BitmapUtils
import video.SurfaceProvider
import app.stream2.ContentHolder
import scanner.ScanSession
import app.barcode.scan2.ScanResultHolder
import attach.Attachable
import images.CameraImage
import reports.MediaTask
import transport.TaskManager
import priority.TaskPriority
import androidx.core.content.res.ResourcesCompat.FontCallback

/**
 * Runs one action chosen by kind. Target and argument are cast to the types that kind expects, so
 * a mismatched pair throws ClassCastException only when run() executes. Kind 29 and any unlisted
 * value fall to the last branch.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Kind 21 expects the camera id as target and the manager as argument, the reverse of this
     * constructor's parameter order.
     */
    constructor(manager: ScreenManager, cameraId: String) : this(21, cameraId, manager)

    override fun run() {
        when (kind) {
            /* 0 */ 0 -> {
                val itemId = target as String?
                val fragment = argument as GroupChatFragment
                // A missing id scrolls to the top of the list.
                val position = if (itemId != null) {
                    // This is -1 when no item has that stable id, and the position check below
                    // then skips the whole action.
                    fragment.listAdapter().currentList.indexOfFirst { it.getStableId() == itemId }
                } else {
                    0
                }
                if (position >= 0) {
                    val binding = fragment.binding
                    if (binding != null) {
                        val list = binding.messagesView as RecyclerView?
                        if (list != null) {
                            // Position 0, including the null-id case, scrolls without adding the
                            // highlight decoration.
                            if (position > 0) {
                                list.k(FlashHighlightItemDecoration(position, 218103808, fragment.highlightStyle))
                            }
                            list.p0(position)
                        }
                    }
                }
            }
            /* 1 */ 1 -> {
                val widget = target as TransferSubscriptionWidget
                val subscriptionSwitch = widget.subscriptionSwitch
                val subscription = argument as TransferSubscriptionExt

                // This only registers the listener. newState is not set from the switch's current
                // state until the user toggles it.
                subscriptionSwitch.setOnCheckedChangeListener { _, isChecked -> subscription.newState = isChecked }
            }
            /* 2 */ 2 -> {
                val continuation = target as CancellableContinuation<Unit>
                val dispatcher = argument as CoroutineDispatcher

                @OptIn(ExperimentalCoroutinesApi::class)
                with(continuation) { dispatcher.resumeUndispatched(Unit) }
            }
            /* 3 */ 3 -> {
                val callback = argument as NumericInputCallback
                DsInputSum2.applyCallback(target as DsInputSum2, callback)
            }

            /* 4 */ 4 -> {
                val task = target as MediaTask
                // Any Exception from the upload is caught so countDown below still runs and a
                // waiter on the latch is not left blocked.
                try {
                    val config = task.config
                    val priority = TaskPriority.HIGHEST
                    // The upload always runs at HIGHEST priority, whatever priority the config
                    // held.
                    val context = config.context.withPriority(priority)
                    TaskManager.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                    // Best effort; the latch is released either way.
                }
                (argument as CountDownLatch).countDown()
            }
            /* 5 */ 5 -> {
                val callback = target as FontCallback
                val typeface = argument as Typeface

                callback.onFontRetrieved(typeface)
            }
            /* 6 */ 6 -> {
                val input = target as DsInputIntPhone
                input.clearFocus()
                ViewUtils.sendAccessibilityFocusEvents(argument as ResultView)
            }
            /* 7 */ 7 -> {
                val input = target as DsInputIntPhone
                input.clearFocus()
                ViewUtils.sendItemAccessibilityFocusEvents(argument as ResultItemView)
            }
            /* 8 */ 8 -> {
                val helper = target as ItemAnimatorHelper
                val computingLayout = helper.recyclerView.isComputingLayout()
                val adapter = argument as CalendarMonthAdapter

                // While computingLayout is true the same action is posted again, so i() runs on a
                // later pass once it is false. The number of retries has no limit.
                if (computingLayout) {
                    helper.recyclerView.post(DispatchRunnable(8, helper, adapter))
                } else {
                    adapter.i()
                }
            }
            /* 9 */ 9 -> {
                val future = target as CameraProviderFuture
                val fragment = argument as ScanQrCameraXFragment

                // runCatching catches failures from get(), bindCamera and the NullPointerException
                // from !! on a null provider. They are logged, not rethrown.
                val error = runCatching {
                    val provider = future.get()!!
                    fragment.bindCamera(provider)
                }.exceptionOrNull()

                if (error != null) {
                    EventLogger.wrapClassOf(fragment).onError(error)
                }
            }

            /* 10 */ 10 -> {
                val controller = target as PlaybackController
                val pendingSource = controller.pendingSource
                val timeline = argument as Timeline

                // A pending source stores an UnsetTimeline instead, but the position and buffering
                // below still read the timeline argument.
                controller.timeline =
                    if (pendingSource == null) timeline else UnsetTimeline(-9223372036854775807L)
                controller.positionUs = timeline.getDurationUs()
                // Buffering holds only before the controller is prepared and when the duration
                // equals the value passed to UnsetTimeline above. State 7 is set then, 1
                // otherwise.
                val buffering = !controller.isPrepared && timeline.getDurationUs() == -9223372036854775807L
                controller.isBuffering = buffering
                controller.playbackState = if (buffering) 7 else 1

                // With a pending seek the seek controller gets the refreshed position. Otherwise
                // the position is reset.
                if (controller.hasPendingSeek) {
                    val positionUs = controller.positionUs
                    val seekable = timeline.isSeekable()
                    val isBuffering = controller.isBuffering
                    controller.seekController.onSourceInfoRefreshed(positionUs, seekable, isBuffering)
                } else {
                    controller.resetPosition()
                }
            }
            /* 11 */ 11 -> {
                val callback = argument as Function1<Any?, Any?>
                val view = target as TextFieldView

                view.applyOnFocusChangedCallback(callback)
            }

            /* 12 */ 12 -> {
                // guard.close() runs even when action throws, and the exception still propagates.
                val action = target as Runnable
                val guard = argument as ScopeGuard
                try {
                    action.run()
                } finally {
                    guard.close()
                }
            }
            /* 13 */ 13 -> {
                ButtonRowOrientation(target as LinearLayout).run()
            }
            /* 14 */ 14 -> {
                val listenerHolder = target as ListenerHolder
                val player = (listenerHolder.holder as PlayerHandle).player
                val source = argument as MediaSource

                // The source is stored before event 25 is sent, so listeners reading the player
                // see the new one.
                player.pendingMediaSource = source
                player.listeners.sendEvent(25, SourceEvent(source))
            }
            /* 15 */ 15 -> {
                val listenerHolder = target as ListenerHolder
                val listener = argument as PlayerListener
                // Acquires the listener's lock to see its latest state.
                synchronized(listener) {
                }
                val handle = listenerHolder.holder as PlayerHandle
                val internalPlayer = handle.player.internalPlayer
                val period = internalPlayer.createPeriod(internalPlayer.playerState.value as MediaPeriodId)
                internalPlayer.sendMessage(period, 1020, CallbackDispatcher(period, listener, 9))
            }

            /* 16 */
            16 -> {
                val registry = (target as ScreenHost).registry
                val items = registry.items as HashSet<Any?>
                val observer = argument as Observer

                // The observer is removed from both the set and the map. Removing an absent key is
                // a no-op.
                items.remove(observer)
                (registry.map as ArrayMap<Any?, Any?>).remove(observer)
            }
            /* 17 */
            17 -> {
                val host = target as ScreenHost
                val timestamp = host.timestamp()
                TaskScheduler.submit(BitmapUtils.invokeAndWrap(ScreenTask(host, timestamp)), argument as ResultCallback)
            }
            /* 18 */
            18 -> {
                val requests = target as ActiveRequests
                val matched = HashSet<CaptureWatcher>()
                val watchers = requests.items as HashSet<CaptureWatcher>
                // Matches are collected first and removed after the loop, because removing from a
                // HashSet while iterating it throws ConcurrentModificationException.
                for (watcher in watchers) {
                    if (watcher.matches(argument as TotalCaptureResult)) {
                        matched.add(watcher)
                    }
                }
                if (matched.isNotEmpty()) {
                    watchers.removeAll(matched)
                }
            }
            /* 19 */
            19 -> {
                val surface = target as Surface
                surface.release()

                val texture = argument as SurfaceTexture
                texture.release()
            }
            /* 20 */
            20 -> {
                val manager = target as ScreenManager
                val binding = manager.currentBinding
                val callback = argument as ResultCallback
                // With no binding the callback gets false and the repository is not read.
                if (binding == null) {
                    callback.onResult(false)
                } else {
                    val key = ScreenManager.keyOf(binding)
                    callback.onResult(manager.repository.load(key))
                }
            }
            /* 21 */
            21 -> {
                val manager = argument as ScreenManager
                manager.toString()
                val entries = manager.repository.entries
                val cameraId = target as String
                // A present entry is always hidden but removed only when not retained. refresh()
                // runs even when the id is absent.
                if (entries.containsKey(cameraId)) {
                    val entry = entries[cameraId] as CacheEntry
                    entry.visible = false
                    if (!entry.retained) {
                        entries.remove(cameraId)
                    }
                }
                manager.refresh()
            }
            /* 22 */
            22 -> {
                val kindOfField = argument as FieldKind
                (target as FieldCallback).onFieldChanged(kindOfField)
            }
            /* 23 */
            23 -> {
                val callback = argument as ScreenCallback
                ((target as ScreenHost).listeners.items as HashSet<Any?>).remove(callback)
            }
            /* 24 */ 24 -> {
                (target as ScreenLoader).load(argument as ResultCallback)
            }
            /* 25 */ 25 -> {
                val provider = target as SurfaceProvider
                // The old texture and surface are released only after every player has the new
                // surface.
                val oldTexture = provider.surfaceTexture
                val oldSurface = provider.surface
                val texture = argument as SurfaceTexture
                val surface = Surface(texture)
                provider.surfaceTexture = texture
                provider.surface = surface
                // CopyOnWriteArrayList iterates a snapshot, so handles added during the loop do
                // not get this surface.
                for (handle in provider.listeners as CopyOnWriteArrayList<PlayerHandle>) {
                    handle.player.setVideoSurface(surface)
                }
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }
            /* 26 */ 26 -> {
                val session = (target as ContentHolder).target as ScanSession
                val saveImage = session.saveImage
                val scan = argument as ScanResultHolder
                val activity = session.activity

                // A failed write yields a null path and no image extra, but the scan result is
                // still returned.
                val imagePath: String? = if (saveImage) {
                    val source = scan.source
                    val frame = source.frame
                    val rect = Rect(0, 0, frame.width, frame.height)
                    val image = YuvImage(
                        frame.data,
                        source.format,
                        frame.width, frame.height, null
                    )
                    val stream = ByteArrayOutputStream()
                    // inSampleSize 2 halves each side, so a 1280x720 frame decodes to 640x360.
                    image.compressToJpeg(rect, 90, stream)
                    val bytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2

                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    val rotation = source.rotation
                    // A non-zero rotation produces a rotated copy of the bitmap.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false
                        )
                    }
                    try {
                        // createTempFile gives each scan a unique file in the cache directory.
                        val file = File.createTempFile(
                            "barcodeimage",
                            ".jpg",
                            activity.cacheDir
                        )
                        val output = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                        output.close()
                        file.absolutePath
                    } catch (e: IOException) {
                        e.toString()
                        null
                    }
                } else {
                    null
                }

                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", scan.result.text)
                val result = scan.result
                intent.putExtra("SCAN_RESULT_FORMAT", result.barcodeFormat.toString())
                val rawBytes = result.rawBytes
                // An empty byte array is left out, the same as null.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = result.resultMetadata
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        val extension = metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString()
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", extension)
                    }
                    val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val errorCorrectionLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }
                    val byteSegments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        // Segments become numbered extras in iteration order:
                        // SCAN_RESULT_BYTE_SEGMENTS_0, then _1, and so on.
                        var segmentIndex = 0
                        for (segment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$segmentIndex", segment)
                            segmentIndex++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The result is set before closeAndFinish so it is delivered with the finish.
                activity.setResult(Activity.RESULT_OK, intent)
                session.closeAndFinish()
            }
            /* 27 */ 27 -> {
                val request = target as q_2
                (argument as LifecycleListener).onAttached(request)
            }
            /* 28 */ 28 -> {
                (target as CameraImage).close()
                // Only the second image may be null.
                val other = argument as CameraImage?
                other?.close()
            }
            /* 29 */ else -> {
                val attachable = target as Attachable
                (argument as LifecycleListener).onAttached(attachable)
            }
        }
    }

}
