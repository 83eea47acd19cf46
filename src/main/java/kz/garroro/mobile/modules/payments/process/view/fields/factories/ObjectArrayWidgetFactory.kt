/*
 * Builds an array-of-objects field when the parameter carries an object-array schema and the
 * element carries an object-array extension. The schema's field keys are resolved to parameter
 * controllers in the same controller. Those controllers, together with the schema, back a view
 * store that is handed to the field.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.model.extension.ObjectArrayViewStore
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.view.fields.ObjectArrayField

object ObjectArrayWidgetFactory : ElementWidgetFactory {

    private var actor: Actor? = null

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val pp = paramPath ?: return null
        val parameter = fragment.flow?.getParameter(pp) ?: return null
        actor = fragment.actor
        return parameter.extension
            .let { parameterExtension ->
                val objArraySchema = parameterExtension as? ParameterExtension.ObjectArray
                val elementExtension = element.extension as? ElementExtension.ObjectArray

                // Each field key is looked up with no array item, and keys without a parameter are
                // skipped while order is kept. For example, fields a, b, c where only a and c
                // exist give two controllers.
                val arrayParameters = arrayListOf<ParameterController>().also { arrayOfParameters ->
                    objArraySchema?.fields?.forEach { fieldKey ->
                        fragment.flow?.getParameter(
                            ParamPath(
                                controllerId = fragment.controllerId,
                                paramId = fieldKey,
                                arrayItem = null
                            )
                        )?.let { parameterController ->
                            arrayOfParameters.add(parameterController)
                        }
                    }
                }

                // Returning null from let makes create return null; this happens when no field
                // parameter was found or when either extension has another type.
                if (arrayParameters.isEmpty() || elementExtension == null || objArraySchema == null) {
                    return@let null
                }

                // The outer parameter id identifies the array, while the store holds the per-field
                // controllers built above.
                ObjectArrayField(
                    fragment,
                    elementExtension,
                    objArraySchema,
                    parameter.id,
                    ObjectArrayViewStore(objArraySchema, arrayParameters),
                )
            }
    }
}
