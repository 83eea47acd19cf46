/*
 * View state holding a bottom sheet model; its toString labels it BottomSheet, not
 * BottomSheetState.
 */
package app.ui.state

import bottomsheet.BottomSheetModel
import viewstate.ViewUtils

data class BottomSheetState(
    val backdropModel: BottomSheetModel,
) : ViewUtils() {
    override fun toString(): String = "BottomSheet(backdropModel=$backdropModel)"
}
