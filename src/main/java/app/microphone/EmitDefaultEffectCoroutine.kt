package app.microphone

@Suppress("NOTHING_TO_INLINE")
internal suspend fun emitDefaultEffectCoroutine(
    thiz: PermissionViewModel,
) {
    // Emits Address.Current with no analytics and no saved interaction flag.
    thiz.effectChannel.emit(Address.Current)
}
