package subscription.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon

/**
 * View binding of transfers_content_subscription_menu: the rename and delete cells of the
 * subscription menu sheet. The layout is a merge, so [inflate] adds its views to the sheet's root
 * and binds that root, which [getRoot] returns.
 */
class TransfersContentSubscriptionMenuBinding private constructor(
    private val rootView: View,
    @JvmField val dsCellIconRename: DsCellIcon,
    @JvmField val dsCellIconDelete: DsCellIcon,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TransfersContentSubscriptionMenuBinding {
            inflater.inflate(R.layout.transfers_content_subscription_menu, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(rootView: View): TransfersContentSubscriptionMenuBinding {
            val rename = ViewBindings.findChildViewById<DsCellIcon>(rootView, R.id.dsCellIconRename)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dsCellIconRename))
            val delete = ViewBindings.findChildViewById<DsCellIcon>(rootView, R.id.dsCellIconDelete)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dsCellIconDelete))
            return TransfersContentSubscriptionMenuBinding(rootView, rename, delete)
        }
    }
}
