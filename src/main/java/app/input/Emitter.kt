/*
 * Forwards values to mCollector only after the first mSkippedValues have been dropped, counting
 * drops in the shared mCounter so the count survives across emit calls.
 */
package app.input

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class Emitter<T>(
    @JvmField val mCounter: Ref.IntRef,
    @JvmField val mSkippedValues: Int,
    @JvmField val mCollector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val index = mCounter.element
        when {
            index < mSkippedValues -> {
                mCounter.element = mCounter.element + 1
                return
            }
        }
        mCollector.emit(value)
    }
}
