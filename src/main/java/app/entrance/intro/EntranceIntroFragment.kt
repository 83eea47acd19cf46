package app.entrance.intro

import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

/**
 * The entrance flow's intro screen, written from app.ui.adapters.ClickHandler kind 28, whose back button hands back
 * to the flow (EntranceFlow.onBackPressed); its flow is found as SetPasswordFragment finds it.
 */
class EntranceIntroFragment : BaseFragment() {

    override val flow: EntranceFlow? by FlowDelegate(EntranceFlow::class.java)
}
