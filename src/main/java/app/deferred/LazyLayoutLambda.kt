package app.deferred

import app.intervals.RangedValue
import app.items.ItemSource
import app.lazylist.ItemContent
import app.lazylist.ValueConsumer
import app.lazylist.ValueHolderResult
import app.lazylist.ValueSource
import app.rangestate.RangeState
import app.snapshot.ObservableValue
import app.state.ValueHolder
import app.state.ValueProvider
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange

/**
 * The lazy layout lambdas that R8 merged into DispatchingLambda (Compose foundation internals: the
 * next item request (kind 11) and the item provider's range state (kind 15)), split out as they stood
 * there. No file builds them with those kinds; they stand on copies of Compose internals that are
 * not built, so they stay listed.
 */
class LazyLayoutLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            11 -> {
                val holderOuter = firstArg as ValueHolder
                val r = holderOuter.value as ItemContent
                val mapper = secondArg as ValueSource
                // The request pairs the current item content with the nearest range currently held
                // in the scroll position.
                val nextReq = RangedValue((mapper.scrollPosition.nearestRange as ObservableValue).value as IntRange, r)
                return ValueHolderResult(mapper, r, thirdArg as ValueConsumer, nextReq)
            }
            15 -> {
                val stateHolderCoordinate = (firstArg as ValueProvider).value as ItemSource
                val stateHandlerLambda = (secondArg as ValueProvider).value as Function1<*, *>
                // The row is produced by calling the captured function each time and converting
                // its numeric result with toInt().
                val row = ((thirdArg as Function0<*>).invoke() as Number).toInt()
                return RangeState(stateHolderCoordinate, stateHandlerLambda, row)
            }
        }
        return Unit
    }
}
