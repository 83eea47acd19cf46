/*
 * Stops the running CallService through an explicit intent; the background-task start and stop
 * hooks do nothing.
 */
package app.webrtc

import android.content.Intent
import app.lifecycle.BackgroundTask
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.calls.presentation.CallService

class CallServiceStopper(val context: GarroroKzApp) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    fun stopCallService() {
        context.stopService(Intent(context, CallService::class.java))
    }
}
