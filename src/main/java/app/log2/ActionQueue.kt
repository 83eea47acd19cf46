/*
 * Runs a list of ScenarioBundle steps one after another, starting at position, and reports the
 * outcome through a CompletableDeferred. dispatch chooses the handling by the type of each step's
 * scenario, hands it to the bundle's delegate, and only moves on once the step's own deferred
 * completes with Success; any other result ends the run and is passed out. position is shared by
 * dispatch, hasNext and replaceItems, so the point where a run stopped decides both where a later
 * dispatch resumes and how many items replaceItems keeps.
 */
package app.log2

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import kotlinx.coroutines.CompletableDeferred
import app.coroutines.CoroutineLauncher
import app.chat.model2.AppUtils
import app.json.JSObject
import app.message2.AnalyticsEvent
import app.message2.BackDrop
import app.message2.ButtonsDialog
import app.message2.ButtonsMessage
import app.message2.EmptyStatus
import app.message2.KeyedFlag
import app.message2.NamedValue
import app.message2.ParamsHolder
import app.message2.Placeholder
import app.message2.ToggleState
import app.message2.UrlAction
import app.scenario3.ScenarioBundle
import app.scenario3.ScenarioCallback
import app.util.toBundle
import java.util.Collections

class ActionQueue {

    /**
     * Ordered steps; dispatch reads items[position], and replaceItems refills this same list in
     * place, so the reference never changes.
     */
    val items: ArrayList<ScenarioBundle>
    /**
     * Index of the next step dispatch will run; it is raised only after a step succeeds, so after
     * a failure it still points at the failed step.
     */
    var position = 0

    // kind only tells whether the list holds routes or scenarios
    constructor(kind: Int, items: ArrayList<ScenarioBundle>) {
        this.items = items
    }

    // Bounded variant: position serves as the maximum number of kept items
    constructor() {
        items = ArrayList()
        position = 128
    }

