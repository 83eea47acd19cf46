package actions

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * The own-transfer amount backdrop's action when the SMS dialog is cancelled or fails: the view
 * model (FennoDexViewModel) emits the dismiss effect. SmsEventHandler sends it as SmsCancelAction.
 */
@Parcelize
object CloseAction : ActionBase()
