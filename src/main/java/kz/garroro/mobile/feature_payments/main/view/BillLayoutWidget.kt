/*
 * A ConstraintLayout that inflates the payment bill layout into itself and fills it from a
 * BillItem. It shows the date, card type, title, icon and amount formatted as KZT, plus a vertical
 * list of the bill's items. Each setData call installs a fresh layout manager and adapter and adds
 * a divider decoration.
 */
package kz.garroro.mobile.feature_payments.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import fk.AppHolder
import jo.MoneyFormat
import jo.MoneyFormatter
import k7.ListDividerDecoration
import og0.BillItem
import tr.BillItemAdapter
import xf0.PaymentBillLayoutBinding

class BillLayoutWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val binding: PaymentBillLayoutBinding =
        PaymentBillLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(item: BillItem) {
        with(binding) {
            tvInvoiceCreatedDate.text = item.createdDate
            tvCardType.text = item.cardType
            tvBillTitle.text = item.title
            AppHolder.setImage(targetIconUrl, item.iconUrl)
            tvBillAmount.text = MoneyFormatter.format(item.amount, MoneyFormat.KZT, false)
            with(rvBill) {
                layoutManager = LinearLayoutManager(context)
                // Turning this off stops touches from being split across several list rows at
                // once.
                isMotionEventSplittingEnabled = false
                adapter =
                    BillItemAdapter(2).also {
                        it.submitList(item.items)
                    }
                addItemDecoration(ListDividerDecoration(context))
            }
        }
    }
}
