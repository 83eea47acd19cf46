/*
 * A label that shows a status text in a fixed style and, while voice-over is on, plays an audio
 * segment each time the status changes. bindLabel picks the segment index from the app locale and
 * skips playback for a repeated status; setVoiceOverEnabled creates or drops the player and resets
 * that repeat check.
 */
package kz.garroro.mobile.face_check.process.presentation.views.widgets

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.facecheck4.VoiceOverPlayer
import app.frame.config.TextLabel
import textspan.ColorSpan

class LabelWidget(context: Context, attrs: AttributeSet?, ) :
    LinearLayout(context, attrs) {

    private val textView: TextView
    private var voiceOverPlayer: VoiceOverPlayer? = null
    /** The voice-over player under the name the old camera widget (FaceCheckWidgetImpl) releases it by. */
    internal val player: VoiceOverPlayer? get() = voiceOverPlayer
    /**
     * Status seen by the last bindLabel call; null makes the next call play audio.
     */
    internal var lastStatus: String? = null

    init {
        val layout = inflate(context, R.layout.widget_face_check_label, this) as LinearLayout
        // View.inflate attaches the layout to this widget and returns this widget, so child 0 is
        // the first view the layout added; it must be a TextView or the cast fails.
        textView = layout.getChildAt(0) as TextView

        orientation = VERTICAL
        gravity = Gravity.CENTER

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        textView.setTextColor(ContextCompat.getColor(context, R.color.oval_face_text_label))
        textView.setTypeface(textView.typeface, Typeface.NORMAL)
    }

    fun stopPlayback() {
        voiceOverPlayer?.let {
            it.stopAudioPlayback()
        }
    }

    internal fun bindLabel(labelData: TextLabel, status: String) {
        val locale = context.resources.configuration.locale

        // For example, binding status "A" twice plays audio once, yet the text is redrawn both
        // times; the status is recorded even when no player exists.
        if (status != lastStatus) {
            voiceOverPlayer?.let {
                // Kazakh locale uses its own voice-over track.
                val index = when (locale.language) {
                    "kk" -> labelData.endIndex
                    else -> labelData.startIndex
                }
                it.playAudioSegment(index)
            }
            lastStatus = status
        }

        val colorHighlight = ContextCompat.getColor(context, R.color.red_500)
        val spannableString = SpannableStringBuilder(labelData.text)
        spannableString.setSpan(
            ColorSpan(colorHighlight),
            0,
            labelData.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    fun setVoiceOverEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            // Each enable makes a new player, and clearing lastStatus makes the next bind play
            // even for an unchanged status.
            voiceOverPlayer = VoiceOverPlayer(context)
            lastStatus = null
        } else {
            stopPlayback()
            voiceOverPlayer = null
        }
    }
}
