package app.history.filter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2

/**
 * The views of the redesigned history filter screen, in the order HistoryFilterRedesignFragment.onCreateView
 * finds them (its layout's ids in ascending order). User: HistoryFilterRedesignFragment (refreshFilterState reads
 * the five selectors and the nav bar; onCreateView returns [root]).
 */
class HistoryFilterRedesignBinding(
    private val rootLayout: ConstraintLayout,
    val applyButton: DsButton,
    val monthSelector: DsCellSelector,
    val todaySelector: DsCellSelector,
    val navBar: DsNavBar2,
    val periodSelector: DsCellDefault,
    // Chosen by elimination: the one selector the first commit left unnamed (monthSelectorId2); refreshFilterState's fifth read.
    val yesterdaySelector: DsCellSelector,
    val customSelector: DsCellSelector,
    val weekSelector: DsCellSelector,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootLayout
}
