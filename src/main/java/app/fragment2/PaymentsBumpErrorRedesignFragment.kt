/*
 * Shows a full-screen payments error with a nav bar and an unavailable-state view. It inflates the
 * layout and fails fast if either of those two children is absent. It then tells the parent host
 * that the view was created, and only after that fills the nav bar and error content. Both the nav
 * bar's left icon and the error's button go back through the activity's back-press dispatcher. The
 * title comes from the fragment arguments and falls back to a common error message.
 */
package app.fragment2

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base5.BaseFragment
import app.call.status.UiHelpers
import app.core2.ViewFinder
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import delegates.AmplitudeManager
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import model.mode.ButtonStyle

class PaymentsBumpErrorRedesignFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_payments_bump_error_redesign, container, false)

        // A missing view throws at once, with its resource name in the message, rather than
        // failing later on a null reference.
        val localNavBar = ViewFinder.findChildViewById(rootView, R.id.nav_bar) as DsNavBar2?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.nav_bar))
        val unavailableView = ViewFinder.findChildViewById(rootView, R.id.unavailable_view) as DsUnavailable?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.unavailable_view))

        AmplitudeManager(rootView as DsIsland, localNavBar, unavailableView)

        // When no parent host fragment is found, the call is skipped and nothing is notified.
        val activityCallbacks = this.findParentHostFragment()
        activityCallbacks?.onChildViewCreated()

        localNavBar.data = (
            NavBar2UiModel(
                leftContent = Icon2(
                    iconDrawableResId = R.drawable.ic_nav_bar_left_icon,
                    iconContentDescription = getString(R.string.nav_bar_left_icon_desc)
                ),
                centerContent = TextOnly(getString(R.string.navbar_title), null)
            )
        )

        // Going through onBackPressedDispatcher lets any registered back callbacks run before the
        // default back handling.
        localNavBar.onLeftContentClickListener = {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The caller must use exactly this key. With no arguments bundle or no value under the
        // key, the generic error string is shown.
        val title = arguments?.getString("kz.garroro.mobile.payments.main.view.PaymentsBumpErrorRedesignFragment#Title")
            ?: getString(R.string.common_error_message)

        unavailableView.setUnavailableData(
            UnavailableUiModel(
                title = title,
                imageRes = R.drawable.ic_component_error,
                imageUrl = null,
                button = UnavailableButton(
                    btnText = getString(R.string.common_back),
                    btnStyle = ButtonStyle.OUTLINE
                ) {
                    // The button has the same effect as the nav bar's back icon.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            )
        )

        return rootView
    }
}
