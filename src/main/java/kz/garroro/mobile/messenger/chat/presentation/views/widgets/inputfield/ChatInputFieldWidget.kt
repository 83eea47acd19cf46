/*
 * Builds the chat input bar by inflating its layout, requiring every child view to exist, and
 * packing them into a WidgetBinding that the rest of the class reads through binding. Tap, touch
 * and text-change listeners are attached once in init, each built from this widget plus an integer
 * argument. setAudioRecordState later swaps between the text input area and the embedded
 * MicrophoneRecorderWidget according to a ChatAction ordinal. For one ordinal it also restarts a
 * coroutine kept in recordingJob, cancelling any earlier one first.
 */
package kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.message3.ChatAction
import app.concurrent.CallbackDispatcher
import app.chat5.ViewEventHandler
import kotlinx.coroutines.Dispatchers
import inputfieldactions.ClickListener
import chatinput.MicrophoneAlertCoroutine
import app.widgets.binding.WidgetBinding
import inputhints.InputHints
import jobs.CoroutineLauncher
import kotlinx.coroutines.Job as JobHandle
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.microphone.MicrophoneRecorderWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.original.OriginMessageWidget
import app.callbacks.TextWatcherDispatcher
import recommendation.list.TouchListener
import app.ui.dialog.ViewUtils
import app.core2.ViewFinder

/**
 * The lint check is set off by the raw setOnTouchListener call on the microphone button in init.
 */
