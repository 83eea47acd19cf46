/*
 * Holds the four views of the target-client widget, each found by id under the root once, when the
 * binding is built. The companion's inflate always inflates detached. It adds the view to parent
 * itself only when attachToParent is true, and never when parent is null.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.modules.transfers.process.views.VectorTargetGarroroGoldCardNumberWidget
import kz.garroro.mobile.modules.transfers.process.views.VectorTargetGarroroGoldPhoneNumberWidget
import kz.garroro.mobile.view.widgets.CommonTabSwitcherWidget
import kz.garroro.mobile.R

/**
 * Views of transfers_vector_garroro_client_widget (the target client by phone or card number).
 */
class TransfersVectorGarroroClientWidgetBinding private constructor(val root: View) {
    val productSwitcher: CommonTabSwitcherWidget = root.findViewById(R.id.product_switcher)
    val productSwitcherDivider: View = root.findViewById(R.id.product_switcher_divider)
    internal val phoneNumber: VectorTargetGarroroGoldPhoneNumberWidget = root.findViewById(R.id.phone_number)
    val cardNumber: VectorTargetGarroroGoldCardNumberWidget = root.findViewById(R.id.card_number)

    companion object {
        // Passing false to the inflater lets parent supply layout params without attaching. Since
        // the fields have non-null Kotlin types, a layout missing one of these ids fails when the
        // binding is built.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TransfersVectorGarroroClientWidgetBinding(inflater.inflate(R.layout.transfers_vector_garroro_client_widget, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
