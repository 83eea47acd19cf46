package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.call.model.BaseImageProcessor

/**
 * The broadcast receiver BaseImageProcessor's receiver form (eventType 3) registers for its
 * intentFilter (register/unregisterReceiver, kind 4). That form follows AppCompat's night-mode
 * manager: register and unregisterReceiver are its setup and cleanup, intentFilter and status its
 * filter and applicable mode, and a matching broadcast runs its change handler, start.
 */
class DelegatingReceiver(private val owner: BaseImageProcessor, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            4 -> owner.start()
        }
    }
}