    /**
     * Walks the steps from position to the end, one step per call. Example: three items and
     * position 0 run steps 0, 1 and 2, then position 3 completes result with Success(Unit). If
     * step 1 fails, result gets that failure, position stays 1, and hasNext() stays true.
     */
    fun dispatch(result: CompletableDeferred<Result<*>>) {
        // Also the end of the recursion: an empty list or an exhausted queue completes result with
        // Success(Unit) straight away.
        if (position >= items.size) {
            result.complete(Success(Unit))
            return
        }

        val currentBundle = items[position]
        val scenario = currentBundle.scenario
        val callbackManager = currentBundle.delegate

        // Every branch yields a deferred for this single step; branches that do their work
        // synchronously return one that is already completed with Success.
        val step: CompletableDeferred<Result<*>> = when (scenario) {
            is NamedValue -> run {
                try {
                    val jsonApi = JSObject(scenario.value)
                    val name = scenario.name
                    // The names "validation" and "upgradeGarroroPay" go straight to the delegate,
                    // before any function in the bundle is looked up.
                    if (name == "validation") {
                        callbackManager.onValidationError(ParamsHolder.DEFAULT(jsonApi) as ParamsHolder)
                        return@run CoroutineLauncher.completed<Result<*>>(Success(Unit))
                    } else if (name == "upgradeGarroroPay") {
                        callbackManager.startPayUpgrade(
                            jsonApi.getString2("phone"),
                            jsonApi.getStringMap("urlParams")
                        )
                        return@run CoroutineLauncher.completed<Result<*>>(Success(Unit))
                    } else {
                        // The first function whose kind maps to the scenario name handles the
                        // parsed JSON and stops the search; if no function matches, the step still
                        // succeeds.
                        for (function in currentBundle.functions) {
                            // Kinds 0 to 3 map to fixed names, and every other kind maps to
                            // startRegistration.
                            val functionName = when (function.kind) {
                                0 -> "clearAuth"
                                1 -> "clearCache"
                                2 -> "clearData"
                                3 -> "startRecovery"
                                else -> "startRegistration"
                            }

                            if (functionName == name) {
                                function.handle(jsonApi)
                                break
                            }
                        }
                    }

                    // Reached after either the match loop or a break, so a match and no match both
                    // return Success.
                    return@run CoroutineLauncher.completed<Result<*>>(Success(Unit))
                } catch (ex: Exception) {
                    // any parse or callback error ends this step as a failure
                }

                return@run CoroutineLauncher.completed<Result<*>>(Failure<Nothing>(AsyncError()))
            }
            is ButtonsMessage -> {
                // dispatch does not complete this deferred itself; it is handed out only inside
                // the ScenarioCallback, so the queue waits until that deferred is completed
                // through it.
                val deferred = CompletableDeferred<Result<*>>()
                callbackManager.showAlert(
                    scenario,
                    ScenarioCallback(
                        deferred,
                        currentBundle,
                        0
                    )
                )
                deferred
            }
            is AnalyticsEvent -> {
                callbackManager.sendAnalyticsLog(
                    scenario.eventName,
                    scenario.params.toBundle(),
                    scenario.loggers
                )
                CoroutineLauncher.completed<Result<*>>(Success(Unit))
            }
            is KeyedFlag -> {
                // A null key skips navigation entirely, yet the step still counts as a success.
                scenario.key?.let {
                    callbackManager.onNavigate(
                        it,
                        scenario.enabled
                    )
                }
                CoroutineLauncher.completed<Result<*>>(Success(Unit))
            }
            is BackDrop -> {
                callbackManager.showBackDrop(scenario.data)
                CoroutineLauncher.completed<Result<*>>(Success(Unit))
            }
            is ToggleState -> {
                callbackManager.onNotModified()
                CoroutineLauncher.completed<Result<*>>(Success(Unit))
            }
            is Placeholder -> CoroutineLauncher.completed<Result<*>>(Success(Unit))
            is ButtonsDialog -> {
                // Same waiting pattern as the alert branch: the step ends only when the deferred
                // inside this ScenarioCallback completes.
                val deferred = CompletableDeferred<Result<*>>()
                callbackManager.showBlackScreen(
                    scenario,
                    ScenarioCallback(
                        deferred,
                        currentBundle,
                        1
                    )
                )
                deferred
            }
            is UrlAction -> {
                callbackManager.onExternalLink(AppUtils.parseDeepLink(scenario.url))
                CompletableDeferred<Result<*>>()
            }
            EmptyStatus -> CoroutineLauncher.completed<Result<*>>(Success(Unit))
        }

        // Success moves position forward and calls dispatch again with the same outer result, so
        // one result covers the whole run; any non-Success step result is forwarded to it
        // unchanged.
        step.observeForAwait { stepResult ->
            if (stepResult is Success<*>) {
                position++
                dispatch(result)
            } else {
                result.complete(stepResult)
            }
        }
    }

    /**
     * True while at least one step remains at or after position.
     */
    fun hasNext(): Boolean = position < items.size

    /**
     * Synchronized on this instance, and so is snapshot.
     */
    @Synchronized
    fun replaceItems(newValue: List<ScenarioBundle>?): Boolean {
        items.clear()
        // Keeps at most position items from newValue: with position 2, a list of 5 keeps its first
        // 2, and a list of 2 is kept whole. The return value is that of addAll, so it is false
        // when nothing is added. A null argument throws only after items has already been cleared.
        return if (newValue!!.size > position) {
            items.addAll(newValue.subList(0, position))
        } else {
            items.addAll(newValue)
        }
    }

    /**
     * Copies items while holding the lock and wraps the copy as unmodifiable, so later changes to
     * items do not appear in the snapshot.
     */
    @Synchronized
    fun snapshot(): List<ScenarioBundle> =
        (Collections.unmodifiableList(ArrayList(items))!!)
}
