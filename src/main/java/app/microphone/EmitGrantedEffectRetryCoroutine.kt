package app.microphone

import app.permissions4.PermissionItems

@Suppress("NOTHING_TO_INLINE")
internal suspend fun emitGrantedEffectRetryCoroutine(
    thiz: PermissionViewModel,
) {
    // Emits the same granted effect as emitGrantedEffectCoroutine.
    thiz.effectChannel.emit(RequestPermissionEffect(PermissionItems.Granted))
}
