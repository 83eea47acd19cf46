/*
 * Emits an effect asking the screen to request the notifications permission.
 */
package app.microphone

import app.permissions4.PermissionItem

@Suppress("NOTHING_TO_INLINE")
internal suspend fun emitGrantedEffectCoroutine(
    thiz: PermissionViewModel,
) {
    thiz.effectChannel.emit(RequestPermissionEffect(PermissionItem.Notifications))
}
