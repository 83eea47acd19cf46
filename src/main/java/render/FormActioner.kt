package render

import action.FormAction
import action.FormResult

/**
 * What a payment form's items report to (FormActionLambda kinds 4-15): a tap while the form is
 * blocked, an item action, a press at a point, a chosen tariff and a status or location result.
 */
interface FormActioner {
    fun onBlocked()

    fun onAction(action: FormAction)

    fun onPress(x: Float, y: Float)

    fun onTariffSelected(tariffId: String)

    fun onResult(result: FormResult)
}
