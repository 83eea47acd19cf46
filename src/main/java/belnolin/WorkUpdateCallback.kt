package belnolin

import A.p_2
import A.v_2
import androidx.camera.core.impl.utils.futures.FutureCallback

/**
 * The future callback that R8 merged into AnalyticsTracker (on failure, on the main thread, the
 * in-progress work is cleared when it is the failed one), split out as it stood there. No file
 * builds it; it stands on copies of library internals that are not built, so it stays listed.
 */
class WorkUpdateCallback(
    val kind: Int,
    var secondary: Any?,
    var primary: Any?,
) : FutureCallback<Any?> {

    override fun onSuccess(result: Any?) {
        // nothing to do on success
    }

    override fun onFailure(throwable: Throwable) {
        a.a_2.W()
        val updateWork = secondary as p_2
        val inProgressWork = updateWork.e as v_2?
        if (primary === inProgressWork) {
            val arrayList = inProgressWork.a
            val schedulers = updateWork.v as Pm.c_2?
            if (schedulers != null) {
                schedulers.e = null
            }
            updateWork.e = null
        }
    }
}
