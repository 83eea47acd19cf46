/*
 * Builds a masked phone-number input for a payment page element and keeps it in sync with the flow
 * parameter found at the given path. User edits are written into the parameter, and parameter
 * updates are written back into the field. Either direction can fire the element's COMPLETE event
 * once the number is complete. The contact icon starts a platform pick request that carries the
 * path, saves and restores it through a Bundle, and stores a picked number into the same
 * parameter.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField
import kz.garroro.mobile.view.fields.PhoneNumberPickResult
import kz.garroro.mobile.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess

object PhoneNumberFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // No widget is produced without a path, and likewise when the flow or the parameter at
        // that path is missing.
        if (paramPath == null) return null

        val parameter = fragment.flow?.getParameter(paramPath) ?: return null
        return MaskedPhoneNumberField(fragment.requireContext(), initialMask = parameter.mask).apply {
            setEditMode(element.editMode)

            hintValue = parameter.label?.local
            showErrorDescription = false

            parameter.mask?.let { mask = it }
            setValueWithoutFocus(parameter.stringValue)

            // The element's own description wins over the parameter's; if neither exists, the
            // field's description is left untouched.
            if (element.description != null) {
                descriptionValue = element.description?.local
            } else if (parameter.description != null) {
                descriptionValue = parameter.description?.local
            }

            ContextCompat.getDrawable(context, R.mipmap.ic_contact)?.let { setEndIcon(it) }
            onEndIconClickAction {
                // The request keeps only the actor and the path, not this view, so onComplete has
                // to look the parameter up again from them.
                val request = PhoneNumberPickRequest(
                    actor = fragment.actor,
                    paramPath = paramPath,
                    useLocalized = fragment.flow?.useLocalized
                )
                fragment.runPlatformRequest(request)
            }

            // Picks up values set from outside the field, such as a picked contact; a null
            // parameter or null string value is ignored.
            parameter.subscribe {
                it?.stringValue?.let { newValue ->
                    setFieldValue(newValue)
                    // Fire the element's COMPLETE event once the number is fully entered
                    element.event
                        ?.takeIf { isComplete && EventType.COMPLETE == it.type }
                        ?.let { fragment.callEvent(it) }
                }
            }

            onValueChanged {
                parameter.setValue(it.value)

                element.event
                    ?.takeIf { isComplete && EventType.COMPLETE == it.type }
                    ?.let { fragment.callEvent(it) }
            }
        }
    }

    class PhoneNumberPickRequest(
        actor: Actor? = null,
        private var paramPath: ParamPath? = null,
        useLocalized: Boolean? = null
    ) : AbstractPhoneNumberPickRequest(
        actor = actor,
        process = PhoneNumberPickProcess.PAYMENTS,
        useLocalized = useLocalized ?: false
    ) {

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(STATE_PARAM_PATH, paramPath)
        }

        /**
         * The actor is taken from the caller on restore, while the path comes from the Bundle
         * written in onSaveInstanceState under the same key.
         */
        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            this.actor = actor
            this.paramPath = state.getParcelable(STATE_PARAM_PATH)
        }

        /**
         * Only a Picked result has an effect; any other result, or a missing PageFragment, flow,
         * path or parameter, makes this a no-op.
         */
        override fun onComplete(result: PhoneNumberPickResult) {
            if (result is PhoneNumberPickResult.Picked) {
                val fragment = actor?.asFragment() as? PageFragment ?: return
                val parameter = fragment.flow?.getParameter(paramPath ?: return) ?: return
                parameter.setValue(result.phoneNumber)
            }
        }

        companion object {
            private const val STATE_PARAM_PATH = "kz.garroro.mobile.PhoneNumberPickRequest#ParamPath"
        }
    }

}
