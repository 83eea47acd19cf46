package typstatus

import androidx.viewbinding.ViewBinding as BindingHolder
import kz.garroro.core_ui.common.widgets.views_redesign.typ_status.TypStatusWidgetRedesign

/**
 * The binding of the redesigned thank-you-page status cell: its root is the status widget that
 * HomeWidgetAdapter inflates from cell_typ_status_redesign.
 */
class TypStatusRedesignBinding(
    private val rootView: TypStatusWidgetRedesign,
) : BindingHolder {

    override fun getRoot(): TypStatusWidgetRedesign = rootView
}
