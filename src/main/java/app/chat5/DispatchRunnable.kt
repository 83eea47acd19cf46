/*
 * Runs one of several small UI actions chosen by an integer kind, casting target and argument to
 * the types that kind expects. The kinds cover scrolling to and highlighting a chat message,
 * wiring listeners onto input widgets, moving accessibility focus, redrawing a calendar adapter,
 * binding a camera provider, running an action under a scope guard, and returning a barcode scan
 * result to the calling activity. Every kind without its own branch falls into the
 * lifecycle-listener registration at the end. Kind 8 posts a fresh instance of itself to the list
 * until layout has finished.
 */
package app.chat5

import app.flow.async.ButtonRowOrientation
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.manager.Lifecycle
import com.google.zxing.ResultMetadataType
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kz.garroro.core.ui.design_system.core_components.input.input_sum.view.DsInputSum2
import kz.garroro.core.ui.design_system.core_components.input.international_phone.view.DsInputIntPhone
import kz.garroro.mobile.transfers.process.steps.widgets.TransferSubscriptionWidget
import kz.garroro.qr.view.ScanQrCameraXFragment
import kz.garroro.mobile.calendar.view.adapter.ItemAnimatorHelper
import kz.garroro.mobile.calendar.view.adapter.CalendarMonthAdapter
import app.transfer.model3.TransferSubscriptionExt
import app.chat.list.ScrollHighlighter
import app.formfields.NumericInputCallback
import app.masking.ViewUtils
import ui.result.ResultView
import ui.result2.ResultItemView
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import logging.wrapClassOf
import app.textfield.TextFieldView
import scope.ScopeGuard
import app.screen.ScreenLoader
import com.bumptech.glide.manager.LifecycleListener
import app.flow.collectors.FieldCallback
import capture.FieldKind
import callbacks.ResultCallback
import app.stream2.ContentHolder
import scanner.ScanSession
import app.barcode.scan2.ScanResultHolder

