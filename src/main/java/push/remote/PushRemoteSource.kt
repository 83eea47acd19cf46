/*
 * Exposes PushApi as dataSource; start and stop are no-ops that return success.
 */
package push.remote

import ds.BackgroundTask

class PushRemoteSourceImpl(val dataSource: PushApi) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
