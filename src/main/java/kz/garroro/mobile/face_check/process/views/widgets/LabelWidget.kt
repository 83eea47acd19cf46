/*
 * Shows a status label as large, centered white text and, while a voice-over session is attached,
 * speaks a prompt only when the status changes. showLabel first handles speech: it takes transient
 * audio focus (other audio may duck), cancels any pending speech job and launches a new one. It
 * then replaces the text. release undoes the audio side by cancelling the job, giving up focus and
 * resetting the player. setVoiceOverEnabled creates or tears down the session that the other two
 * methods read.
 */
package kz.garroro.mobile.face_check.process.views.widgets

import android.content.Context
import android.graphics.Typeface
import android.media.AudioManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView


import androidx.core.content.ContextCompat

import app.coroutines.CoroutineLauncher

import kz.garroro.mobile.R

import app.frame.config.TextLabel as LabelData

import textspan.ColorSpan

import voiceover.FocusState
import voiceover.SpeakLabelTask
import voiceover.VoiceOverSession

internal class LabelWidget @JvmOverloads constructor(
        context: Context, set: AttributeSet? = null
) : LinearLayout(context, set, 0) {
    @JvmField
    val textView: TextView

    @JvmField
    var voiceOver: VoiceOverSession? = null
    /**
     * Status last seen by showLabel. Repeated calls with the same status only refresh the text and
     * never re-speak.
     */
    @JvmField
    var lastStatus: String? = null

    init {
        val root = View.inflate(getContext(), R.layout.face_check_label_widget, this)
        // With a non-null root, View.inflate attaches the layout to this widget, so child 0 is the
        // layout's top view and must be a TextView for the cast to succeed.
        textView = (root as LinearLayout).getChildAt(0) as TextView

        orientation = VERTICAL
        gravity = Gravity.CENTER

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        textView.setTextColor(ContextCompat.getColor(context, R.color.white_fc))
        textView.setTypeface(textView.typeface, Typeface.NORMAL)
    }

    /**
     * Can be called repeatedly. Focus is abandoned only while it is not already ABANDONED, and the
     * session object stays in place for reuse.
     */
    fun release() {
        val session = voiceOver
        if (session != null) {
            session.pendingJob?.cancel()
            if (session.focusState != FocusState.ABANDONED) {
                session.audioManager.abandonAudioFocus(session.focusListener)
                session.focusState = FocusState.ABANDONED
            }
            session.mediaPlayer.reset()
        }
    }

    fun showLabel(labelData: LabelData, status: String) {
        val config = resources.configuration
        val locale = config.locale

        if (status != lastStatus) {
            val session = voiceOver
            if (session != null) {
                // Focus is requested once and kept across consecutive status changes until release
                // abandons it.
                if (session.focusState != FocusState.REQUESTED) {
                    session.audioManager.requestAudioFocus(
                            session.focusListener,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                    )
                    session.focusState = FocusState.REQUESTED
                }
                // Kazakh locale has its own spoken prompt: TextLabel's end index (its start index is the
                // Russian one), as the presentation LabelWidget.bindLabel picks them by locale
                val speechRes = if (locale.language == "kk") labelData.endIndex else labelData.startIndex
                // Cancelling first ensures only the newest prompt plays, even when statuses change
                // quickly.
                session.pendingJob?.cancel()
                CoroutineLauncher.launch(session.scope, null, null, SpeakLabelTask(session, speechRes, null), 3)
            }
            lastStatus = status
        }

        // The span covers the whole text, from 0 to its length. Empty text yields a zero-length
        // span.
        val backgroundColor = ContextCompat.getColor(context, R.color.black_o70_fc)
        val spannable = SpannableStringBuilder(labelData.text)
        spannable.setSpan(ColorSpan(backgroundColor), 0, labelData.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    fun setVoiceOverEnabled(enabled: Boolean) {
        if (enabled) {
            // Clearing lastStatus makes the next showLabel speak even for an unchanged status. For
            // example, after showing status A, enabling voice-over and showing A again produces
            // speech.
            voiceOver = VoiceOverSession(context)
            lastStatus = null
        } else {
            release()
            voiceOver = null
        }
    }
}
