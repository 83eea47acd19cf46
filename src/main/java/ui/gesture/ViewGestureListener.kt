/*
 * Routes gesture callbacks by mode: mode 0 hides a swipe-controlled notification on a vertical
 * upward fling, mode 1 accepts double taps, and mode 2 forwards confirmed single taps to a
 * VideoTrimmer. obj must hold the type its mode casts to, and every other mode, or any callback a
 * mode does not handle, falls back to the SimpleOnGestureListener defaults.
 */
package ui.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import app.startup3.AppBootstrap
import ui.notification.SwipeController
import kz.garroro.core_ui.common.views.NetworkNotificationView
import kz.garroro.core_ui.common.views.TopNotificationView
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoTrimmer
import kotlin.math.abs

class ViewGestureListener(val obj: Any?, val mode: Int) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent?): Boolean {
        return when(mode) {
            // Returning true from onDown in mode 0 is what lets GestureDetector go on to report
            // the fling.
            0 -> {
                true
            }
            else -> { super.onDown(e)
            }
        }
    }



    override fun onFling(p0: MotionEvent?, p1: MotionEvent?, p2: Float, p3: Float): Boolean {
        return when(mode) {
            0 -> {
                val diffY: Float
                val diffX: Float
                try {
                    // The !! checks turn a null start or end event into an exception, which is
                    // caught so the fling reports false.
                    diffY = p1!!.y - p0!!.y
                    diffX = p1.x - p0.x
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    return false
                }
                val controller = obj as SwipeController
                try {
                    if (abs(diffX) > abs(diffY)) {
                        // Horizontal swipes need no action.
                    } else {
                        // Both the vertical distance and the vertical velocity must exceed 100;
                        // for example, a drag from y 500 to y 300 at velocity -800 gives diffY
                        // -200 and hides the view.
                        if (abs(diffY) > 100f && abs(p3) > 100f) {
                            // Only an upward swipe hides the notification.
                            if (diffY <= 0) {
                                when (controller.mode) {
                                    0 -> (controller.view as NetworkNotificationView).hide()
                                    else -> (controller.view as TopNotificationView).hide()
                                }
                            }
                        }
                    }
                    // Horizontal and short flings are consumed too; false comes only when a cast
                    // or hide throws.
                    return true
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

                false
            }
            else -> { super.onFling(p0, p1, p2, p3)
            }
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when(mode) {
            2 -> {
                (obj as VideoTrimmer).onSingleTap()
                true
            }
            else -> { super.onSingleTapConfirmed(e)
            }
        }

    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return when(mode) {
            1 -> {
                // The tap position is read but no action follows.
                val image = obj as AppBootstrap
                val x = e.x.toInt()
                val y = e.y.toInt()
                true
            }
            else -> { super.onDoubleTap(e)
            }
        }
    }

}
