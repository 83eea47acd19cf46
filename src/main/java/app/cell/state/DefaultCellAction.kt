/*
 * Acts on a DsCellDefault according to kind. Kind 0 returns its accessibility views. Kind 1 flips
 * the toggle. Any other kind creates a DsBadgeProduct, attaches it and stores it as the cell's
 * badge.
 */
package app.cell.state

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import kz.garroro.core.ui.design_system.core_components.badge.view.DsBadgeProduct
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault

class DefaultCellAction(val cell: DsCellDefault, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val view = cell
        when (kind) {
            0 -> {
                return DsCellDefault.cellAccessibleViews(view)
            }

            1 -> {
                // If the right control is not TOGGLE, nothing changes and the result is false.
                if (view.rightControl != CellAccessoryType.TOGGLE) return false

                // The return true inside apply exits invoke itself. The ?: false is reached only
                // when toggle is null.
                return view.toggle?.apply {
                    view.setToggleChecked(!isChecked)
                    return true
                } ?: false
            }

            else -> {
                val badgeKind2 = DsBadgeProduct(view.context, null).apply {
                    // Both width and height are WRAP_CONTENT (-2).
                    layoutParams = ConstraintLayoutParams(-2, -2)
                    id = R.id.ds_badge_product
                    isFocusableInTouchMode = false
                }
                view.addView(badgeKind2)
                view.badge = badgeKind2
                return badgeKind2
            }
        }
    }
}
