/*
 * Starts Play services' SMS Retriever for a weakly held actor and registers an
 * SmsRetrieverReceiver for its broadcasts. onStart first calls onStop, so only one receiver stays
 * registered. It then registers an exported receiver guarded by the Play services send permission
 * and starts the retriever task, whose success RetrieverCallback times. Both methods return
 * without doing anything once the actor is collected or has no AppCompat host.
 */
package sms.retriever

import app.callback.ErrorLogger
import app.dispatch3.ActorContextElement
import app.dispatch3.ActorFragment
import app.error.ActorType
import app.error.StateCallback
import app.common.ext.logger
import app.tracking.AnalyticsTracker
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.lang.ref.WeakReference

/**
 * Class that starts the SMS retriever client and registers the [SmsRetrieverReceiver] broadcast receiver.
 */
internal class SmsRetrieverClient(
    actor: ActorContextElement,
    val session: ActorType?
) : StateCallback {

    val logger: ErrorLogger = logger()
    /**
     * The reference is weak so this client never keeps the actor alive. Every use reads it again
     * and may get null.
     */
    private val actorRef = WeakReference(actor)
    private val intentFilter: IntentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
    private var receiver: SmsRetrieverReceiver? = null
    // tracker for retriever analytics events, may be absent
    val analyticsTracker: AnalyticsTracker? by lazy { AnalyticsTracker.getInstance() }

    override fun onStart() {
        val actor = actorRef.get() ?: return
        val context = (actor as ActorFragment).findAppCompatHost()?.applicationContext ?: return

        // unregister a previous receiver before registering a new one
        onStop()

        // This is a second read of the reference, so the receiver can get a null listener if the
        // actor went away after the check above.
        val newReceiver = SmsRetrieverReceiver(actorRef.get(), session)
        receiver = newReceiver

        ContextCompat.registerReceiver(
            context,
            newReceiver,
            intentFilter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null,
            ContextCompat.RECEIVER_EXPORTED
        )

        logger.debug("Trying to start sms retriever client")
        val startedAt = System.currentTimeMillis()
        // The host is read again after registration. If it is gone at this point, the receiver
        // stays registered but the retriever is not started.
        val appCompatHost = (actorRef.get() as ActorFragment?)?.findAppCompatHost() ?: return
        val hostContext: Context = appCompatHost
        val task = SmsRetriever.getClient(hostContext).startSmsRetriever()
        val retrieverCallback = RetrieverCallback(startedAt, this)
        // Failures only reach the error logger, and no state update is sent to the actor.
        task.addOnSuccessListener(retrieverCallback).addOnFailureListener { logger.onError(it) }
    }

    override fun onStop() {
        val actor = actorRef.get() ?: return
        val context = (actor as ActorFragment).findAppCompatHost()?.applicationContext ?: return
        // Clearing the field afterwards lets a repeated onStop, including the one that onStart
        // calls, skip unregistering.
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
