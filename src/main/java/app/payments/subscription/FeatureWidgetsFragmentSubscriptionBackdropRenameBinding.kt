package app.payments.subscription

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault

/**
 * View binding of feature_widgets_fragment_subscription_backdrop_rename: the name input and the
 * save button of the subscription rename backdrop. RenameSubscriptionBackdrop inflates the layout
 * into its styled sheet root and binds that root, so [getRoot] is the root it was bound to.
 */
class FeatureWidgetsFragmentSubscriptionBackdropRenameBinding private constructor(
    private val rootView: View,
    @JvmField val etSubscriptionName: DsInputDefault,
    @JvmField val dsButtonSave: DsButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): FeatureWidgetsFragmentSubscriptionBackdropRenameBinding {
            val name = ViewBindings.findChildViewById<DsInputDefault>(rootView, R.id.etSubscriptionName)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.etSubscriptionName))
            val save = ViewBindings.findChildViewById<DsButton>(rootView, R.id.dsButtonSave)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dsButtonSave))
            return FeatureWidgetsFragmentSubscriptionBackdropRenameBinding(rootView, name, save)
        }
    }
}
