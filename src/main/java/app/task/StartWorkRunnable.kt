package app.task

import androidx.work.WorkerParameters.RuntimeExtras as RunExtras
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.StartStopToken as WorkToken

/**
 * WorkManager's start-work task that R8 merged into MultiTaskRunnable (kind 4: the processor starts the work
 * for a start/stop token with its runtime extras), split out as it stood there. No file builds it; WorkManager
 * runs its own.
 */
class StartWorkRunnable : Runnable
{
    val kind: Int
    var owner: Any?
    var data: Any?
    var extra: Any?

    // Kind 4: the processor goes in data, the token in extra and the extras in owner, matching the
    // casts in branch 4.
    constructor(processor: WorkProcessor, startStopToken: WorkToken, extras: RunExtras?) {
        kind = 4
        data = processor
        extra = startStopToken
        owner = extras
    }

    override fun run() {
        when (kind) {
            4 -> {
                val token: WorkToken? = extra as WorkToken?
                val extras: RunExtras? = owner as RunExtras?
                (data as WorkProcessor).startWork(token!!, extras)
            }
        }
    }
}
