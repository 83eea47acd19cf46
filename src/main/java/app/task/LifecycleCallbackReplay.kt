package app.task

import android.os.Bundle
import lifecyclehost.LifecycleHost

/**
 * The Play services lifecycle fragment task that R8 merged into MultiTaskRunnable (kind 5: a newly added
 * lifecycle callback replays the states its host has reached), split out as it stood there. No file builds it;
 * Play services runs its own.
 */
class LifecycleCallbackReplay(val kind: Int, var owner: Any?, var data: Any?, var extra: Any?) : Runnable
{

    override fun run() {
        when (kind) {
            5 -> {
                val host: LifecycleHost = owner as LifecycleHost
                val state = host.state
                val callback = data as com.google.android.gms.common.api.internal.l_2
                // State levels are cumulative: each threshold reached replays one more lifecycle
                // callback in order, so state 3 gets d, h and f.
                if (state > 0) {
                    var extrasBundle: Bundle? = null
                    val saved = host.savedState as Bundle?
                    if (saved != null) {
                        // The saved bundle is looked up under the key held in extra; with no saved
                        // state the callback gets null.
                        extrasBundle = saved.getBundle(extra as String?)
                    }
                    callback.d(extrasBundle)
                }
                if (host.state >= 2) {
                    callback.h()
                }
                if (host.state >= 3) {
                    callback.f()
                }
                if (host.state >= 4) {
                    callback.i()
                }
                if (host.state >= 5) {
                    callback.e()
                }
            }
        }
    }
}
