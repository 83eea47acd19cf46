/*
 * Holds the push token plus push, microphone, full-screen-intent and custom-sound flags;
 * AppInfoSerializer converts it.
 */
package app.model9

import kotlinx.serialization.Serializable

@Serializable(with = AppInfoSerializer::class)
data class AppInfo(
    val pushToken: String,
    val isPushEnabled: Boolean,
    val isMicEnabled: Boolean,
    val canUseFullScreenIntent: Boolean,
    val isPushPermissionEnabled: Boolean,
    val isMicPermissionRequested: Boolean? = null,
    val isCustomPushSoundEnabled: Boolean
)
