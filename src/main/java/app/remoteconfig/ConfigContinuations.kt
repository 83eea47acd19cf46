package app.remoteconfig

import app.config.ConfigSnapshot
import app.config.ConfigValues
import com.google.android.gms.tasks.SuccessContinuation
import app.tasks.TaskFactory
import com.google.android.gms.tasks.Task

/**
 * The Firebase Remote Config task continuations that R8 merged into FeatureDispatcher (types 23,
 * 24 and the others complete with a null result after the fetched value's type check), split out
 * as they stood there. No project file reaches this member, so it stays listed.
 */
class ConfigContinuations(
    @JvmField val type: Int,
) : SuccessContinuation<Any?, Any?> {

    /**
     * Each branch only checks the value's type (null passes) and then completes with a null
     * result. A value of another class throws ClassCastException.
     */
    override fun then(value: Any?): Task<Any?> = when(type){
        23 -> {
            value as ConfigSnapshot?
            TaskFactory.forValue(null)
        }
        24 -> {
            value as ConfigValues?
            TaskFactory.forValue(null)
        }
        else -> {
            value as ConfigValues?
            TaskFactory.forValue(null)
        }
    }
}
