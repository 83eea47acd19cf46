/*
 * Emits a notifications-permission request effect, identical to what emitGrantedEffectCoroutine
 * emits.
 */
package app.microphone

import app.permissions4.PermissionItem

@Suppress("NOTHING_TO_INLINE")
internal suspend fun emitGrantedEffectRetryCoroutine(
    thiz: PermissionViewModel,
) {
    thiz.effectChannel.emit(RequestPermissionEffect(PermissionItem.Notifications))
}
