/*
 * Packs an Activity launch into a no-argument function for deferred invocation.
 */
package app.document.tasks

import android.content.Context
import android.content.Intent
import host.HostActivity

/**
 * Calls startActivity on the context.
 */
internal class StartActivityAction(
    private val context: Context,
    private val intent: Intent
) : () -> Unit {

    /**
     * A context that is not a HostActivity throws ClassCastException.
     */
    override fun invoke() {
        (context as HostActivity).startActivity(intent)
    }
}
