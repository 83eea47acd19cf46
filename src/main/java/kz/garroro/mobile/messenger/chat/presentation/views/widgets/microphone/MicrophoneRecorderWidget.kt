/*
 * Tracks a press-and-slide gesture for voice recording and reports it through actionListener as
 * StateChanged events that carry ChatAction values. A press shows quickAudioFab under the finger,
 * records touchStartX and recordStartTime, emits START and starts an animation coroutine. Moves
 * drag the fab and container, and once the finger passes the cancel threshold they emit CANCEL and
 * latch cancelled. A release emits TOO_SHORT or STOP depending on the time elapsed. The thresholds
 * are recomputed from screenWidth and touchStartX on every read, and each animateRecording call
 * cancels the previous animation job.
 */
package kz.garroro.mobile.messenger.chat.presentation.views.widgets.microphone

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.message3.ChatAction
import kotlinx.coroutines.Dispatchers
import jobs.CoroutineLauncher
import kotlinx.coroutines.Job as JobHandle
import kotlin.jvm.internal.Ref.LongRef as K_2
import recordinganimation.AnimateRecordingCoroutine
import app.events3.ScreenEvent
import app.events3.StateChanged
import app.common.ChangePasswordBinding
import app.ui.dialog.ViewUtils
import app.core2.ViewFinder

