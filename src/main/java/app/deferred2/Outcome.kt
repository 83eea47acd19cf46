package app.deferred2

import actions.model.Result

/**
 * A finished operation's [result] with its [kind] (ActionExecutor.success gives a success
 * kind 1).
 */
class Outcome(val result: Result<Any>, val kind: Int)
