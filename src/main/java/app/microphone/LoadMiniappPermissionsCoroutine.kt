package app.microphone

@Suppress("NOTHING_TO_INLINE")
internal suspend fun loadMiniappPermissionsCoroutine(
    thiz: PermissionViewModel,
) {
    // Applies the bundled default first so a config exists before any observed value arrives.
    thiz.defaultAppSettings.getMiniAppSettings("permissionsMiniapp")
        ?.let { thiz.applyJsonConfig(it) }

    // The settings flow never completes, so this collects for the lifetime of the scope.
    thiz.appSettings.getOrCreateFlow("permissionsMiniapp")
        .collect { it?.let { thiz.applyJsonConfig(it) } }
}
