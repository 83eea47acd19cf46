package app.payments.subscription

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon

/**
 * View binding of feature_widgets_fragment_subscription_backdrop_menu: the rename and delete cells
 * of the subscription menu backdrop. SubscriptionMenuBackdrop inflates the layout into its styled
 * sheet root and binds that root, so [getRoot] is the root it was bound to.
 */
class FeatureWidgetsFragmentSubscriptionBackdropMenuBinding private constructor(
    private val rootView: View,
    @JvmField val dsCellIconRename: DsCellIcon,
    @JvmField val dsCellIconDelete: DsCellIcon,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): FeatureWidgetsFragmentSubscriptionBackdropMenuBinding {
            val rename = ViewBindings.findChildViewById<DsCellIcon>(rootView, R.id.dsCellIconRename)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dsCellIconRename))
            val delete = ViewBindings.findChildViewById<DsCellIcon>(rootView, R.id.dsCellIconDelete)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dsCellIconDelete))
            return FeatureWidgetsFragmentSubscriptionBackdropMenuBinding(rootView, rename, delete)
        }
    }
}
