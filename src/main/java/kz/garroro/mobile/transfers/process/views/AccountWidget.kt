/*
 * Shows the source account of a transfer as an icon header inflated through data binding.
 * Assigning account rebuilds the bound item and reloads the icon.
 */
package kz.garroro.mobile.transfers.process.views

import transfers.ui2.EmptyAction
import transfers.ui2.SourceAccountItem
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding2.IconHeaderBinding
import app.scenario3.IconBinder
import app.transfer.model3.Account

class AccountWidget : LinearLayout {

    var account: Account? = null
        set(value) {
            field = value
            val accountItem = SourceAccountItem(value, this)
            binding.primaryModel = accountItem
            IconBinder.loadIconUrlOrResource(binding.iconView, value?.iconUrl, R.drawable.ic_image_placeholder)
        }

    private val binding: IconHeaderBinding

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.widget_transfer_source_account, this, true
        )
        binding.secondaryModel = EmptyAction()
    }
}
