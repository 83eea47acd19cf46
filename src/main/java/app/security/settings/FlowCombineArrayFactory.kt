package app.security.settings

import kotlinx.coroutines.flow.Flow
import kotlin.Any
import kotlin.Any as Slot

/**
 * kotlinx.coroutines' `combine` array factory (kind 7: one null slot per combined flow) that R8
 * merged into ProvidingLambda, split out as it stood there. No project file builds ProvidingLambda
 * with kind 7 (its callers pass 11, 12, 15, 17, 18 and 25); kotlinx makes its own.
 */
class FlowCombineArrayFactory(
    val receiver: Any,
    val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Yields a null-filled array the same length as the flows, one slot per flow; an empty
            // array gives an empty result.
            7 -> arrayOfNulls<Slot>((receiver as Array<Flow<*>>).size)
            else -> throw IllegalArgumentException("FlowCombineArrayFactory kind $caseIndex")
        }
    }
}
