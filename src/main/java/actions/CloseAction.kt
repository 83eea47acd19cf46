package actions

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * The own-transfer amount backdrop's action when the SMS dialog is cancelled or fails: the view
 * model (FennoDexViewModel) emits the dismiss effect. SmsEventHandler sends it as SmsCancelAction:
 * chosen, as handleEvent takes only this, ReloadAction and SMSEntered (the three the handler sends),
 * and the handler's ResetSmsAction goes on to step 20 with the button re-enabled, so is no dismiss.
 */
@Parcelize
object CloseAction : ActionBase()
