package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum
import kz.garroro.mobile.R

/**
 * The transfer form's view binding (layout `transfer_fragment`), as the transfer process screen's
 * helpers read it: the source account dropdown, the amount group and its sum input, the card and
 * phone target pager and the submit button.
 */
class TransferFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val sourceDropdown: DsDropdownPayment,
    @JvmField val inputAmount: DsInputGroupSum,
    @JvmField val sumInput: DsInputSum,
    @JvmField val pager: ViewPager2,
    @JvmField val submitButton: DsButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun bind(view: View): TransferFragmentBinding =
            TransferFragmentBinding(
                view,
                required(view, R.id.sourceDropdown),
                required(view, R.id.inputAmount),
                required(view, R.id.sumInput),
                required(view, R.id.pager),
                required(view, R.id.submitButton),
            )

        private fun <T : View> required(view: View, id: Int): T =
            view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
