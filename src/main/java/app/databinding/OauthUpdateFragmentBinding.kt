package app.databinding

import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton

/**
 * Views of OAuth's update-required screen (layout oauth_update_fragment), as UpdateRequiredFragment
 * finds them: the [DsIsland] that is the screen itself, the update button [dsBtnUpdate] and the
 * message [text].
 */
class OauthUpdateFragmentBinding(
    private val rootView: DsIsland,
    @JvmField val dsBtnUpdate: DsButton,
    @JvmField val text: DsTextView,
) : ViewBinding {

    override fun getRoot(): DsIsland = rootView
}
