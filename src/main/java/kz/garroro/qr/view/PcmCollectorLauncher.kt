/*
 * Runs collectPcmData again each time the fragment reaches RESUMED, and cancels it whenever the
 * fragment drops below that state.
 */
package kz.garroro.qr.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun launchPcmCollector(fragment: ScanQrFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectPcmData(fragment)
    }
}
