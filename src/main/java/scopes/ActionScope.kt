package scopes

import app.flow.async.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The newer host as the mini-app routes launch their loading work on it (app.actions3.PlatformActionRunner): a
 * block runs as the host's content command ([BaseActivity.onSetContent]: one at a time, under its progress dialog).
 */
class ActionScope(val activity: BaseActivity) {

    fun launch(block: suspend CoroutineScope.() -> Unit) = activity.onSetContent(block)
}
