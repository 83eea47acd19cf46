package app.transferconfig

/**
 * The transfers' remote settings a component holds (app.profile.ProfileEnvironment.transferRemoteConfig).
 * Readers that need a feature flag cast it to the settings store they call.
 */
interface TransferRemoteConfig {

    /** The icon the phone-number tab shows; readers switch on its ordinal (app.transfers.ui3.RecipientTabsView, VectorTargetGarroroGoldPhoneNumberWidget). */
    fun phoneIconType(): Enum<*>

    /** Whether the card-number field offers the camera card scan (VectorTargetGarroroGoldCardNumberWidget shows its scan icon when this or NFC is available). */
    fun isCardScanEnabled(): Boolean
}
