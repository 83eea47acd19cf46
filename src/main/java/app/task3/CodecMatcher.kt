/*
 * Scores a MediaCodecInfo against a MIME type and bitrate, and pushes the bitrate into a clicked
 * counter view. With type 0 the score is the distance from bitrate to
 * AdapterCallbacks.supportedRange; any other type yields 0 or Int.MAX_VALUE.
 */
package app.task3

import android.media.MediaCodecInfo
import android.view.View
import app.carousel.CounterView
import kz.garroro.core_ui.common.widgets.views.launch_list.LaunchListWidget
import app.chat.scroll.OnItemActionListener

class CodecMatcher(
    val mimeType: String,
    val bitrate: Int,
    val type: Int
) : CacheDirProvider, OnItemActionListener {

    override fun score(info: MediaCodecInfo): Int {
        return when(type) {
            // Range 100..500 with bitrate 800 clamps to 500, scoring 300; any bitrate inside the
            // range scores 0.
            0 -> Math.abs(AdapterCallbacks.supportedRange(info, mimeType).clamp(bitrate) - bitrate)
            else ->  {
                val cap = AdapterCallbacks.registry
                val caps = info.getCapabilitiesForType(mimeType).getEncoderCapabilities()
                // The bitrate value itself is passed as the bitrate mode to check.
                if (caps.isBitrateModeSupported(bitrate)) 0
                else Int.MAX_VALUE
            }
        }
    }

    override fun onItemClick(view: View, position: Int) {
        val default = LaunchListWidget.DEFAULT_VALUE
        // The cast throws ClassCastException for any view that is not a CounterView.
        val cv = view as CounterView
        if (cv.getCounterId() == mimeType)
            cv.setCount(bitrate)
    }


}
