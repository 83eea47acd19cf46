/*
 * Outcome of pincode setup: Set carries the pincode, a key and a screen recording flag, or the
 * setup is canceled.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class PincodeSetResult {

    class Set(
        val pincode: String,
        val key: String,
        val startScreenRecording: Boolean,
    ) : PincodeSetResult()

    object Canceled : PincodeSetResult()
}
