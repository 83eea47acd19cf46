package transfershortcut

import actors.Actor
import app.bridge2.JSData
import shortcutscreen.ShortcutFragment

/**
 * One open-transfers-shortcut call of a web page: the page's fragment ([fragment], the JS host),
 * the call as the bridge passed it ([shortcutJsData], saved with the request's state so the call
 * stays answerable after recreation) and the actor the request runs on. When the transfer ends,
 * the page's return callback gets SUCCESS, FAILED or CANCELLED; with no page left nothing is sent.
 */
class OpenShortcut(
    val fragment: ShortcutFragment?,
    val shortcutJsData: JSData?,
    val actor: Actor,
) {
    fun onSuccess() {
        fragment?.sendResult(null, "SUCCESS", shortcutJsData?.returnCallback)
    }

    fun onFailure() {
        fragment?.sendResult(null, "FAILED", shortcutJsData?.returnCallback)
    }

    fun onCancel() {
        fragment?.sendResult(null, "CANCELLED", shortcutJsData?.returnCallback)
    }
}
