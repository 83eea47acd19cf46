package utils

import android.view.View
import app.model4.Feature
import featureflags.isFeatureEnabled

/**
 * Small helpers the newer screens and handlers share. Holds the members its callers here use; CalendarDetailWidget's
 * parseMaxDate reads a listed class (app.model15.CalendarRequest), so it stands beside that widget as an extension.
 */
object ViewUtils {

    /**
     * Whether a config feature is on (app.qrscan.QrScanData reads the barcodeRedesign feature this way): as
     * [isFeatureEnabled], a missing feature is off and the "control" branch of its experiment is off.
     */
    @JvmStatic
    fun isEnabled(feature: Feature?): Boolean = isFeatureEnabled(feature)

    /**
     * Runs [action] on the view's UI thread after the current pass (ChatViewModel moves the cursor of an amount
     * field this way once its text was replaced).
     */
    @JvmStatic
    fun postToView(view: View, action: () -> Any?) {
        view.post { action() }
    }
}
