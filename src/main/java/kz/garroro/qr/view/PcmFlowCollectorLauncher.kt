/*
 * Collects pcmData only while the fragment is resumed, restarting on each resume, and suspends
 * until the lifecycle is destroyed.
 */
package kz.garroro.qr.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class PcmFlowCollectorLauncher(private val fragment: ScanQrCameraXFragment) {
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            PcmFlowCollector(fragment).collect()
        }
    }
}
