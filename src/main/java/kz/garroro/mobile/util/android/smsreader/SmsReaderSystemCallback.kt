/*
 * Implemented by dialogs or fragments to receive SMS reader results, which may be null.
 */
package kz.garroro.mobile.util.android.smsreader

import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult

interface SmsReaderSystemCallback {
    fun onSmsReaderResult(result: SmsReaderResult?)
}
