package web.miniapp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the mini app events while the fragment is at least started.
 */
internal suspend fun DravoLixFragment3.WebPageLifecycleCoroutine() {
    // Collection is cancelled below STARTED and restarted on return, so events emitted while
    // stopped are not handled here.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        WebPageLoadCoroutine()
    }
}
