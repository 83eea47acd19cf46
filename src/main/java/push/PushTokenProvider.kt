/*
 * Offers fetchPushToken, which suspends until the Firebase Messaging token task completes and
 * returns its result through PushTokenCallback. The background task's start and stop just report
 * success.
 */
package push

import com.google.firebase.messaging.FirebaseMessaging
import background.BackgroundTask
import kotlin.coroutines.suspendCoroutine

class PushTokenProvider : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    companion object {

        suspend fun fetchPushToken(): Any? = suspendCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener(PushTokenCallback(continuation))
        }
    }

}
