package app.actions

import android.content.Context
import app.list.ActionState
import app.list.ListItemKind

/**
 * Gives the spoken text of one of a list item's action buttons (app.bundle.AppHelpers'
 * renderActionItem keeps it across recreation as the button's content description). Its work is
 * given only for the twin stepper types (app.alipay.ClickHandler kind 24 picks a label of
 * ui.stepper.StepperTexts by StepperAction and adds the disabled text for StepperState.DISABLED),
 * not for ListItemKind/ActionState, so it is left to the implementer.
 */
interface ActionsHolder {
    fun describe(context: Context, kind: ListItemKind, state: ActionState): String
}
