/*
 * Builds the on-screen field for a ticket-selection element and writes the user's choice back into
 * the flow parameter the element is bound to. create binds a FenveToField to the parameter, shows
 * its current string value and follows later changes through a subscription. Each click opens a
 * FenveToDialog with the tickets kept in the parameter's extension. The dialog's result comes back
 * through FenveToCallback, which stores the returned ticket list and a count label in the
 * parameter. The callback keeps its parameter path across state save and restore, so a result that
 * arrives after recreation still reaches the parameter.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.os.Bundle
import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode
import kz.garroro.mobile.modules.payments.common.model.FenveTo
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.FenveToDialog
import kz.garroro.mobile.modules.payments.process.view.fields.FenveToField

object FenveToWidgetFactory: ElementWidgetFactory {
    class FenveToCallback(actor: Actor? = null, var paramPath: ParamPath? = null) :
        FragmentResultCallback<PageFragment, FenveToResult>(actor) {

        companion object {
            const val PARAM_PATH = "FenveToCallback#paramPath"
        }

        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)
            // Without the saved path, a restored callback would have no path, and onComplete would
            // drop the result.
            state.putParcelable(PARAM_PATH, paramPath)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            super.onRestoreInstanceState(actor, bundle)
            paramPath = bundle.getParcelable(PARAM_PATH)
        }

        override fun onComplete(fragment: PageFragment?, result: FenveToResult) {
            // A Canceled result leaves the parameter's tickets and value as they were.
            if (result !is FenveToResult.Completed) return
            val paramPath = paramPath ?: return
            val parameter =
                fragment?.flow?.getParameter(paramPath) ?: return
            // Keeping the whole returned list, not just the selected ones, lets the next dialog
            // open with the same items and their selection state.
            parameter.extension = ParameterExtension.Tickets(result.tickets)
            // Zero selected clears the value; for example, 3 selected sets the plural resource
            // text formatted with 3.
            parameter.setValue(if (result.selectedCount == 0) null
            else
                fragment.resources.getQuantityString(
                    R.plurals.payment_select_tickets,
                    result.selectedCount,
                    result.selectedCount
                ))
        }
    }

    sealed class FenveToResult {
        class Completed(val tickets: List<FenveTo>, val selectedCount: Int) :
            FenveToResult()

        object Canceled : FenveToResult()
    }

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // With no path there is no parameter to bind, so no widget is made.
        if (paramPath == null) return null
        val flow = fragment.flow
        val parameter = flow?.getParameter(paramPath) ?: return null
        // HIDDEN removes the field whether or not any tickets exist; the DISABLED mode is handled
        // below.
        if ((element.extension as? ElementExtension.FenveTo)?.noOptionsMode == NoOptionsMode.HIDDEN) {
            return null
        }
        val editMode = element.editMode
        val ticketField = FenveToField(
            fragment.requireContext(),
            parameter.label ?: element.label,
            parameter.description ?: element.description,
            editMode
        )
        ticketField.setClickCallback {
            // The dialog gets an empty list when the parameter has no Tickets extension yet, and
            // its title uses only the Russian label.
            val fenveToDialog = FenveToDialog.create(
                (parameter.extension as? ParameterExtension.Tickets)?.items ?: emptyList(),
                parameter.label?.ru ?: element.label?.ru
            )

            // A new callback is made on each click, carrying this field's path, so the result goes
            // to the parameter that was clicked.
            fragment.pushDialogForResult(
                fenveToDialog, FenveToCallback(fragment.actor, paramPath)
            )
        }
        // In DISABLED mode the field is clickable only when there are tickets to choose from
        ticketField.setClickableField(
            (element.extension as? ElementExtension.FenveTo)?.noOptionsMode != NoOptionsMode.DISABLED
                    || (parameter.extension as? ParameterExtension.Tickets)?.items?.isNotEmpty() == true)
        // The current value is shown first, since the subscription below only reports later
        // changes and ignores null.
        parameter.stringValue?.let { ticketField.setFieldValue(it) }
        parameter.subscribe {
            if (it != null) ticketField.setFieldValue(it.stringValue)
        }
        return ticketField
    }
}
