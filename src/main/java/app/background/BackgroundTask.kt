/*
 * Loads a Lottie composition from a raw resource, or hands out the next job scheduler id kept in
 * the WorkManager preference table, depending on mode. In the id case the constructor's id acts as
 * the inclusive upper bound of the range.
 */
package app.background

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference as PreferenceEntry
import app.multirole.LogWrapper
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieAnimationView
import java.util.concurrent.Callable

class BackgroundTask(val id: Int, val mode: Int, val payload: Any?) : Callable<Any?> {
    override fun call(): Any? {
        return when (mode) {
            0 -> {
                val animationView = payload as LottieAnimationView
                if (animationView.C) {
                    val ctx = animationView.context
                    LottieCompositionFactory.fromRawResSync(ctx, this.id)
                } else {
                    // Same synchronous raw-resource load as above, but with an explicit null cache
                    // key.
                    LottieCompositionFactory.fromRawResSync(animationView.context, this.id, null)
                }
            }
            else -> {
                val idHolder = payload as LogWrapper
                val db = idHolder.database as WorkDatabase
                val maxId = (db.preferenceDao().getLongValue("next_job_scheduler_id") ?: 0).toInt()
                // Wraps to 0 after Int.MAX_VALUE, so the stored counter never overflows.
                val nextId = if (maxId == Int.MAX_VALUE) 0 else maxId + 1
                db.preferenceDao().insertPreference(PreferenceEntry("next_job_scheduler_id", nextId.toLong()))
                // Out of range: restart the sequence and hand out 0
                if (maxId in 0..id) maxId else {
                    // For example, with id 100 and a stored 101, the code writes 102, then finds
                    // 101 outside 0..100, rewrites 1 and returns 0.
                    db.preferenceDao().insertPreference(PreferenceEntry("next_job_scheduler_id", 1L))
                    0
                }
            }
        }
    }
}
