package app.microphone

@Suppress("NOTHING_TO_INLINE")
internal suspend fun emitDefaultEffectCoroutine(
    thiz: PermissionViewModel,
) {
    // Emits NavigateBack (all granted: leave the screen) with no analytics and no saved interaction flag.
    thiz.effectChannel.emit(PermissionEffect.NavigateBack)
}
