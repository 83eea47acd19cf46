/*
 * Shows bank accounts as selectable design-system cells in a RecyclerView, with ListAdapter
 * computing list changes through a shared item callback. onCreateViewHolder inflates the row and
 * wraps its selector cell and informer in a binding, failing fast when either is absent.
 * onBindViewHolder then copies each AccountUiModel into that cell: enabled state, background,
 * avatar, title, checked mark, formatted amount and an optional banner, and attaches click
 * handlers that carry the item.
 */
package bankaccount.list

import listeners.ActionListener
import app.ui.dialog.ViewUtils
import app.badges.actions.AlipayBinding
import app.callbacks3.MultiActionLambda
import app.cell.state.CellAccessory
import app.cell.state.CellSize
import app.cell.state.DispatchingFunction
import app.chat.list.ItemDiffCallback
import app.currency2.CurrencyFormatter
import app.masking.ViewUtils as MaskingViewUtils
import app.payment.util.AccountUiModel
import app.scenario3.IconBinder
import app.core2.ViewFinder
import app.ui.actions.CallbackHolder
import ui.listeners2.TaggedClickListener
import android.view.LayoutInflater
import click.setClickAction
import clickext.bindClick
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import app.navigation3.DispatchFunction
import androidx.recyclerview.widget.ListAdapter
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class BankAccountAdapter(
    val onClickListener: CallbackHolder,
    val actionListener: ActionListener
) : ListAdapter<AccountUiModel, BankAccountViewHolder>(diffCallback) {

    companion object {
        /**
         * Shared by all adapter instances, since it lives in the companion object.
         */
        val diffCallback = ItemDiffCallback(19) as androidx.recyclerview.widget.DiffUtil.ItemCallback<AccountUiModel>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankAccountViewHolder {
        val inflated: View = LayoutInflater.from(parent.context).inflate(2131558954, parent, false)

        // Holds the id of the first required view that could not be found
        var missingId = 2131362204
        val appCompatImageView: DsCellSelector? = ViewFinder.find(inflated, R.id.avatar)
        if (appCompatImageView != null) {
            // The row's root must be a ConstraintLayout or the cast throws.
            val constraintLayout: ConstraintLayout = inflated as ConstraintLayout
            val abTextView: DsInformer? = ViewFinder.find(inflated, R.id.plusBankAccount)
            if (abTextView != null) {
                val binding = AlipayBinding(11, constraintLayout, appCompatImageView, abTextView)
                return BankAccountViewHolder(this, binding)
            }
            // Reached only when the selector cell exists but the informer does not.
            missingId = 2131362941
        }
        val resourceName = inflated.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: BankAccountViewHolder, position: Int) {
        val vh: BankAccountViewHolder = holder
        // A null item at this position throws.
        val item: AccountUiModel = getItem(position)!!

        val binding = vh.binding

        val dsCellSelector: DsCellSelector = binding.cellSelector as DsCellSelector
        // Set on every bind because cells are reused.
        dsCellSelector.setHasObject(true)
        dsCellSelector.setHasDivider(false)

        // A null isEnabled counts as disabled.
        val enabled: Boolean = item.item.isEnabled ?: false
        dsCellSelector.setState(if (enabled) CellAccessory.DEFAULT else CellAccessory.DISABLED)

        dsCellSelector.setBackgroundColor(item.backGroundColor)

        // A missing icon URL clears the avatar so a reused cell does not keep the previous
        // account's image.
        val avatarUrl: String? = item.item.iconUrl
        if (avatarUrl != null) {
            dsCellSelector.setStartAvatar(IconBinder.load(avatarUrl))
        } else {
            dsCellSelector.setStartAvatar(null)
        }

        dsCellSelector.setMainText(item.item.title)
        dsCellSelector.setChecked(item.isSelect)

        val lambda = MultiActionLambda(8, item, binding, dsCellSelector)
        dsCellSelector.bindClick { lambda() }

        val cellSize: CellSize = CellSize.TEXT
        dsCellSelector.setRightContent(cellSize)

        val formattedAmount: CharSequence = CurrencyFormatter.formatCurrency(
            item.item.totalAmount,
            item.item.currency,
            false
        )
        dsCellSelector.setEndText(formattedAmount)

        // The informer is shown only when the account has a banner; its link click dispatches with
        // the adapter and the original banner, not the converted one.
        val banner = item.item.banner
        if (banner != null) {
            val bannerUi = banner.toBanner()
            val dsInformer: DsInformer = binding.informer as DsInformer
            ViewUtils.show(dsInformer)
            dsInformer.data = bannerUi
            dsInformer.setOnLinkClickListener(DispatchingFunction(4, vh.adapter, banner) as () -> Unit)
        }

        // Cell clicks go through a listener tagged with this adapter and the item.
        val tagged = TaggedClickListener(3, this, item)
        dsCellSelector.setClickAction(DispatchFunction(tagged, 29) as (View) -> Unit)
    }
}
