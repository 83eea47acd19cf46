package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import app.dispatch3.ActorContextElement
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import app.sheet.EventDeleter

/**
 * The payment routes that run on their host's actor (ReceiptFlow, PdfFlow), as they override it:
 * navigating launches from the caller's host ([launchFromCaller], which hands the host's actor to
 * [launchFromActor]) with the options [orDefaultOptions] gives.
 */
abstract class BaseFlow(
    miniAppName: String,
    targetName: String,
) : MiniAppBase(miniAppName, targetName) {

    abstract fun launchFromActor(
        actor: ActorContextElement,
        config: EnablableItem?,
        startedFrom: TargetAnalyticData,
    )

    abstract fun orDefaultOptions(options: EnablableItem?): EnablableItem?

    /** Nothing is launched when no host can be resolved from the caller. */
    open fun launchFromCaller(
        caller: BaseActivity,
        isAlreadyAtTarget: Boolean,
        config: EnablableItem?,
        startedFrom: TargetAnalyticData,
    ) {
        EventDeleter.resolveHost(caller)?.let {
            launchFromActor(it.actor, config, startedFrom)
        }
    }

    final override fun prepareCallback(item: EnablableItem?): EnablableItem? = orDefaultOptions(item)

    override fun navigate(
        activity: Activity,
        forResult: Boolean,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?,
    ) {
        EventDeleter.resolveHost(activity)?.let { launchFromCaller(it, forResult, item, analyticData) }
    }
}
