/*
 * Dispatches a three-argument callback for a payment page by a fixed kind. Kind 0 writes the
 * chosen options into the flow's parameters, closes the errorDialog and logs the choice. Any other
 * kind opens a month-year picker through the flow's manager.
 */
package app.parcel.factory

import app.analytics.payments.PaymentsEvent
import app.form2.Option
import app.functions2.TriFunction
import app.ui.fields.CallbackDispatcher
import java.util.Date
import payments.ui.PaymentPageFragment

class FlowResultHandler(private val owner: PaymentPageFragment, private val kind: Int) :
    TriFunction {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val options = p1 as List<Option>
                val i1 = p2 as Int
                val i2 = p3 as Int
                // Each option's value goes to the parameter with the same id on the current
                // controller, and ids the flow does not know are skipped by the null chain.
                for (option in options) {
                    owner.flow
                        ?.getParameter(option.id, owner.pageIndex.controllerId)
                        ?.setValue(option.value, true)
                }
                // The dialog closes only after every value is written, and the two integers are
                // logged with the service id and a new map built from the page's analytics
                // parameters.
                owner.errorDialog?.dismiss()
                owner.flow?.logger?.onResult(
                    PaymentsEvent(
                        i1, i2, owner.serviceId,
                        owner.getAnalyticsParams().values.toMap()
                    )
                )
                return Unit
            }
            else -> {
                // The arguments must be a string and two dates in that order, and a wrong type
                // fails before the dialog is created.
                val pickerArgs = PickerArgs(p1 as String, p2 as Date, p3 as Date)
                val pickerDialog = MonthYearPickerDialogFragment()
                pickerDialog.setArgs(pickerArgs)
                (owner.flow?.flowManager)?.executeTransaction(
                    CallbackDispatcher(
                        pickerDialog,
                        10
                    )
                )
                return Unit
            }
        }
    }
}
