package utils

import app.model4.Feature
import featureflags.isFeatureEnabled

/**
 * Small helpers the newer screens and handlers share. Holds the members its callers here use; other callers
 * (CalendarDetailWidget's parseMaxDate, ChatViewModel's postToView) name more that are not written yet.
 */
object ViewUtils {

    /**
     * Whether a config feature is on (app.qrscan.QrScanData reads the barcodeRedesign feature this way): as
     * [isFeatureEnabled], a missing feature is off and the "control" branch of its experiment is off.
     */
    @JvmStatic
    fun isEnabled(feature: Feature?): Boolean = isFeatureEnabled(feature)
}
