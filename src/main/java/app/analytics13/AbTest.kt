package app.analytics13

/**
 * The A/B test group the user is in. CredentialsManager.hasCredentials trusts the stored pin-code and password flags
 * only for [UNASSIGNED]; every other group is checked against the stored auth data. No other group is named.
 */
enum class AbTest {
    UNASSIGNED
}
