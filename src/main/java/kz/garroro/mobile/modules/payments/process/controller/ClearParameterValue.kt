/*
 * Callback that resets the controller stored under this parameter's id to no value, skipping
 * entries that are missing or not controllers.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.modules.payments.process.model.ParameterData

private class ClearParameterValue(
    private val parameter: ParameterData,
    private val processController: ProcessController,
) : () -> Unit {

    override fun invoke() {
        (processController.parametersMap[parameter.id] as? ParameterController)?.setValue(null)
    }

}
