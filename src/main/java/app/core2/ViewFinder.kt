/*
 * Groups stateless static helpers that share no state, so they can be called in any order. Text,
 * view and geometry helpers work on the objects passed in. toCuesWithTiming turns a parsed
 * Subtitle into CuesWithTiming callbacks, using outputSubtitleEvent once per event index and
 * splitting the event that spans the requested start time. The Status helpers complete a
 * TaskCompletionSource with either the result or an ApiException built from the status.
 */
package app.core2

import android.opengl.Matrix
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.ui.geometry.Rect
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import app.chat3.Failure
import app.chat3.LocationResult2
import app.chat3.Success
import app.json.JSObject
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.TaskCompletionSource
import java.math.BigDecimal

/**
 * Static view lookups the view bindings call (a child by id), plus small shared view, media and task helpers.
 */
abstract class ViewFinder {
    companion object {

        /**
         * Edges count as inside: for a rect spanning 0 to 10 horizontally, x = 10 passes.
         */
        @JvmStatic
        fun containsPoint(rect: Rect, x: Float, y: Float): Boolean =
            rect.left <= x && x <= rect.right && rect.top <= y && y <= rect.bottom

        /**
         * getSpans returns every span of the same class that overlaps the range, so the check
         * below narrows removal to spans with exactly this start, end and exclusive flags; spans
         * with other ranges or flags are kept.
         */
        @JvmStatic
        fun replaceSpan(sb: SpannableStringBuilder, what: Any, spanStart: Int, spanEnd: Int) {
            // Remove previous spans of the same type and range to avoid duplicates
            sb.getSpans(spanStart, spanEnd, what::class.java).forEach { existing ->
                if (sb.getSpanStart(existing) == spanStart && sb.getSpanEnd(existing) == spanEnd && sb.getSpanFlags(
                        existing
                    ) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    sb.removeSpan(existing)
                }
            }
            sb.setSpan(what, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * The view itself is never matched, even if it carries the id; only its children and their
         * descendants are searched.
         */
        @JvmStatic
        fun findViewByIdInChildren(view: View, id: Int): View? {
            if (view !is ViewGroup) return null

            for (i in 0 until view.childCount)
                // Children are tried in index order and each child's own subtree is searched fully
                // first, so the first match in that depth-first order wins.
                view.getChildAt(i).findViewById<View>(id)?.let { return it }

            return null
        }

        // The same child lookup under the names the view bindings call it by; the type is the
        // caller's, as with findViewById.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : View> findChildViewById(view: View, id: Int): T? = findViewByIdInChildren(view, id) as T?

        @JvmStatic
        fun <T : View> find(view: View, id: Int): T? = findChildViewById(view, id)

        @JvmStatic
        fun <T : View> findView(view: View, id: Int): T? = findChildViewById(view, id)

        @JvmStatic
        fun <T : View> findChild(view: View, id: Int): T? = findChildViewById(view, id)

        @JvmStatic
        fun isSameValue(prev: Int, current: Int) =
            prev == current

        @JvmStatic
        fun joinUseCaseNames(useCases: Int) {
            val list = ArrayList<String>()
            // Bit 4 maps to IMAGE_CAPTURE, 1 to PREVIEW and 2 to VIDEO_CAPTURE, added in that
            // fixed order; useCases = 5 yields IMAGE_CAPTURE then PREVIEW.
            if ((useCases and 4) != 0) {
                list.add("IMAGE_CAPTURE")
            }
            if ((useCases and 1) != 0) {
                list.add("PREVIEW")
            }
            if ((useCases and 2) != 0) {
                list.add("VIDEO_CAPTURE")
            }
            java.lang.String.join("|", list)
        }

        @JvmStatic
        fun orZero(decimal: BigDecimal?): BigDecimal = decimal ?: BigDecimal.ZERO

        @JvmStatic
        fun outputSubtitleEvent(subtitle: Subtitle, eventIndex: Int, output: Consumer<CuesWithTiming>) {
            val eventTimeUs = subtitle.getEventTime(eventIndex)
            val cues = subtitle.getCues(eventTimeUs)
            // An event with no cues produces no output, even when it is the last event.
            if (cues.isEmpty()) {
                return
            }
            // The duration comes from the next event time, so the last event cannot be timed if it
            // still has cues.
            if (eventIndex == subtitle.eventTimeCount - 1) {
                throw IllegalStateException()
            }
            val durationUs = subtitle.getEventTime(eventIndex + 1) - subtitle.getEventTime(eventIndex)
            // Zero or negative gaps between event times are dropped rather than output.
            if (durationUs > 0L) {
                output.accept(CuesWithTiming(cues, eventTimeUs, durationUs))
            }
        }

        // Rotates a texture matrix around the center of the unit square
        @JvmStatic
        fun rotateMatrixAroundCenter(degrees: Float, matrix: FloatArray) {
            // translateM and rotateM multiply on the right, so points are shifted by -0.5 first,
            // rotated, then shifted back, keeping (0.5, 0.5) fixed.
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
            Matrix.rotateM(matrix, 0, degrees, 0.0f, 0.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
        }

        // Flips a texture matrix vertically around its middle
        @JvmStatic
        fun flipMatrixVertically(matrix: FloatArray) {
            // Applied to points in reverse call order, this maps y to 1 - y, so y = 0 becomes 1
            // and 0.5 stays put.
            Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f)
            Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f)
        }

        @JvmStatic
        fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            // The owner is stored as a keyed tag, so only code reading that same key finds it.
            setTag(2131364183, onBackPressedDispatcherOwner)
        }

        @JvmStatic
        fun <T> setResultOrApiException(status: Status, result: T, taskCompletionSource: TaskCompletionSource<T>) {
            if (status.isSuccess) {
                taskCompletionSource.setResult(result)
                return
            }
            // setResult and setException throw if the task is already complete;
            // trySetResultOrApiException below returns false instead.
            taskCompletionSource.setException(ApiExceptionUtil.fromStatus(status))
        }

        @JvmStatic
        fun toCuesWithTiming(
            subtitle: Subtitle,
            outputOptions: SubtitleParser.OutputOptions,
            output: Consumer<CuesWithTiming>,
        ) {
            val startTimeUs = outputOptions.startTimeUs
            var index = 0
            var startIndex: Int
            // With this sentinel start time, output starts at event 0 with no split event.
            if (startTimeUs == -9223372036854775807L) {
                startIndex = 0
            } else {
                startIndex = subtitle.getNextEventTimeIndex(startTimeUs)
                if (startIndex == -1) {
                    startIndex = subtitle.eventTimeCount
                }
                // If an event starts exactly at startTimeUs, step back so that event is emitted
                // whole. With events at 0, 1000, 2000 and a start of 1000, startIndex becomes 1.
                if (startIndex > 0 && subtitle.getEventTime(startIndex - 1) == startTimeUs) {
                    startIndex--
                }
            }
            var outputPartial = false
            // With a start of 1500, the cues active at 1500 are emitted from 1500 for 500 until
            // the event at 2000; the outputPartial flag records it.
            if (startTimeUs != -9223372036854775807L && startIndex < subtitle.eventTimeCount) {
                val cues = subtitle.getCues(startTimeUs)
                val nextEventTimeUs = subtitle.getEventTime(startIndex)
                if (!cues.isEmpty()) {
                    val optionsStartTimeUs = outputOptions.startTimeUs
                    if (optionsStartTimeUs < nextEventTimeUs) {
                        output.accept(CuesWithTiming(cues, optionsStartTimeUs, nextEventTimeUs - optionsStartTimeUs))
                        outputPartial = true
                    }
                }
            }
            var eventIndex = startIndex
            while (eventIndex < subtitle.eventTimeCount) {
                outputSubtitleEvent(subtitle, eventIndex, output)
                eventIndex++
            }
            // Earlier events are emitted after the later ones. In the 1500 example, startIndex
            // drops to 1, event 0 is emitted, then the split event's head from 1000 lasting 500.
            if (outputOptions.outputAllCues) {
                if (outputPartial) {
                    startIndex--
                }
                while (index < startIndex) {
                    outputSubtitleEvent(subtitle, index, output)
                    index++
                }
                if (outputPartial) {
                    output.accept(
                        CuesWithTiming(
                            subtitle.getCues(startTimeUs),
                            subtitle.getEventTime(startIndex),
                            startTimeUs - subtitle.getEventTime(startIndex),
                        )
                    )
                }
            }
        }

        /**
         * Success returns the location data's own JSON form. Failure returns an object holding
         * only "reason". Any other subtype throws IllegalArgumentException.
         */
        @JvmStatic
        fun locationResultToJson(remittanceResult: LocationResult2): JSObject = when (remittanceResult) {
            is Success -> remittanceResult.locationData.toJsonObject()

            is Failure -> JSObject(null as String?).apply {
                putString("reason", remittanceResult.reason)
            }

            else -> throw IllegalArgumentException(remittanceResult.toString())
        }

        @JvmStatic
        fun <T> trySetResultOrApiException(
            status: Status,
            result: T,
            taskCompletionSource: TaskCompletionSource<T>,
        ): Boolean {
            // The returned Boolean is false when the task was already completed, in which case the
            // new result or exception is not recorded.
            if (status.isSuccess) {
                return taskCompletionSource.trySetResult(result)
            }
            return taskCompletionSource.trySetException(ApiExceptionUtil.fromStatus(status))
        }
    }
}
