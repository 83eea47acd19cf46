package sdk

import android.content.SharedPreferences

/**
 * The verification SDK's dependencies as its scope holds them: [preferenceCache] keeps the SDK's
 * flags (e.g. "isVoiceoverPhotoVerificationEnabled").
 */
interface SdkComponent {
    val preferenceCache: SharedPreferences
}