@SuppressLint("ClickableViewAccessibility")
class MicrophoneRecorderWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    /**
     * Animation coroutine from animateRecording; the previous one is cancelled before each
     * replacement.
     */
    var recordingJob: JobHandle? = null
    /**
     * Raw screen X of the last ACTION_DOWN; all three thresholds shift by its distance from the
     * right edge.
     */
    var touchStartX: Float = 0F
    var actionListener: ((ScreenEvent) -> Unit)? = null
    /**
     * Wall-clock time of the press, compared on release against the 500 ms minimum.
     */
    var recordStartTime: Long = 0L
    /**
     * Latched true once the slide crosses cancelPoint; while it is set, MOVE, UP and CANCEL are
     * ignored until the next ACTION_DOWN resets it.
     */
    var cancelled: Boolean = false
    val binding: ChangePasswordBinding
    /**
     * Display width in pixels, read once at construction and used by every threshold.
     */
    val screenWidth: Int

    /**
     * Example with screenWidth 1080 and touchStartX 1000 (offset 80): cancelPoint 620, removePoint
     * 674 and trashPoint 792.8, so a leftward slide crosses trash first, then remove, then cancel.
     */
    private val cancelPoint: Double
        get() = screenWidth * 0.5 + (screenWidth - touchStartX)

    private val removePoint: Double
        get() = screenWidth * 0.55 + (screenWidth - touchStartX)

    private val trashPoint: Double
        get() = screenWidth * 0.66 + (screenWidth - touchStartX)

    init {
        // Inflates into this LinearLayout, so the children below are found under it.
        LayoutInflater.from(context).inflate(2131558814, this)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val timer = ViewFinder.findChildViewById(this, 2131362562) as TextView?
            ?: throw missingView(2131362562)
        val quickAudioFab = ViewFinder.findChildViewById(this, 2131363526) as AppCompatImageView?
            ?: throw missingView(2131363526)
        val cancelIcon = ViewFinder.findChildViewById(this, 2131363556) as ImageView?
            ?: throw missingView(2131363556)
        // Looked up only to assert that it exists; the result is not kept.
        ViewFinder.findChildViewById(this, 2131363856) as LinearLayout?
            ?: throw missingView(2131363856)
        val container = ViewFinder.findChildViewById(this, 2131363859) as LinearLayout?
            ?: throw missingView(2131363859)

        // Argument order must match ChangePasswordBinding's constructor.
        binding = ChangePasswordBinding(this, timer, quickAudioFab, cancelIcon, container, 16)
        screenWidth = context.resources.displayMetrics.widthPixels
    }

    fun animateRecording(isStart: Boolean) {
        // Each call gets a fresh LongRef starting at 0, so no value carries over from an earlier
        // animation run.
        val ref = K_2()
        // Cancelling first leaves only one animation coroutine tracked at a time.
        recordingJob?.cancel(null)
        recordingJob = CoroutineLauncher.launch(
            CoroutineLauncher.createScope(Dispatchers.Main),
            null,
            null,
            AnimateRecordingCoroutine(isStart, this, ref, null),
            3
        )
    }

    /**
     * Every event is consumed by returning true without calling super, so child views and
     * onTouchEvent never receive these touches.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val binding = binding
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // AnimationSet(true) makes the children share the set's interpolator. The
                // translate runs from 0 to 0, so only the scale from half size to full around the
                // center is visible, lasting 200 ms with overshoot.
                val set = AnimationSet(true)
                set.addAnimation(
                    TranslateAnimation(
                        Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F,
                        Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F
                    )
                )
                set.addAnimation(
                    ScaleAnimation(
                        0.5F, 1F, 0.5F, 1F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F
                    )
                )
                set.duration = 200L
                set.interpolator = OvershootInterpolator()
                (binding.quickAudioFab as AppCompatImageView).startAnimation(set)
                (binding.timer as TextView).text = "00:00"
                val fab = binding.quickAudioFab as AppCompatImageView
                // Fab is placed 100 px left of the touch point.
                fab.x = event.rawX - 100
                ViewUtils.show(fab)
                // Stored here so the thresholds read during ACTION_MOVE use this press's position.
                touchStartX = event.rawX
                actionListener?.invoke(StateChanged(ChatAction.START))
                recordStartTime = System.currentTimeMillis()
                // Re-arms MOVE, UP and CANCEL handling for this gesture.
                cancelled = false
                animateRecording(true)

                // Blink animation is configured but never started.
                val blink: Animation = AlphaAnimation(1F, 0F)
                blink.duration = 500L
                blink.repeatCount = Animation.INFINITE
                blink.repeatMode = Animation.REVERSE
            }
            MotionEvent.ACTION_MOVE -> if (!cancelled) {
                (binding.quickAudioFab as AppCompatImageView).x =
                    event.rawX - (screenWidth - touchStartX) - 30
                // event.x is local to this widget, unlike the rawX used for the thresholds.
                val x = event.x
                val translation =
                    if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR)
                        // In LTR only non-positive offsets apply, so the container slides left and
                        // never right; RTL mirrors this with non-negative offsets.
                        x.coerceAtMost(0F)
                    else x.coerceAtLeast(0F)
                (binding.container as LinearLayout).translationX = translation
                val fab = binding.quickAudioFab as AppCompatImageView
                // While the finger is right of trashPoint the fab keeps one image; once it is left
                // of trashPoint it shows the other.
                if (event.rawX > trashPoint) {
                    fab.setImageResource(2131231444)
                } else {
                    fab.setImageResource(2131231445)
                }
                val cancelIcon = binding.cancelIcon as ImageView
                // Cancel icon switches image once the finger is left of removePoint.
                if (event.rawX < removePoint) {
                    cancelIcon.setImageResource(2131231447)
                } else {
                    cancelIcon.setImageResource(2131230932)
                }
                // Crossing cancelPoint emits CANCEL, hides the fab, runs animateRecording(false)
                // and latches cancelled, so later moves and the release are ignored.
                if (event.rawX < cancelPoint) {
                    actionListener?.invoke(StateChanged(ChatAction.CANCEL))
                    ViewUtils.hide(fab)
                    animateRecording(false)
                    cancelled = true
                }
            }
            MotionEvent.ACTION_UP -> if (!cancelled) {
                // Example: a release 300 ms after the press gives TOO_SHORT, while 500 ms or more
                // gives STOP.
                if (System.currentTimeMillis() - recordStartTime < 500L) {
                    actionListener?.invoke(StateChanged(ChatAction.TOO_SHORT))
                } else {
                    actionListener?.invoke(StateChanged(ChatAction.STOP))
                }
                ViewUtils.hide(binding.quickAudioFab as AppCompatImageView)
                animateRecording(false)
            }
            MotionEvent.ACTION_CANCEL -> if (!cancelled) {
                // Only notifies the listener; the fab, the animation and the cancelled flag are
                // left as they are.
                actionListener?.invoke(StateChanged(ChatAction.CANCEL))
            }
        }
        return true
    }

    /**
     * Replaces any earlier listener; events from gestures before the first call reach no one.
     */
    fun setActions(actions: (ScreenEvent) -> Unit) {
        actionListener = actions
    }
}
