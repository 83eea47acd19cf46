package actions

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * The own-transfer amount backdrop's action after the SMS dialog closed: the view model
 * (FennoDexViewModel) fetches the charging again. SmsEventHandler sends it as ResetSmsAction:
 * chosen, as the handler's closed-dialog branch goes on to step 20 with the button re-enabled, so
 * it is the reload of the two and SmsCancelAction the dismiss ([CloseAction]).
 */
@Parcelize
object ReloadAction : ActionBase()
