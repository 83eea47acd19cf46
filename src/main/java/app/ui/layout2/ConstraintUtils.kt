package app.ui.layout2

import androidx.compose.ui.unit.Constraints

/** Reads the layout constraints that [FlowLayoutMeasurer] keeps as their packed Long. */
internal object ConstraintUtils {

    /** The maximum width of the packed [constraints] (Constraints.Infinity when unbounded). */
    fun maxWidth(constraints: Long): Int = Constraints(constraints).maxWidth
}
