/*
 * This constraint block stretches an element between the parent's start and end and pins its
 * bottom to the parent's bottom, all with zero margin; the top edge is not linked here.
 */
package app.compose

import constraintlayout.ConstraintLinks as EventDao
import constraintlayout.ConstraintLinks as UserPropertyDao
import androidx.constraintlayout.compose.ConstrainScope as ConstraintScope

object LinkConstraintBlock : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        val scope = receiver as ConstraintScope
        UserPropertyDao.linkAnchor(
                scope.start,
                scope.parent.start,
                0.0f
        )
        UserPropertyDao.linkAnchor(
                scope.end,
                scope.parent.end,
                0.0f
        )
        EventDao.linkDimension(
                scope.bottom,
                scope.parent.bottom,
                0.0f
        )
        return Unit
    }
}
