package resultactions

import actions.model.Result

/**
 * A request result handed on as an actor task: LambdaAction kind 22 dismisses its loading dialog,
 * then posts this on the screen's actor so [callback] gets [result] there. [kind] is the merged
 * lambda's kind the caller passes (kind 22 passes 1); only that form is built.
 */
class ResultAction(
    val callback: (Any?) -> Unit,
    val result: Result<*>,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        callback(result)
        return Unit
    }
}
