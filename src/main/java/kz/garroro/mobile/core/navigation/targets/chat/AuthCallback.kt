/*
 * Reopens the chat mini app after authentication finishes, but only if the user is now logged in.
 * The callback holds the actor, the chat arguments, a clearFlows flag and the analytics origin.
 * onSaveInstanceState writes the last three into a Bundle under the companion keys, and
 * onRestoreInstanceState reads them back along with the actor it is given. This lets the callback
 * survive its host being recreated while sign-in runs. onComplete then builds a ChatOpenAction
 * from these values and hands it to the actor.
 */
package kz.garroro.mobile.core.navigation.targets.chat

import android.content.Intent
import android.os.Bundle

import app.AppHolder
import fk.serviceLocator
import fk.findSingleActivity

import analytics.AnalyticData

import commonutils.PaymentUtils

import chatopen.ChatOpenAction

import actors.ActorCallback
import actors.Actor

import chatnav.ChatMiniAppArgs

class AuthCallback(
    private var actor: Actor? = null,
    private var target: ChatMiniAppArgs? = null,
    var clearFlows: Boolean = false,
    private var startedFrom: AnalyticData? = null,
) : ActorCallback() {

    /**
     * resultCode and result are ignored; only the logged-in state decides. Nothing happens if
     * notNullPair yields no pair or if no single activity is found for the actor.
     */
    override fun onComplete(resultCode: Int, result: Intent?) {
        if (AppHolder.serviceLocator().authState.isLoggedIn()) {
            PaymentUtils.notNullPair(actor, target)?.let {
                val linkedActor: Actor = it.first
                val miniAppArgs: ChatMiniAppArgs = it.second
                val activity = AppHolder.findSingleActivity(linkedActor) ?: return
                // If startedFrom is null, a new AnalyticData is built from the activity's current
                // module name, with the target's screenName as the navigation item. The callback
                // passes itself as the action's callback.
                val action = ChatOpenAction(
                    miniAppArgs,
                    activity,
                    this,
                    startedFrom ?: AnalyticData(
                        AppHolder.findSingleActivity(linkedActor)?.currentModuleName(),
                        navigationItemId = miniAppArgs.screenName
                    )
                )
                linkedActor.runOnActivity(action)
            }
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        // The actor is not saved in the Bundle; it comes back only as this parameter.
        this.actor = actor
        // Keys must match the ones written in onSaveInstanceState; a missing boolean reads as
        // false.
        clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
        startedFrom = bundle.getParcelable(ARGS_STARTED_FROM)
        target = bundle.getParcelable(ARGS_TARGET)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putBoolean(ARGS_CLEAR_TASK, clearFlows)
        state.putParcelable(ARGS_STARTED_FROM, startedFrom)
        state.putParcelable(ARGS_TARGET, target)
    }

    companion object {
        private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.ChatTarget.AuthCallback#ClearTask"
        private const val ARGS_STARTED_FROM = "kz.garroro.mobile.ChatTarget.AuthCallback#StartedFrom"
        private const val ARGS_TARGET = "kz.garroro.mobile.ChatTarget.AuthCallback#ChatTarget"
    }
}
