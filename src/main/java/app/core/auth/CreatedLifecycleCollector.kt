/*
 * Feeds user session events into a session-mode ActivityEventCollector while the activity is at
 * least created.
 */
package app.core.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import di.AppComponents as AppComponent
import di.AppComponents as HtmlFormatter
import kz.garroro.mobile.core.SingleActivity

class CreatedLifecycleCollector(private val activity: SingleActivity) {

    public final suspend fun collect() {
        // Suspends until the activity is destroyed. The block is cancelled below CREATED and
        // restarted on re-entry.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            val bootstrapper: AppComponent = HtmlFormatter.component()
            bootstrapper.userSession.sessionEventFlow
                .collect(ActivityEventCollector(activity, 1))
        }
    }

}
