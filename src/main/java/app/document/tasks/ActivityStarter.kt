/*
 * Launches the intent only after the host activity reaches the resumed state, suspending until
 * then.
 */
package app.document.tasks

import android.content.Context
import android.content.Intent
import androidx.lifecycle.withResumed
import host.HostActivity

class ActivityStarter(
    private val context: Context,
    private val intent: Intent,
) {

    suspend fun start() {
        // Contexts that are not a HostActivity launch nothing.
        if (context is HostActivity) {
            val activity = context
            activity.withResumed(::whenStartedActivity)
        }
    }

    private fun whenStartedActivity() {
        context.startActivity(intent)
    }
}
