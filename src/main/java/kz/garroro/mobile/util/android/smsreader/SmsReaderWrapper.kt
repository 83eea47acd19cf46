/*
 * Picks how SMS codes are read for a process type. The process type is first mapped to its
 * remote-config verification setting, and that setting then selects a consent-based or a
 * retriever-based service built for the same actor and process.
 */
package kz.garroro.mobile.util.android.smsreader

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.retriever.SmsRetrieverService
import kz.garroro.mobile.util.android.smsreader.userConsent.SmsConsentService

class SmsReaderWrapper {

    /**
     * Returns null when the process is null, when the type has no mapping, or when the setting is
     * neither of the two handled values.
     */
    fun initSmsService(actor: Actor, process: SmsProcessType?): SmsReaderService? {
        val smsVerification = process.getSmsVerification()
        Log(this).info("SmsVerification type = $smsVerification")
        return when (smsVerification) {
            RemoteConfig.SmsVerification.USER_CONSENT_API -> {
                SmsConsentService(actor, process)
            }
            RemoteConfig.SmsVerification.RETRIEVER_API -> {
                SmsRetrieverService(actor, process)
            }
            else -> null
        }
    }

    /**
     * Defined on a nullable receiver, so a null process falls to the else branch and yields null.
     */
    private fun SmsProcessType?.getSmsVerification() = when (this) {
        SmsProcessType.REGISTRATION -> RemoteConfig.getRegistrationSmsVerification()
        SmsProcessType.RECOVERY -> RemoteConfig.getPasswordRecoverySmsVerification()
        SmsProcessType.SIGN_IN -> RemoteConfig.getAuthSmsVerification()
        SmsProcessType.TRANSFERS -> RemoteConfig.getTransfersSmsVerification()
        SmsProcessType.PAYMENTS -> RemoteConfig.getPaymentsSmsVerification()
        else -> null
    }
}
