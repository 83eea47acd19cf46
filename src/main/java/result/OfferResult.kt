package result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The notification offer sheet's answer (NotificationOfferFragment sends it under
 * "ElveRaNotificationOfferDialog#resultKey"; the settings screen's SettingsResultListener reads it back).
 */
@Parcelize
enum class OfferResult : Parcelable {
    SUBMIT
}
