package actions

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * The own-transfer amount backdrop's action after the SMS dialog closed: the view model
 * (FennoDexViewModel) fetches the charging again. SmsEventHandler sends it as ResetSmsAction.
 */
@Parcelize
object ReloadAction : ActionBase()
