/*
 * While the activity is started, passes each entranceUnitDeps emission to an
 * ActivityEventCollector in full-screen mode.
 */
package app.core.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import di.AppComponents as HtmlFormatter
import kz.garroro.mobile.core.SingleActivity

class StartedLifecycleCollector(private val activity: SingleActivity) {

    public final suspend fun collect() {
        // Collection is cancelled on stop, restarted on start, and lasts until destruction.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            HtmlFormatter.component()
                .entranceUnitDeps
                .collect(ActivityEventCollector(activity, 2))
        }
    }

}
