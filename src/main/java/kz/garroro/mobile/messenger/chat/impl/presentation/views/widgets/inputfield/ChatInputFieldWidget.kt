/*
 * Builds the chat input bar: a text field with share, reply-close and send buttons, a microphone
 * button, and an audio recorder panel that replaces the text layout while recording. Click, touch
 * and text-change listeners are attached in init, and the send container and microphone start
 * hidden. setAudioRecordState switches between the text layout and the recorder by status. For one
 * status it also starts a coroutine, and for another it synthesizes a button release. The
 * callbacks and flags are public mutable fields that stay null or at their defaults until
 * assigned.
 */
package kz.garroro.mobile.messenger.chat.impl.presentation.views.widgets.inputfield

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout

import com.google.android.libraries.vision.visionkit.pipeline.y_2

import dr.ChatInputFieldBinding

import he.TouchListener

import j.InputTextWatcher

import kz.garroro.mobile.R

import nk0.AudioRecorderState

import app.coroutines.CoroutineLauncher as DensityUtils

import kotlinx.coroutines.Job as LaunchedTask

import qk0.ChatInputClickListener
import qk0.RecordingBlock

import uj.ChatScopes

import af.slideGone
import af.slideVisible

import cl0.RecordingStatus

import qy.slideAccessibilityDescription

@SuppressLint("ClickableViewAccessibility")
class ChatInputFieldWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    @JvmField
    val binding = ChatInputFieldBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the coroutine started for status ordinal 4; each new launch cancels the previous job
     * first, so this method keeps at most one running.
     */
    @JvmField
    var recordingJob: LaunchedTask? = null

    @JvmField
    var onCancelClick: (() -> Unit)? = null

    @JvmField
    var onSendClick: (() -> Unit)? = null

    @JvmField
    var onTextChanged: ((String) -> Unit)? = null

    @JvmField
    var pendingText = ""

    @JvmField
    var isInputEnabled: Boolean = true

    @JvmField
    var audioRecorderState: AudioRecorderState? = null

    init {
        binding.messageShareFile.setOnClickListener(ChatInputClickListener(this, 0))
        binding.messageReplyClose.setOnClickListener(ChatInputClickListener(this, 1))
        binding.messageSend.setOnClickListener(ChatInputClickListener(this, 2))
        binding.microphone.setOnTouchListener(TouchListener(this, 3))
        binding.messageInput.addTextChangedListener(InputTextWatcher(this, 12))
        binding.messageInput.slideAccessibilityDescription(context.getString(R.string.tb_messenger_chat_message_type_field))

        binding.sendContainer.slideGone()
        binding.microphone.slideGone()
    }

    fun setAudioRecordState(state: RecordingStatus) {
        with(binding) {
            // Branches on the enum ordinal, so reordering RecordingStatus constants changes which
            // branch runs; ordinal 3, or any above 5, matches nothing and leaves the views
            // unchanged.
            when (state.ordinal) {
                0 -> {
                    audioRecorder.slideGone()
                    inputFieldLayout.slideVisible()
                }

                1, 2 -> {
                    audioRecorder.slideVisible()
                    inputFieldLayout.slideGone()
                }

                4 -> {
                    alertMicrophone.slideVisible()
                    recordingJob?.cancel(null)

                    recordingJob = DensityUtils.launch(
                        y_2.t(ChatScopes.dispatcher),
                        null,
                        null,
                        RecordingBlock(this@ChatInputFieldWidget, null),
                        3
                    )

                    audioRecorder.slideVisible()
                    inputFieldLayout.slideGone()
                }

                5 -> {
                    // Simulate releasing the record button
                    val event = MotionEvent.obtain(
                        System.currentTimeMillis(),
                        System.currentTimeMillis() + 100,
                        MotionEvent.ACTION_UP,
                        0.0f,
                        0.0f,
                        0
                    )
                    audioRecorder.binding.recordButton.dispatchTouchEvent(event)

                    audioRecorder.slideVisible()
                    inputFieldLayout.slideGone()
                }
            }
        }
    }
}
