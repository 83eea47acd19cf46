package app.transferconfig

/**
 * The transfers' remote settings a component holds (app.profile.ProfileEnvironment.transferRemoteConfig).
 * Readers that need a feature flag cast it to the settings store they call.
 */
interface TransferRemoteConfig {

    /** The icon the phone-number tab shows; readers switch on its ordinal (app.transfers.ui3.RecipientTabsView). */
    fun phoneIconType(): Enum<*>
}
