/*
 * A list that always shows one row: the chosen account, or a placeholder layout when no account is
 * set. The widget passes itself to the adapter as the row callback and forwards onAccountSelected
 * to the act registered with setAct.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAct
import kz.garroro.mobile.view.BindingRecyclerAdapter

class QrConfirmAccWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), QrConfirmAct {

    private var confirmAct: QrConfirmAct? = null
    private val accountAdapter by lazy { Adapter(this) }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = accountAdapter
    }

    fun setData(account: QrConfirmAccObj?) {
        accountAdapter.updateData(account)
    }

    fun setAct(act: QrConfirmAct) {
        confirmAct = act
    }

    override fun onAccountSelected() {
        confirmAct?.onAccountSelected()
    }

    private class Adapter(val accountAct: QrConfirmAct) : BindingRecyclerAdapter() {
        private var data = listOf<QrConfirmAccObj>()

        /**
         * A null account empties the list, which switches the adapter to its placeholder row.
         */
        fun updateData(account: QrConfirmAccObj?) {
            data = if (account != null) listOf(account) else emptyList()
            notifyDataSetChanged()
        }

        override fun bindingForPosition(position: Int) =
                if (data.isEmpty()) null to accountAct
                else data[position] to accountAct

        override fun layoutIdForPosition(position: Int) =
            if (data.isEmpty()) R.layout.qr_confirm_default_account_widget
            else R.layout.qr_confirm_account_widget

        /**
         * With no account the count is still 1, so the placeholder row is bound with a null item;
         * for example, an empty list gives max(0, 1) = 1.
         */
        override fun getItemCount() = Math.max(data.size, 1)
    }

}
