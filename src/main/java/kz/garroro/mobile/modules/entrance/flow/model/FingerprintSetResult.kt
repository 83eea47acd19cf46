/*
 * Two-state outcome of fingerprint setup: the fingerprint was set, or canceled.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class FingerprintSetResult {

    object Set : FingerprintSetResult()

    object Canceled : FingerprintSetResult()
}
