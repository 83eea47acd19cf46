@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.core.parser.CLArray
import androidx.constraintlayout.core.parser.CLContainer
import androidx.constraintlayout.core.parser.CLNumber
import androidx.constraintlayout.core.parser.CLString
import androidx.constraintlayout.core.parser.CLObject

/**
 * The Compose ConstraintLayout vertical anchorable that R8 merged into UserPropertyDao (kind 5: a
 * constraint container and this anchor's side name), split out as it stood there. No project file builds
 * UserPropertyDao with a container (the constraint blocks link through constraintlayout.ConstraintLinks), so it
 * stays listed.
 */
class VerticalAnchorable {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(index: Int, container: CLObject) {
        this.kind = 5
        this.primary = container
        this.secondary = anchorName(index)
    }

    /**
     * The constraint holds four values in this order: the anchor's id, the target side name, margin
     * and then goneMargin. It is stored under this anchor's own name.
     */
    fun linkTo(anchor: VerticalAnchor, margin: Float = 0f, goneMargin: Float = 0f) {
        val targetName = anchorName(anchor.index)
        val constraint: CLContainer = CLArray(CharArray(0))
        constraint.add(CLString.from(anchor.id.toString()))
        constraint.add(CLString.from(targetName))
        constraint.add(CLNumber(margin))
        constraint.add(CLNumber(goneMargin))
        (this.primary as CLObject).put(this.secondary as String, constraint)
    }

    companion object {
        /**
         * Any index other than -1, 0 or 1 maps to "start".
         */
        private fun anchorName(index: Int): String {
            return when (index) {
                -1 -> "end"
                0 -> "left"
                1 -> "right"
                else -> "start"
            }
        }
    }
}