@SuppressLint("ClickableViewAccessibility")
class ChatInputFieldWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    var callback: ViewEventHandler? = null

    /**
     * Job of the coroutine launched for ordinal 4; it is cancelled before each relaunch, so at
     * most one such job is tracked here.
     */
    var recordingJob: JobHandle? = null

    var touchListener: CallbackDispatcher? = null

    var stateListener: CallbackDispatcher? = null

    /**
     * Assigned once in init, after every required child has been found; setAudioRecordState reads
     * views only through it.
     */
    val binding: WidgetBinding

    var text: String = ""

    var sendEnabled: Boolean = true

    init {
        // Inflates into this LinearLayout itself, so the inflated children are attached under it
        // and can be found by id below.
        LayoutInflater.from(context).inflate(2131558813, this)
        // Builds the exception for an absent view and names it by its resource name, so a layout
        // lacking any id below fails construction.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val alertMicrophone = ViewFinder.findChildViewById(this, 2131361924) as FrameLayout?
            ?: throw missingView(2131361924)
        // Looked up only to assert that it exists; the result is neither kept nor passed to the
        // binding.
        ViewFinder.findChildViewById(this, 2131361925) as TextView?
            ?: throw missingView(2131361925)
        val audioRecorder = ViewFinder.findChildViewById(this, 2131361983) as MicrophoneRecorderWidget?
            ?: throw missingView(2131361983)
        val separator = ViewFinder.findChildViewById(this, 2131362435)
            ?: throw missingView(2131362435)
        val inputFieldLayout = ViewFinder.findChildViewById(this, 2131362956) as ConstraintLayout?
            ?: throw missingView(2131362956)
        val messageInput = ViewFinder.findChildViewById(this, 2131363188) as EditText?
            ?: throw missingView(2131363188)
        val leadingIcon = ViewFinder.findChildViewById(this, 2131363193) as ImageView?
            ?: throw missingView(2131363193)
        val middleIcon = ViewFinder.findChildViewById(this, 2131363199) as AppCompatImageView?
            ?: throw missingView(2131363199)
        val trailingIcon = ViewFinder.findChildViewById(this, 2131363200) as ImageView?
            ?: throw missingView(2131363200)
        val microphone = ViewFinder.findChildViewById(this, 2131363208) as ImageButton?
            ?: throw missingView(2131363208)
        val originMessage = ViewFinder.findChildViewById(this, 2131363339) as OriginMessageWidget?
            ?: throw missingView(2131363339)
        val originMessageLayout = ViewFinder.findChildViewById(this, 2131363340) as ConstraintLayout?
            ?: throw missingView(2131363340)
        val sendContainer = ViewFinder.findChildViewById(this, 2131363719) as FrameLayout?
            ?: throw missingView(2131363719)

        // Argument order must match WidgetBinding's constructor; separator is passed without a
        // cast.
        binding = WidgetBinding(
            this, alertMicrophone, audioRecorder, separator, inputFieldLayout,
            messageInput, leadingIcon, middleIcon, trailingIcon, microphone,
            originMessage, originMessageLayout, sendContainer
        )

        // The three icons share ClickListener and differ only by the integer argument, so each
        // number must stay paired with its view.
        trailingIcon.setOnClickListener(ClickListener(this, 0))
        leadingIcon.setOnClickListener(ClickListener(this, 1))
        middleIcon.setOnClickListener(ClickListener(this, 2))
        microphone.setOnTouchListener(TouchListener(this, 2))
        messageInput.addTextChangedListener(TextWatcherDispatcher(this, 14))
        InputHints.applyHint(messageInput, context.getString(2131953029))
        // Send container and microphone button both start out visible.
        ViewUtils.show(sendContainer)
        ViewUtils.show(microphone)
    }

    // Branches on the ordinal of the recording state.
    fun setAudioRecordState(state: ChatAction) {
        // Dispatch follows ChatAction's declaration order, so reordering or inserting constants
        // changes the branch each action takes; ordinal 3 and anything above 5 fall through with
        // no view change.
        val ordinal = state.ordinal
        val binding = binding
        when (ordinal) {
            // Recorder replaces the text input layout on screen.
            0 -> {
                ViewUtils.show(binding.audioRecorder as MicrophoneRecorderWidget)
                ViewUtils.hide(binding.inputFieldLayout as ConstraintLayout)
            }
            // Both ordinals restore the text input and hide the recorder.
            1, 2 -> {
                ViewUtils.hide(binding.audioRecorder as MicrophoneRecorderWidget)
                ViewUtils.show(binding.inputFieldLayout as ConstraintLayout)
            }
            4 -> {
                ViewUtils.hide(binding.alertMicrophone as FrameLayout)
                // Cancelling first stops two alert coroutines from running together when this
                // state arrives repeatedly; a null cause means the default CancellationException.
                recordingJob?.cancel(null)
                // A new Main-dispatcher scope is created on each call and is not stored, so the
                // returned Job is the only handle for cancelling this coroutine.
                recordingJob = CoroutineLauncher.launch(
                    CoroutineLauncher.createScope(Dispatchers.Main),
                    null,
                    null,
                    MicrophoneAlertCoroutine(this, null),
                    3
                )
                // After the alert work starts, the input area is restored as for ordinals 1 and 2.
                ViewUtils.hide(binding.audioRecorder as MicrophoneRecorderWidget)
                ViewUtils.show(binding.inputFieldLayout as ConstraintLayout)
            }
            5 -> {
                val recorder = binding.audioRecorder as MicrophoneRecorderWidget
                // Synthetic ACTION_UP at (0, 0), with down time now and event time 100 ms later,
                // sent straight to the recorder's quickAudioFab view rather than through the
                // recorder widget's own dispatchTouchEvent.
                val event = MotionEvent.obtain(
                    System.currentTimeMillis(), System.currentTimeMillis() + 100,
                    MotionEvent.ACTION_UP, 0F, 0F, 0
                )
                (recorder.binding.quickAudioFab as AppCompatImageView).dispatchTouchEvent(event)
                ViewUtils.hide(binding.audioRecorder as MicrophoneRecorderWidget)
                ViewUtils.show(binding.inputFieldLayout as ConstraintLayout)
            }
        }
    }

    companion object {
        @JvmField
        val IDLE_STATE = 0
    }
}
