/*
 * Background task holding a remote request repository. start and stop always report success.
 */
package callback.noop

import app.sms2.RemoteRequestRepository
import task.BackgroundTask

class BraleRiaActions(
    val braleRiaGateAway: RemoteRequestRepository
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
