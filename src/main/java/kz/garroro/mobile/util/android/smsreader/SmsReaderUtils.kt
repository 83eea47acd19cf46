/*
 * Delivers an SMS reader result to whichever part of an actor implements SmsReaderSystemCallback,
 * checking the dialog before the fragment. The two functions differ only in handing delivery to
 * actor.schedule or to actor.execute. A null actor, or one with no implementing dialog or
 * fragment, gets an error log instead.
 */
package kz.garroro.mobile.util.android.smsreader

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult

fun onSmsReaderResult(actor: Actor?, result: SmsReaderResult) {
    when {
        actor?.asDialog() is SmsReaderSystemCallback -> {
            // The lambda casts again when it runs, so nothing is delivered if the dialog no longer
            // implements the callback by then.
            actor.schedule {
                (actor.asDialog() as? SmsReaderSystemCallback)?.onSmsReaderResult(result)
            }
        }
        actor?.asFragment() is SmsReaderSystemCallback -> {
            actor.schedule {
                (actor.asFragment() as? SmsReaderSystemCallback)?.onSmsReaderResult(result)
            }
        }
        else -> {
            // If the actor or its activity is null, the log is tagged "SmsReaderUtils".
            val clazzName = actor?.asActivity()?.localClassName ?: "SmsReaderUtils"
            Log(clazzName).error(Throwable("SmsReaderSystemCallback is not implemented to retrieve sms"))
        }
    }
}

fun onSmsReaderResultImmediate(actor: Actor?, result: SmsReaderResult) {
    when {
        actor?.asDialog() is SmsReaderSystemCallback -> {
            actor.execute {
                (actor.asDialog() as? SmsReaderSystemCallback)?.onSmsReaderResult(result)
            }
        }
        actor?.asFragment() is SmsReaderSystemCallback -> {
            actor.execute {
                (actor.asFragment() as? SmsReaderSystemCallback)?.onSmsReaderResult(result)
            }
        }
        else -> {
            val clazzName = actor?.asActivity()?.localClassName ?: "SmsReaderUtils"
            Log(clazzName).error(Throwable("SmsReaderSystemCallback is not implemented to retrieve sms"))
        }
    }
}
