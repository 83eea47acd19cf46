package app.probe

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import app.call3.CallStateController
import app.call3.TitleProvider

/**
 * The device-check tag of the displays (one of CallStateController.joinTags' signals, made by
 * ModuleFactory case 3). A second display that is not the phone's own (a presentation, a mirror, a
 * virtual display a recorder or a remote-control app writes into) is a sign that the screen is being
 * captured. The title is "DC:" with the count of such displays, or 0; a failed read is logged and
 * gives "DC:0".
 */
class DisplayCaptureProbe(private val log: CallStateController) : TitleProvider {

    override fun getTitle(context: Context): String {
        val count = try {
            val manager = context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
            manager?.displays?.count { it.displayId != Display.DEFAULT_DISPLAY } ?: 0
        } catch (e: Exception) {
            log.recordError(DisplayCaptureProbe::class.java.simpleName, e)
            0
        }
        return "DC:$count"
    }
}
