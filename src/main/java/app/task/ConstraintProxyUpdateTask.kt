package app.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import components.ComponentSwitch
import app.call.status.TagFormatter

/**
 * WorkManager's constraint proxy update that R8 merged into MultiTaskRunnable (kind 1: the proxy receivers
 * enabled or disabled as the intent says, then the broadcast finished), split out as it stood there. No file
 * builds it; WorkManager's ConstraintProxyUpdateReceiver runs its own.
 */
class ConstraintProxyUpdateTask(val kind: Int, var owner: Any?, var data: Any?, var extra: Any?) : Runnable
{

    override fun run() {
        when (kind) {
            1 -> {
                val pendingResult: BroadcastReceiver.PendingResult =
                        owner as BroadcastReceiver.PendingResult
                val context: Context? = extra as Context?
                val intent: Intent? = data as Intent?
                try {
                    // Every missing extra reads as false, which disables that proxy receiver; a
                    // null intent throws before any component changes.
                    val batteryNotLow: Boolean =
                            intent!!
                                    .getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryCharging: Boolean =
                            intent
                                    .getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLow: Boolean =
                            intent
                                    .getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkState: Boolean =
                            intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    TagFormatter.getInstance()
                    // The tag is read but never used here.
                    val tag = ConstraintProxyUpdateReceiver.a
                    ComponentSwitch.setEnabled(context, ConstraintProxy.BatteryNotLowProxy::class.java, batteryNotLow)
                    ComponentSwitch.setEnabled(context, ConstraintProxy.BatteryChargingProxy::class.java, batteryCharging)
                    ComponentSwitch.setEnabled(context, ConstraintProxy.StorageNotLowProxy::class.java, storageNotLow)
                    ComponentSwitch.setEnabled(context, ConstraintProxy.NetworkStateProxy::class.java, networkState)
                } finally {
                    // finish() in finally releases the broadcast even if enabling a component
                    // throws; leaving it pending keeps the process in a broadcast state.
                    pendingResult.finish()
                }
            }
        }
    }
}
