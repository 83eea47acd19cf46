/*
 * Background task whose start and stop do nothing and return successful Results; the gateway and
 * logger are only held.
 */
package app.share.data

import app.analytics16.WorkerApi
import app.player.ClipboardGateway
import tasks.BackgroundTask

class ClipboardCopyTask(
    val clipboardGateway: ClipboardGateway,
    private val analyticsLogger: WorkerApi
) : BackgroundTask {

    override fun start() = runCatching {

    }


    override fun stop() = runCatching {

    }
}
