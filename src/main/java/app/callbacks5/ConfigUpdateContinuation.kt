package app.callbacks5

import configstore.ConfigUpdate
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks

/**
 * Firebase Remote Config's continuation that R8 merged into MultiCallback (it completes with the
 * captured config update), split out as it stood there: no file builds it, so it stays listed.
 */
class ConfigUpdateContinuation(
    val target: Any?,
    val kind: Int
) : SuccessContinuation<Any?, Any?> {

    override
    fun then(o: Any?): Task<Any?> {
        // The incoming value is ignored; the task completes with the captured ConfigUpdate.
        return Tasks.forResult(target as ConfigUpdate)
    }
}
