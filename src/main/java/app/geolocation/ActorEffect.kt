/*
 * A JS bridge handler whose behaviour depends on a private kind that is fixed by which public
 * constructor built it: page callbacks give kind 0, a Boolean argument gives kind 1. Kind 0 parses
 * the callback argument as geolocation parameters and fails if that yields null. Otherwise it
 * starts a location request whose analytics come from the mini-app configuration payload. Any
 * other kind runs a switched task and, when that yields photo-pick settings, posts an actor action
 * carrying them to the scheduler.
 */
package app.geolocation

import analytics9.TargetAnalyticData
import app.bridge.MultiTypeHandler
import app.bridge2.JSData
import app.chat3.GeolocationParams
import cookies.TokenProvider
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.location4.Repository
import app.masking.ViewUtils
import app.model4.WebConfigurationMiniApp
import app.picker.PhotoPickSettings
import app.blackscreen.SwitchedTask
import app.context.ContextUtils
import webpagejs.JsPageCallbacks as BridgeCallback
import bridge.JsHost
import app.webview.jshandlers.JsHandler
import transfers.typ.ActorAction

class ActorEffect private constructor(
    private val kind: Int, 
    private val actor: ActorContextElement, 
    jsResultDelegate: JsHost, 
    jsData: JSData, 
    private val argument: Any?, 
    private val payload: Any?) : JsHandler(jsResultDelegate, jsData) 
{
    constructor(actor: ActorContextElement, argument: BridgeCallback?, jsResultDelegate: JsHost, jsData: JSData, payload: WebConfigurationMiniApp?) : this(0, actor, jsResultDelegate, jsData, argument, payload)

    /** The geolocation request's page callbacks (kind 0's argument), told the coordinates found. */
    val coordinateReceiver: Any?
        get() = argument

    constructor(actor: ActorContextElement, jsResultDelegate: JsHost, jsData: JSData, argument: Boolean?, payload: TokenProvider?) : this(1, actor, jsResultDelegate, jsData, argument, payload)

    /**
     * Each branch ends in Unit, so the when expression, and execute, returns Unit whichever kind
     * runs.
     */
    override fun execute() = when(kind) {
        0 -> {
            val params = parseCallbackArg<GeolocationParams>()
            if (params == null) {
                fail()
            } else {
                ContextUtils.ensureInitialized()
                // Both branches cast the actor to ActivityTaskScheduler, so an actor of any other
                // type throws at this cast.
                val repository = Repository((actor as ActivityTaskScheduler).findAppCompatHost())
                // A null payload leaves the analytics params as an empty map instead of failing.
                val viewModel = payload as WebConfigurationMiniApp?
                val targetAnalyticData = TargetAnalyticData(
                    params = viewModel?.analyticsParams ?: emptyMap()
                )
                ViewUtils.requestLocation(repository, params, targetAnalyticData, MultiTypeHandler(this, 22), 2)
            }
            Unit
        }
        else -> {
            (runSafely(SwitchedTask(this, 13)) as PhotoPickSettings?)?.let { 
                val actorTask = ActorAction<PhotoPickSettings>(22, this, it)
                (actor as ActivityTaskScheduler).postTask(actorTask)
            }
            Unit
        }
    }
}
