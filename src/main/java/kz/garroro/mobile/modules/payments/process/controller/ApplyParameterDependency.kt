/*
 * Listener that applies a parameter's dependency rule when a watched parameter changes, acting on
 * the parameter held here, looked up by id in the process controller. REMOVE drops that parameter
 * from the map and from every group that lists it. CLEAR wipes its value, empties dynamic options
 * and drops a ticket extension. Any other dependency type, or no dependency, does nothing.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.modules.payments.common.model.DependencyType
import kz.garroro.mobile.modules.payments.process.model.ParameterData
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension

private class ApplyParameterDependency(
    private val parameter: ParameterData,
    private val processController: ProcessController,
) : (ParameterController) -> Unit {

    override fun invoke(value: ParameterController) {
        when (parameter.dependency?.type) {
            DependencyType.REMOVE -> {
                processController.parametersMap.remove(parameter.id)
                processController.data.groups.filter { group ->
                    group.parameters.contains(parameter.id)
                }.forEach { group ->
                    group.parameters.remove(parameter.id)
                }
            }
            DependencyType.CLEAR -> {
                (processController.parametersMap[parameter.id] as? ParameterController)?.setValue(null)
                if ((processController.parametersMap[parameter.id] as? ParameterController)?.dynamicOptions == true) {
                    (processController.parametersMap[parameter.id] as? ParameterController)?.setOptions(emptyList())
                }
                if ((processController.parametersMap[parameter.id] as? ParameterController)?.extension is ParameterExtension.Tickets) {
                    (processController.parametersMap[parameter.id] as? ParameterController)?.extension = null
                }
            }
            else -> {}
        }
    }

}
