/*
 * Result of a personal data change: completed with an optional target URL, a login change carrying
 * the login, failed, or canceled.
 */
package kz.garroro.mobile.modules.common.personaldatachange.model

sealed class PersonalDataChangeResult {

    class Complete(
        val targetUrl: String?
    ) : PersonalDataChangeResult()

    class ChangeLogin(
        val login: String
    ) : PersonalDataChangeResult()

    object Failed : PersonalDataChangeResult()

    object Canceled : PersonalDataChangeResult()
}
