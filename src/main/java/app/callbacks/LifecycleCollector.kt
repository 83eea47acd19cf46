/*
 * Runs state collection for the reply fragment only while it is STARTED, restarting it each time
 * it reaches STARTED again.
 */
package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(private val owner: CertificateReplyFragment) {
    suspend fun run() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StateCollector(owner).run()
        }
    }
}
