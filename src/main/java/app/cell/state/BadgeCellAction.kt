/*
 * Builds or reads one piece of a DsCellBadge on demand, with kind choosing the branch. Kind 0
 * returns the cell's accessibility views. Kind 1 creates a PriceView, adds it to the cell and
 * stores it as the cell's badge. Kind 2 flips the toggle. Any other kind creates a DsBadgeProduct,
 * adds it and stores it as productBadge. Each creating branch returns the new view.
 */
package app.cell.state

import app.pricing.view.PriceView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import kz.garroro.core.ui.design_system.core_components.badge.view.DsBadgeProduct
import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge

class BadgeCellAction(val badge: DsCellBadge, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val cell = badge
        when (kind) {
            0 -> {
                return DsCellBadge.setAccessibilityViews(cell)
            }

            1 -> {
                val badgeKind2 = PriceView(cell.context).apply {
                    id = R.id.app_pricing_view
                    // Width 0 lets the ConstraintLayout constraints size the view; -2 is
                    // WRAP_CONTENT, so the height follows the content.
                    layoutParams = ConstraintLayoutParams(0, -2)
                    isFocusableInTouchMode = false
                }
                cell.addView(badgeKind2)
                // The view is attached before it is stored on the cell, so the stored reference
                // always points at a child of this cell.
                cell.badge = badgeKind2
                return badgeKind2
            }

            2 -> {
                val control = cell.rightControl
                // Returns true only when the right control is TOGGLE and a toggle exists; in every
                // other case it returns false and nothing changes.
                return when (control) {
                    BadgeKind.TOGGLE -> {
                        val toggle = cell.toggle
                        if (toggle != null) {
                            // The toggle is flipped through the cell's setter rather than on the
                            // toggle itself.
                            cell.setToggleChecked(!toggle.isChecked)
                            true
                        } else {
                            false
                        }
                    }

                    else -> false
                }
            }

            else -> {
                val badgeKind4 = DsBadgeProduct(cell.context, null).apply {
                    // Both width and height are WRAP_CONTENT (-2).
                    layoutParams = ConstraintLayoutParams(-2, -2)
                    id = R.id.ds_badge_product
                    isFocusableInTouchMode = false
                }
                cell.addView(badgeKind4)
                cell.productBadge = badgeKind4
                return badgeKind4
            }
        }
    }
}
