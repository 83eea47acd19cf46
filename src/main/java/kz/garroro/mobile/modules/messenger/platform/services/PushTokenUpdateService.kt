/*
 * Refreshes the push token after the device boots or the app is updated. It asks Firebase Instance
 * ID for the current token asynchronously and passes the token to pushStateController. Other
 * broadcast actions are only logged.
 */
package kz.garroro.mobile.modules.messenger.platform.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.messengerUnit

class PushTokenUpdateService : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        Log(this).info("receive action: ${intent?.action}")
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED || intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            FirebaseInstanceId.getInstance()
                    .instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                        override fun onComplete(task: Task<InstanceIdResult>) {
                            // On failure the exception is logged as a warning and no token update
                            // is sent.
                            if (task.isSuccessful.not()) {
                                Log(this@PushTokenUpdateService).warn("Failed to get token", task.exception)
                                return
                            }

                            // Get new Instance ID token
                            val refreshedToken = task.result?.token
                            // task.result may be null, so a null token can reach updatePushToken.
                            messengerUnit.pushStateController.updatePushToken(refreshedToken)
                        }
                    })
        }
    }
}
