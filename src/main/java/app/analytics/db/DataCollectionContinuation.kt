@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import continuations.TaskContinuation
import java.io.File

/**
 * The Crashlytics unsent-reports continuation that R8 merged into UserPropertyDao (the data collection
 * decision: delete the cached reports, or grant the collection token and go on with the task in primary),
 * split out as it stood there. No project file builds UserPropertyDao over a Crashlytics controller, so it
 * stays listed.
 */
class DataCollectionContinuation : SuccessContinuation<Any?, Any?> {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    override fun then(result: Any?): Task<Any?> {
        val enabled = result as Boolean
        val controller = this.secondary as b9.n_2
        val task: Task<Any?>
        // With collection disabled, cached files are deleted, q is completed with null and an
        // already finished task is returned, so no continuation runs.
        if (!enabled) {
            for (file in h9.c_2.Y((controller.g.i as File).listFiles(b9.n_2.r)) as List<File>) {
                file.delete()
            }
            val fileStore = (controller.m.e as h9.a_2).b
            h9.a_2.a(h9.c_2.Y((fileStore.v as File).listFiles()))
            h9.a_2.a(h9.c_2.Y((fileStore.w as File).listFiles()))
            h9.a_2.a(h9.c_2.Y((fileStore.A_3 as File).listFiles()))
            controller.q.d(null)
            task = Tasks.forResult(null)
        } else {
            val arbiter = controller.b
            if (!enabled) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (arbiter.w as TaskCompletionSource<Any?>).trySetResult(null)
            val executor = controller.e.a
            val continuation = TaskContinuation(this, 23)
            task = (this.primary as Task<Any?>).onSuccessTask(executor, continuation)
        }
        return task
    }
}
