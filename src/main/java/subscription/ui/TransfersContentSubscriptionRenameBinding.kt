package subscription.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault

/**
 * View binding of transfers_content_subscription_rename: the name input and the save button of the
 * subscription rename sheet. The layout is a merge, so [inflate] adds its views to the sheet's root
 * and binds that root, which [getRoot] returns.
 */
class TransfersContentSubscriptionRenameBinding private constructor(
    private val rootView: View,
    @JvmField val subscriptionName: DsInputDefault,
    @JvmField val dsButtonSave: DsButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TransfersContentSubscriptionRenameBinding {
            inflater.inflate(R.layout.transfers_content_subscription_rename, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(rootView: View): TransfersContentSubscriptionRenameBinding {
            val name = ViewBindings.findChildViewById<DsInputDefault>(rootView, R.id.subscriptionName)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.subscriptionName))
            val save = ViewBindings.findChildViewById<DsButton>(rootView, R.id.dsButtonSave)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dsButtonSave))
            return TransfersContentSubscriptionRenameBinding(rootView, name, save)
        }
    }
}
