/*
 * Runs collectErrorEvents again each time the fragment reaches RESUMED, and cancels it when the
 * fragment drops below that state.
 */
package kz.garroro.qr.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun launchErrorCollector(fragment: ScanQrFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectErrorEvents(fragment)
    }
}
