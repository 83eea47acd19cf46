package password.pdc

import android.app.Activity
import framemetrics.FrameMetricsTracker
import framestats.FrameStatsListener

/**
 * The frame metrics tracking that R8 merged into DelegateWrapper (androidx.core's FrameMetricsAggregator
 * remove: the activity's weak reference dropped and its frame listener removed), split out as it
 * stood there. No file calls it; it stands on copies of library internals that are not built, so it
 * stays listed.
 */
class FrameMetricsAggregatorImpl(@JvmField val delegate: Any?) {

    /**
     * Drops the first weak reference to this activity. The break stops the loop right after the
     * list is changed. The frame listener is removed even when no reference matched.
     */
    fun stopTracking(activity: Activity) {
        val tracker = delegate as FrameMetricsTracker
        val activities = tracker.activities
        for (reference in activities) {
            if (reference.get() === activity) {
                activities.remove(reference)
                break
            }
        }
        activity.window.removeOnFrameMetricsAvailableListener(tracker.listener as FrameStatsListener)
    }
}
