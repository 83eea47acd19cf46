package app.analytics13

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.launch

/**
 * The aws uploader's activity callbacks, registered once when its storage is set up
 * (AnalyticsConfigCollector). When a screen goes to the background the queued events are sent, in
 * the uploader's own scope, so that what was logged on it is not left waiting for the next batch.
 */
internal class AnalyticsLifecycleCallbacks(
    private val uploader: EventUploader,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        uploader.scope.launch { uploader.uploadPending() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
