package app.payments.barcode

import android.view.View
import app.form.FormField
import app.ui.focus.ErrorDisplay
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import payments.ui.PaymentPageFragment

/**
 * The payment page's parameter callbacks (FormField.setCallback), told apart by kind as PaymentPageFragment sets them,
 * with what the older payments PageFragment's parameter subscriptions do:
 * 12, a field view that shows errors: a change clears its error and the errors of the fields grouped with it;
 * 13, the template header: the header parameter's value becomes the header's name.
 */
class CallbackDispatcher(
    private val kind: Int,
    private val view: Any?,
    private val fragment: PaymentPageFragment,
) : (FormField) -> Unit {

    override fun invoke(field: FormField) {
        when (kind) {
            12 -> {
                (view as ErrorDisplay<*>).clear()
                val tag = (view as View).tag?.toString() ?: return
                fragment.flow?.getGroupsByParam(tag, fragment.pageIndex.order)?.forEach { group ->
                    group.parameterIds.forEach { id ->
                        (fragment.view?.findViewWithTag<View>(id) as? ErrorDisplay<*>)?.clear()
                    }
                }
            }
            else -> (view as DsCellImage).setMainText(field.model.value)
        }
    }
}
