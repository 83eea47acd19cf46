package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.analytics19.EventUploader
import kotlinx.coroutines.launch

/**
 * The mini-app logger's uploader's activity callbacks, registered once when its storage is set up
 * (CountingCollector, as AnalyticsConfigCollector registers the aws uploader's
 * AnalyticsLifecycleCallbacks). When a screen goes to the background the queued events are flushed at
 * once, in the uploader's own scope, whatever the flush threshold.
 */
internal class UploaderLifecycleCallbacks(
    private val uploader: EventUploader,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        uploader.scope.launch { uploader.flush(true) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
