package app.toolbar2

import androidx.constraintlayout.compose.ConstrainScope as ConstraintScope

// Pins a child to the parent's top (id 0) or bottom (any other id) and to both horizontal edges.
class ConstraintAnchors(val id: Int) : Function1<ConstraintScope, Unit> {
  /**
   * Both anchors set only one vertical edge, leaving the child's height free.
   */
  override fun invoke(scope: ConstraintScope) {
    when (id) {
      0 -> with(scope) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      }
      else -> with(scope) {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      }
    }
  }

  companion object {
    /**
     * Instances shared so callers need not allocate a new lambda object each time.
     */
    @JvmField val FIRST = ConstraintAnchors(0)
    @JvmField val SECOND = ConstraintAnchors(1)
  }
}
