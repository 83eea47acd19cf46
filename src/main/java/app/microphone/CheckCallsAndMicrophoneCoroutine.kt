/*
 * Checks held permissions in order: if CALLS is already granted it only marks it granted in state;
 * otherwise, if FSI is granted, it emits a microphone request; otherwise nothing happens.
 */
package app.microphone

import app.permissions4.SinglePermission
import permission.AudioSource2

@Suppress("NOTHING_TO_INLINE")
internal suspend fun checkCallsAndMicrophoneCoroutine(
    thiz: PermissionViewModel,
) {
    if (thiz.checkPermissionUseCase.hasPermission(AudioSource2.CALLS)) {
        thiz.updatePermissionState(AudioSource2.CALLS, true)
    } else if (thiz.checkPermissionUseCase.hasPermission(AudioSource2.FSI)) {
        thiz.effectChannel.emit(
            RequestPermissionEffect(
                SinglePermission(AudioSource2.MICROPHONE)
            )
        )
    }
}
