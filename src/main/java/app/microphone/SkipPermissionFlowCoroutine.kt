package app.microphone

import app.analytics.event2.AnalyticsEvent

@Suppress("NOTHING_TO_INLINE")
internal suspend fun skipPermissionFlowCoroutine(
    thiz: PermissionViewModel,
) {
    // Emits NavigateBack first, then logs a "skip" analytics event carrying the launch source.
    thiz.effectChannel.emit(PermissionEffect.NavigateBack)
    thiz.logAnalyticUseCase.logEvent(AnalyticsEvent(thiz.launchParams?.startedFrom, "skip", 16))
}
