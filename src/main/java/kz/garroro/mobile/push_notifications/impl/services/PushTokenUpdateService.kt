/*
 * Receiver that logs every action it gets. Only after a device boot or an app update does it start
 * a token update action asynchronously on the IO dispatcher; all other actions are just logged.
 */
package kz.garroro.mobile.push_notifications.impl.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dispatchers.DispatcherProvider
import logformat.LogUtils
import pushtoken.TokenUpdateAction
import flows.FlowUtils
import backgroundwork.executeAsync

class PushTokenUpdateService : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val logger = FlowUtils.logger(this)
        LogUtils.logValue("receive action: ", intent?.action, logger)
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED || intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            context.executeAsync(DispatcherProvider.io, TokenUpdateAction(this, 8))
        }
    }
}