/**
 * An instance holds no state beyond its three constructor values, so the same kind can be posted
 * again freely. A target or argument of the wrong type throws ClassCastException when the instance
 * runs.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            /* 0 */ 0 -> {
                val itemId = target as String?
                val fragment = argument as GroupChatFragment
                // A missing id scrolls to the top of the list.
                val position = if (itemId != null) {
                    // indexOfFirst gives -1 when no item has this stable id, and the check below
                    // then drops the scroll.
                    fragment.getMessagesAdapter().currentList.indexOfFirst { it.getStableId() == itemId }
                } else {
                    0
                }
                if (position >= 0) {
                    // A null binding or a null list view ends the action without scrolling.
                    val binding = fragment.viewBinding
                    if (binding != null) {
                        val list = binding.thirdDependency as RecyclerView?
                        if (list != null) {
                            // Position 0, including the null-id case, scrolls without adding the
                            // highlight listener.
                            if (position > 0) {
                                // Chosen: the only highlighter taking (position, colour, positions
                                // holder); it is a scroll listener that flashes the row once idle.
                                list.addOnScrollListener(ScrollHighlighter(position, 218103808, fragment.highlightStyle))
                            }
                            // The listener is added before scrolling, so it is already in place
                            // for the scroll this call starts.
                            list.scrollToPosition(position)
                        }
                    }
                }
            }
            /* 1 */ 1 -> {
                val widget = target as TransferSubscriptionWidget
                val subscriptionSwitch = widget.subscriptionSwitch
                val subscription = argument as TransferSubscriptionExt

                // Each toggle only records the checked state in subscription.newState, and nothing
                // else reacts to it here.
                subscriptionSwitch.setOnCheckedChangeListener { _, isChecked -> subscription.newState = isChecked }
            }
            /* 3 */ 3 -> {
                val callback = argument as NumericInputCallback
                (target as DsInputSum2).setValueChangedListener(callback)
            }

            /* 6 */ 6 -> {
                val input = target as DsInputIntPhone
                // Kinds 6 and 7 differ only in whether the events go to a ResultView or to a
                // ResultItemView.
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
                // isComputingLayout is true during a RecyclerView layout or scroll pass, when
                // calling notifyDataSetChanged would throw IllegalStateException.
                val computingLayout = helper.recyclerView.isComputingLayout()
                val adapter = argument as CalendarMonthAdapter

                // While computingLayout is true the same action is posted again, so the redraw runs on a
                // later pass once it is false. The number of retries has no limit.
                if (computingLayout) {
                    helper.recyclerView.post(DispatchRunnable(8, helper, adapter))
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
            /* 9 */ 9 -> {
                val future = target as ListenableFuture<ProcessCameraProvider>
                val fragment = argument as ScanQrCameraXFragment

                val error = runCatching {
                    // get blocks until the provider future completes. A failure inside the future,
                    // a null provider caught by !!, and an exception from bindCamera are all
                    // caught and passed to the wrapped fragment's onError.
                    val provider = future.get()!!
                    fragment.bindCamera(provider)
                }.exceptionOrNull()

                if (error != null) {
                    wrapClassOf(fragment).onError(error)
                }
            }

            /* 11 */ 11 -> {
                val callback = argument as Function1<Any?, Any?>
                val view = target as TextFieldView

                view.applyOnFocusChangedCallback(callback)
            }

            /* 12 */ 12 -> {
                val action = target as Runnable
                val guard = argument as ScopeGuard
                try {
                    // The guard is closed in finally, so it closes whether or not the action
                    // throws. An exception from the action still propagates out of run.
                    action.run()
                } finally {
                    guard.close()
                }
            }
            /* 13 */ 13 -> {
                // ButtonRowOrientation runs at once on the current thread and is not posted.
                ButtonRowOrientation(target as LinearLayout).run()
            }

            /* 22 */
            22 -> {
                val kindOfField = argument as FieldKind
                (target as FieldCallback).onFieldChanged(kindOfField)
            }
            /* 24 */ 24 -> {
                (target as ScreenLoader).load(argument as ResultCallback)
            }
            /* 26 */ 26 -> {
                // The scan session is the object stored in the holder's target, not the holder
                // itself.
                val session = (target as ContentHolder).target as ScanSession
                val saveImage = session.saveImage
                val scan = argument as ScanResultHolder
                val activity = session.activity

                // A snapshot path is produced only when the session asks to save images. Otherwise
                // no image extra is added.
                val imagePath: String? = if (saveImage) {
                    val source = scan.source
                    val frame = source.frame
                    val rect = Rect(0, 0, frame.width, frame.height)
                    // The raw frame bytes are wrapped as a YUV image in the source's format with
                    // no strides, then compressed over the full frame at JPEG quality 90.
                    val image = YuvImage(
                        frame.data,
                        source.imageFormat,
                        frame.width, frame.height, null
                    )
                    val stream = ByteArrayOutputStream()
                    image.compressToJpeg(rect, 90, stream)
                    val bytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    // inSampleSize 2 decodes at half width and half height, so a 1280x720 frame
                    // becomes a 640x360 bitmap.
                    options.inSampleSize = 2

                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    val rotation = source.rotation
                    // A nonzero rotation replaces the bitmap with a rotated copy. At 90 degrees,
                    // the 640x360 bitmap becomes 360x640.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false
                        )
                    }
                    try {
                        // The file gets a unique generated name in the activity's cache directory
                        // and is written at JPEG quality 100.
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
                        // An IOException yields a null path, so the result is still returned, only
                        // without SCAN_RESULT_IMAGE_PATH.
                        e.toString()
                        null
                    }
                } else {
                    null
                }

                // The intent carries the scanned text and the barcode format as SCAN_RESULT and
                // SCAN_RESULT_FORMAT for the caller.
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", scan.result.text)
                val result = scan.result
                intent.putExtra("SCAN_RESULT_FORMAT", result.barcodeFormat.toString())
                val rawBytes = result.rawBytes
                // Raw bytes are added only when they are present and non-empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = result.resultMetadata
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        // The extension value is stored in its string form.
                        val extension = metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString()
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", extension)
                    }
                    // Orientation and error correction level are each added only when the metadata
                    // holds a value for them.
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
                        var segmentIndex = 0
                        // Segments are numbered from 0 in iteration order, so two segments give
                        // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                        for (segment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$segmentIndex", segment)
                            segmentIndex++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The result is set before the session closes and finishes, so the calling
                // activity receives the RESULT_OK intent.
                activity.setResult(Activity.RESULT_OK, intent)
                session.closeAndFinish()
            }
            // Kinds 27/29 chosen as Glide's lifecycle registration (argument.addListener(target)): the
            // made-up LifecycleListener and q_2's com.bumptech.glide.manager package; no caller builds them.
            /* 27 */ 27 -> {
                val request = target as LifecycleListener
                (argument as Lifecycle).addListener(request)
            }
            /* 29 */ else -> {
                // Besides kind 29, every kind without its own branch, such as 2 or 5, reaches this
                // registration and has its target and argument cast as a LifecycleListener and a
                // Lifecycle.
                val attachable = target as LifecycleListener
                (argument as Lifecycle).addListener(attachable)
            }
        }
    }

}
