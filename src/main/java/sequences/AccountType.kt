/*
 * Base type whose companion builds a Cancellable and sets its next step to a coroutine created
 * from the block, passing the Cancellable twice.
 */
package sequences

import app.coroutine.runner.CoroutineBuilders

open class AccountType() {

    constructor(tag: Int) : this()

    companion object {
        @JvmStatic
        fun build(block: Function2<Any?, Any?, Any?>): Cancellable {
            val iterator = Cancellable(0)
            iterator.nextStep = CoroutineBuilders.createCoroutine(iterator, iterator, block)
            return iterator
        }
    }
}
