/*
 * Drives a left swipe on message rows that reveals a delete icon without ever removing the row.
 * getMovementFlags enables the swipe per message and stores the row view used by every later step.
 * onChildDraw moves the row, animates the icon's size and opacity over time, and fires one haptic
 * tap. SwipeTouchListener sets swipeReleased when the finger lifts, which
 * convertToAbsoluteDirection consumes. It also passes the message to swipeCallback when the row
 * was dragged far enough. getMovementFlags must run before onChildDraw or absTranslationX, because
 * both read the lateinit mView.
 */
package app.chat.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.chat5.ViewEventHandler
import androidx.core.content.ContextCompat as b_2
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import androidx.core.view.ViewCompat

class MessageSwipeCallback(
    private val context: Context,
    val adapter: MessageListAdapter,
    val swipeCallback: ViewEventHandler
) : ItemTouchHelper.Callback() {

    private var deleteIcon: Drawable? = null
    private var lastTranslationX = 0f

    /**
     * This holds the row most recently queried in getMovementFlags. The icon bounds, invalidation
     * and haptics all use it.
     */
    private lateinit var mView: View

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {

        mView = viewHolder.itemView
        deleteIcon = b_2.getDrawable(
            context,
            R.drawable.ic_delete_on_24dp
        )

        // Only messages where both isNameShown() and isSelectedMode hold can be swiped left. A
        // position missing from the list gives no movement at all.
        return adapter.currentList.getOrNull(viewHolder.bindingAdapterPosition)?.let { message ->
            return if (message.isNameShown() && message.isSelectedMode) {
                makeMovementFlags(
                    0,
                    ItemTouchHelper.LEFT
                )
            } else {
                makeMovementFlags(0, 0)
            }
        } ?: makeMovementFlags(0, 0)
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // Once the finger is lifted the swipe reports no direction, so the item is never swiped away.
        if (swipeReleased) {
            // The flag is one-shot: it is cleared here so the next swipe gets its normal
            // direction.
            swipeReleased = false
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    private var swipeProgress = 0f
    private var lastFrameTime = 0L
    var swipeReleased = false
    private var hapticFired = false
    private var swiping = false
    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // A fresh listener replaces the previous one on every swipe frame, so it always refers
            // to the row currently being drawn.
            recyclerView.setOnTouchListener(SwipeTouchListener(this, viewHolder))
        }

        // The row follows dX while its current offset is under 130dp, or when dX is smaller than
        // the previous frame's dX. Otherwise it keeps its last translation.
        if (absTranslationX < dpToPx(130) || dX < lastTranslationX) {
            val view = viewHolder.itemView

            // Lift the active item above its siblings and remember its previous elevation.
            if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                val z = ViewCompat.getElevation(view)
                var newZ = 0f
                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    val other = recyclerView.getChildAt(i)
                    if (other !== view) {
                        val otherZ = ViewCompat.getElevation(other)
                        if (otherZ > newZ) {
                            newZ = otherZ
                        }
                    }
                }
                // The row is placed 1 above the highest sibling elevation. The previous value is
                // kept in the tag, so the lift happens only once while that tag is set.
                ViewCompat.setElevation(view, newZ + 1f)
                view.setTag(
                    R.id.item_touch_helper_previous_elevation,
                    z
                )
            }

            view.translationX = dX
            view.translationY = dY

            lastTranslationX = dX
            swiping = true
        }

        val absDx = absTranslationX

        // Advance or rewind the icon animation by the time elapsed since the last frame.
        val currentTime = System.currentTimeMillis()
        // The step is capped at 17 ms, which also keeps the first frame (lastFrameTime 0) from
        // jumping. At 17 ms per frame, progress goes from 0 to 1 in about 11 frames, or 180 ms.
        val deltaTime = Math.min(17, currentTime - lastFrameTime)
        lastFrameTime = currentTime
        // From 30dp of offset the icon grows in. Below that it shrinks back, and at zero offset
        // the animation, haptic flag and swiping state reset.
        val swipeSuccess = absDx >= dpToPx(30)

        if (swipeSuccess) {
            if (swipeProgress < 1f) {
                swipeProgress += deltaTime / 180f
                if (swipeProgress > 1f) {
                    swipeProgress = 1f
                } else {
                    mView.invalidate()
                }
            }
        } else if (absDx <= 0) {
            swipeProgress = 0f
            hapticFired = false
            swiping = false
        } else {

            if (swipeProgress > 0) {
                swipeProgress -= deltaTime / 180f
                if (swipeProgress < 0.1f) {
                    // Values under 0.1 snap to 0, so the icon vanishes instead of lingering nearly
                    // invisible.
                    swipeProgress = 0f
                } else {
                    mView.invalidate()
                }
            }
        }

        var alpha: Float
        var scaleOut: Float
        if (swipeSuccess) {
            // The scale overshoots, then settles. Progress 0.4 gives 0.6, 0.8 gives the 1.2 peak,
            // and 0.9 eases back to 1.1, ending at 1.0. Alpha is full from progress 0.8.
            if (swipeProgress <= 0.8f) {
                scaleOut = 1.2f * (swipeProgress / 0.8f)
            } else {
                scaleOut = 1.2f - 0.2f * ((swipeProgress - 0.8f) / 0.2f)
            }
            alpha = min(255f, 255 * (swipeProgress / 0.8f))
        } else {
            scaleOut = swipeProgress
            alpha = min(255f, 255 * (swipeProgress))
        }

        deleteIcon?.alpha = alpha.toInt()

        // The tap fires once per swipe, at 100dp. hapticFired is cleared only when the offset
        // returns to zero.
        if (swiping && !hapticFired && absTranslationX >= dpToPx(100)) {
            mView.performHapticFeedback(
                HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
            hapticFired = true
        }

        // The shift is half the offset, capped at half of 130dp. At density 2, a 100 px offset
        // gives 50, and any offset past 260 px gives 130.
        val replyShift =
            if (absTranslationX > dpToPx(130)) dpToPx(130) / 2 else (absTranslationX / 2).toInt()

        val top = (mView.top + mView.measuredHeight / 2).toFloat()
        // The bounds center an icon 24dp wide and 21dp tall, times the scale, at replyShift left
        // of the row's right edge. That is the middle of the gap the swipe reveals. top is the
        // row's vertical center.
        deleteIcon?.setBounds(
            mView.right - (dpToPx(12) * scaleOut + replyShift).toInt(),
            (top - dpToPx(11) * scaleOut).toInt(),
            mView.right - (replyShift - dpToPx(12) * scaleOut).toInt(),
            (top + dpToPx(10) * scaleOut).toInt()
        )
        deleteIcon?.draw(canvas)
        // The drawable is left fully opaque after each draw.
        deleteIcon?.alpha = 255
    }

    /**
     * Zero maps to 0, and other values round up. At density 2.625, 30dp is 78.75, so it returns
     * 79.
     */
    fun dpToPx(dp: Int): Int {
        return when (val densityScale = dp.toFloat()) {
            0f -> 0
            else -> ceil((context.resources.displayMetrics.density * densityScale).toDouble()).toInt()
        }
    }

    val absTranslationX: Float
        get() = abs(mView.translationX)
}
