package updateredesign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base5.BaseFragment
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import app.update3.UpdateController
import app.updatestatus.ActionType
import fragments.findParentHostFragment
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.R
import model.mode.ButtonStyle

/**
 * The redesigned update-required screen (PaymentMainFlow.onUpdateRequired, when the main redesign
 * is on), built as the redesigned bump-error screen (PaymentsBumpErrorRedesignFragment) is: a nav
 * bar and a DsUnavailable with the error's title and description. Its button accepts the required
 * update, as the older screen's (app.oauth.error.UpdateRequiredFragment) does.
 */
class UpdateRequiredRedesignFragment : BaseFragment() {

    private val details: UpdateRequiredRedesignArgs by lazy { getArgs<UpdateRequiredRedesignArgs>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_payments_bump_error_redesign, container, false)
        val navBar = rootView.findViewById<DsNavBar2>(R.id.nav_bar)
        val unavailableView = rootView.findViewById<DsUnavailable>(R.id.unavailable_view)
        this.findParentHostFragment()?.onChildViewCreated()

        navBar.data = NavBar2UiModel(
            leftContent = Icon2(
                iconDrawableResId = R.drawable.ic_nav_bar_left_icon,
                iconContentDescription = getString(R.string.nav_bar_left_icon_desc)
            ),
            centerContent = TextOnly(getString(R.string.navbar_title), null)
        )
        navBar.onLeftContentClickListener = { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // A missing title or description falls back to the older screen's texts.
        val title = details.title ?: getString(R.string.error_update_required)
        unavailableView.setUnavailableData(
            UnavailableUiModel(
                title = title,
                imageRes = R.drawable.ic_update,
                imageUrl = null,
                description = details.description ?: getString(R.string.tools_update),
                button = UnavailableButton(
                    btnText = getString(R.string.update),
                    btnStyle = ButtonStyle.ACCENT
                ) {
                    UpdateController.acceptUpdate(activity, title, ActionType.REQUIRED)
                }
            )
        )
        return rootView
    }
}
