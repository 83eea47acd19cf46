/*
 * Contract for starting and then ending the reading of SMS.
 */
package kz.garroro.mobile.util.android.smsreader.model

interface SmsReaderService {

    fun startRead()

    fun endRead()
}
