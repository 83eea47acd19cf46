package app.ui.fields

import app.call3.CallStateController
import app.call3.TitleProvider

/**
 * A function object shared by several callers; [kind] picks what it does with its argument. The
 * one kind its callers name:
 * - 20: CallStateController.joinTags' transform: a device signal's value, its [TitleProvider]'s
 *   title read with the controller's context ([owner] is the controller).
 */
class CallbackDispatcher(private val owner: Any?, private val kind: Int) : (Any?) -> CharSequence {

    override fun invoke(p1: Any?): CharSequence = when (kind) {
        20 -> (p1 as TitleProvider).getTitle((owner as CallStateController).context)
        else -> throw IllegalArgumentException("CallbackDispatcher kind $kind")
    }
}
