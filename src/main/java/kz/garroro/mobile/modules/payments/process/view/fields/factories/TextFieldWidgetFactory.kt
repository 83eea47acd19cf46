/*
 * Builds the text input for a flow parameter, choosing among three widgets. A parameter with a
 * mask gets a masked field, a NUMBER parameter gets a numeric field, and anything else gets a
 * plain text field. Each widget writes edits back into the parameter and, when the element's event
 * is of type CHANGE, passes that event to the fragment. Some user-derived parameter types produce
 * no widget at all (null). Others are prefilled from the signed-in user's info.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.text.InputType
import android.view.View
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.view.fields.NumericTextField
import kz.garroro.mobile.view.fields.TextField

object TextFieldWidgetFactory : ElementWidgetFactory {

    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?,
    ): View? {
        val userInfo = userUnit.userController.userInfo
        val parameter = paramPath?.let { fragment.flow?.getParameter(it) } ?: return null
        // A USER_IIN parameter is hidden only when the user is not authorized and the user info
        // still has an IIN.
        if (parameter.type == ParameterType.USER_IIN && !userUnit.userController.authorized && userInfo?.iin != null) return null
        // USER_PHONE is hidden whenever the user info has a login.
        if (parameter.type == ParameterType.USER_PHONE && userInfo?.login != null) return null
        // USER_FULLNAME never gets a widget.
        if (parameter.type == ParameterType.USER_FULLNAME) return null
        return if (parameter.mask != null) MaskedEditTextField(
            context = fragment.requireContext(),
            initialMask = parameter.mask
        ).apply {
            // A mask made only of digits gets the numeric keyboard.
            if (isDigitsOnly) inputType = InputType.TYPE_CLASS_NUMBER
            setEditMode(element.editMode)
            setFieldValue(parameter.stringValue)
            hintValue = parameter.label?.local
            // The element's description takes precedence over the parameter's.
            val descr = element.description?.local ?: parameter.description?.local
            descriptionValue = descr
            onValueChanged { event ->
                parameter.setValue(event.value)
                if (element.event?.type == EventType.CHANGE) {
                    fragment.callEvent(element.event)
                }
            }
            when (parameter.type) {
                ParameterType.IIN -> {
                    // The IIN is prefilled only when the parameter has no value, so an existing
                    // value is kept. Both the parameter and the field are set, because the field
                    // was already filled from the empty parameter above.
                    if (userInfo?.iin != null && parameter.stringValue == null) {
                        val iin = userInfo.iin
                        parameter.setValue(iin)
                        setFieldValue(iin)
                    }
                    // The IIN field is made secure whether or not it was prefilled.
                    setSecure(true)
                }

                ParameterType.PHONE -> {
                    val login = userInfo?.login
                    // As with the IIN, the login is copied only into an empty parameter.
                    if (login != null && parameter.stringValue == null) {
                        parameter.setValue(login)
                        setFieldValue(login)
                    }
                }

                else -> {}
            }
        } else {
            if (parameter.type == ParameterType.NUMBER) NumericTextField(
                fragment.requireContext()
            ).apply {
                isReadonly = element.editMode != EditMode.EDITABLE
                // A missing decimal value is shown as zero. The parameter itself is left unchanged
                // until the user edits the field.
                setFieldValue(parameter.decimalValue ?: BigDecimal.ZERO)
                setHint(parameter.label?.local)
                // Amount-affecting fields show the KZT suffix. They take their fraction digit
                // count from the billing of this fragment's controller; without billing, the field
                // keeps its own digit setting.
                if (parameter.affectsAmount) {
                    suffix = Currency.KZT.value
                    val billing = fragment.flow?.getBilling(fragment.controllerId)
                    billing?.let { setDecimalSymbolsCount(it.amountFraction) }
                }
                if (element.description != null) {
                    setDescription(element.description?.local)
                } else if (parameter.description != null) {
                    setDescription(parameter.description?.local)
                }
                onValueChanged { event ->
                    parameter.setValue(event.value.toString())
                    if (element.event?.type == EventType.CHANGE) {
                        fragment.callEvent(element.event)
                    }
                }
            } else TextField(fragment.requireContext()).apply {
                isReadonly = element.editMode != EditMode.EDITABLE
                setFieldValue(parameter.stringValue)
                hint = parameter.label?.local
                when (parameter.type) {
                    ParameterType.EMAIL -> {
                        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    }

                    ParameterType.FULLNAME -> {
                        // Unlike IIN and PHONE, this step runs even when the parameter already
                        // holds a value. It passes null when there is no user info.
                        parameter.setValue(userInfo?.getFullName())
                        setFieldValue(userInfo?.getFullName())
                    }

                    ParameterType.UPPERCASED_STRING -> {
                        setAllCaps(true)
                    }

                    else -> {}
                }
                // Same precedence as the masked field: the element's description first, then the
                // parameter's.
                if (element.description != null) {
                    setDescription(element.description?.local)
                } else if (parameter.description != null) {
                    setDescription(parameter.description?.local)
                }
                onValueChanged { event ->
                    parameter.setValue(event.value)
                    if (element.event?.type == EventType.CHANGE) {
                        fragment.callEvent(element.event)
                    }
                }
            }
        }
    }
}
