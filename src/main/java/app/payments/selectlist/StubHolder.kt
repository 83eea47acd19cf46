/*
 * Binds select-list rows of two kinds, chosen by the binding the holder was built from: an error
 * stub showing a fixed unavailable message, and a title row whose corners are clipped by the
 * item's rounding flags. The item is cast to PaymentSelectListItem before either branch.
 */
package app.payments.selectlist

import android.view.View
import app.core2.PaymentSelectListBinding
import app.holder3.Item
import app.holder3.ItemViewHolder
import app.ui.model2.PaymentSelectListItem
import app.unavailable.UnavailableUiModel
import androidx.viewbinding.ViewBinding as BindingHolder
import stubs.PaymentSelectListStubBinding

class StubHolder private constructor(
    view: View,
    private val type: Int,
    private val binding: BindingHolder
) : ItemViewHolder(view) {

    /**
     * Type 1 marks a title row and type 0 the stub; bind switches on this code and casts the
     * binding back to match.
     */
    constructor(binding: PaymentSelectListBinding) : this(binding.root, 1, binding)

    constructor(binding: PaymentSelectListStubBinding) : this(binding.root, 0, binding)

    override fun bind(holderItem: Item, itemType: Int, position: Int) {
        val item = holderItem as PaymentSelectListItem
        when (type) {
            0 -> {
                val context = itemView.context
                val stubBinding = binding as PaymentSelectListStubBinding
                stubBinding.dsUnavailable.setData(
                    UnavailableUiModel(
                        context.getString(R.string.ds_payment_select_list_unknown_error),
                        R.drawable.ds_ic_error_outline_24,
                        context.getString(R.string.ds_payment_select_list_error_message),
                        null
                    )
                )
                val unavailableView = stubBinding.dsUnavailable
                // Keeps the side padding and sets extra-large top and bottom padding.
                unavailableView.setPadding(
                    unavailableView.paddingLeft,
                    context.resources.getDimensionPixelSize(R.dimen.ds_view_margin_xxl),
                    unavailableView.paddingRight,
                    context.resources.getDimensionPixelSize(R.dimen.ds_view_margin_xxl)
                )
            }
            else -> {
                val titleBinding = binding as PaymentSelectListBinding
                titleBinding.dsTitle.setTitleText(item.title)
                val titleView = titleBinding.dsTitle
                val cornerRadius = titleView.resources.getDimensionPixelSize(R.dimen.ds_corner_radius)
                titleView.clipToOutline = true
                // Clipping to this outline rounds only the edges next to a divider, as set by the
                // fragment's neighbour checks.
                titleView.outlineProvider = RoundedOutlineProvider(cornerRadius, item.isRoundUpper, item.isRoundLower)
            }
        }
    }
}
