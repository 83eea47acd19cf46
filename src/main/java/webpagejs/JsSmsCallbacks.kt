package webpagejs

import kz.garroro.mobile.core.RemoteConfig.SmsVerification

/**
 * The SMS functions a web page calls through the JS bridge: showing the SMS code entry, the
 * verification type it reads with, the entered code and the reader's result.
 */
interface JsSmsCallbacks {

    /** [mobileOperator] carries the dialog's JSON; [returnCallback] is the page function to answer. */
    fun requestSms(mobileOperator: String?, returnCallback: String)

    fun onSmsVerification(smsReaderReturnCallback: String, smsVerification: SmsVerification)

    fun submitSmsData(processId: String, smsData: String, onClosed: String?)

    fun onSmsResult(result: String)
}
