/*
 * Keeps one receiver registered for SmsRetriever's SMS_RETRIEVED_ACTION and asks the task host's
 * SmsRetriever client to start user consent. onStart first calls onStop, then builds a new
 * receiver, registers it on the application context and attaches success and failure callbacks to
 * the consent task. onStop unregisters the stored receiver and clears it. Each step reads the
 * actor through a weak reference and does nothing once it or its host is gone.
 */
package app.placeholder

import app.common.DispatchingCallback
import app.di3.SwitchLambda
import app.dispatch3.ActorContextElement
import app.error.ActorType
import app.error.StateCallback
import app.keys2.ParcelHelpers
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.lang.ref.WeakReference
import kz.garroro.core_base.utils.sms_reader.userConsent.SmsConsentResultCallback
import sms.consent.SmsConsentReceiver as SmsReceiver

/**
 * Starts the SMS User Consent client and keeps a receiver registered for the retrieved message.
 */
class SmsConsentController(
    actor: ActorContextElement,
    private val listener: ActorType?
) : StateCallback {

    /**
     * The receiver from the latest onStart, or null when none is registered; onStop uses it to
     * unregister.
     */
    private var smsReceiver: SmsReceiver? = null

    private val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

    private val logger = ParcelHelpers.wrapClassOf(this)

    /** The SMS process type the consent events are tracked under (the start event, SwitchLambda kind 16). */
    val screen: ActorType?
        get() = listener

    /**
     * A weak reference means the controller does not keep the actor alive; each method reads it
     * again and stops if it has been cleared.
     */
    private val callbackRef = WeakReference(actor)

    override fun onStart() {
        callbackRef.get()?.let { callback ->
            callback.findAppCompatHost()?.applicationContext?.let { context ->
                onStop()

                // The preceding onStop removes any earlier receiver, so repeated onStart calls
                // leave a single registration.
                smsReceiver = callbackRef.get()?.let { callback ->
                    SmsReceiver(
                        callback,
                        SmsConsentResultCallback(callback, listener),
                        listener
                    )
                }

                // Only broadcasts from holders of SmsRetriever.SEND_PERMISSION reach the receiver.
                // The export flag lets a broadcast from outside the app arrive, and the null
                // scheduler delivers it on the main thread.
                ContextCompat.registerReceiver(
                    context,
                    smsReceiver,
                    intentFilter,
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    ContextCompat.RECEIVER_EXPORTED
                )
                logger.onValue("Trying to start sms user consent client")
                // Consent starts from the task host, not the application context. If there is no
                // host, the receiver stays registered but no client starts. A null sender lets a
                // message from any number match.
                callbackRef.get()?.findTaskHost()?.let { activity ->
                    SmsRetriever.getClient(activity)
                        .startSmsUserConsent(null)?.also {
                            it
                                .addOnSuccessListener(DispatchingCallback(
                                    SwitchLambda(this, 16), 23))
                                .addOnFailureListener(DispatchingCallback(this, 24))
                        }
                }
            }
        }
    }

    /**
     * If the actor or its host is gone, nothing is unregistered and smsReceiver keeps its value.
     */
    override fun onStop() {
        callbackRef.get()?.let { callback ->
            callback.findAppCompatHost()?.applicationContext?.let { context ->
                smsReceiver?.also(context::unregisterReceiver)
                smsReceiver = null
            }
        }
    }
}
