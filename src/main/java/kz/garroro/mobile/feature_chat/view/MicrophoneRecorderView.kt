/*
 * A recording panel that, once inflated, builds a RecorderController around its quick audio image
 * and starts a blinking animation on the record dot. The owning input widget writes touchX and
 * recordingActive from the microphone's touch events.
 */
package kz.garroro.mobile.feature_chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import kz.garroro.mobile.R
import qa0.RecordEvent
import va0.RecorderController

class MicrophoneRecorderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var callback: ((RecordEvent) -> Unit)? = null
    var recorderController: RecorderController? = null
    // Record
    private var recordPoint: ImageView? = null
    private var swipeText: LinearLayout? = null
    /**
     * Raw screen X of the latest touch on the microphone, in pixels.
     */
    var touchX = 0F
    var recordingActive = false
    private val viewContext: Context = context
    /**
     * Width of the display in pixels, read once when the view is created.
     */
    val screenWidth: Int = context.resources.displayMetrics.widthPixels

    override fun onFinishInflate() {
        super.onFinishInflate()
        val fab = findViewById<ImageView>(R.id.quick_audio_fab)
        recorderController = RecorderController(viewContext, fab)
        recordPoint = findViewById(R.id.record_point)
        swipeText = findViewById(R.id.swipe_text)
        // The alpha goes from 1 to 0 over 500 ms and then reverses, repeating forever, so the dot
        // fades out and back once every second.
        val swipeAnim = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        recordPoint?.startAnimation(swipeAnim)
    }

    fun setRecordListener(listener: (RecordEvent) -> Unit) {
        callback = listener
    }
}
