package notifications

/** The settings screen's name (SettingsResultListener) for the notification offer sheet's answer. */
typealias NotificationOfferResult = result.OfferResult
