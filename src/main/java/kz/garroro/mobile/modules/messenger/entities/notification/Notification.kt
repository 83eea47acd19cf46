/*
 * Carries a notification's type, extension payload, target URL and title, each nullable, and
 * converts it to and from JSObject; READER reads every field as optional, so absent keys do not
 * stop parsing.
 */
package kz.garroro.mobile.modules.messenger.entities.notification

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Notification(
        val type: String?,
        val ext: JSObject?,
        val targetUrl: String?,
        val title: String?
) : JSConvertible {

    companion object {
        private const val FLD_TYPE = "type"
        private const val FLD_EXT = "ext"
        private const val FLD_TARGET_URL = "targetUrl"
        private const val FLD_TITLE = "title"

        val READER: (JSObject) -> Notification = {
            Notification(
                    it.getStringOpt(FLD_TYPE),
                    it.getJSObjectOpt(FLD_EXT),
                    it.getStringOpt(FLD_TARGET_URL),
                    it.getStringOpt(FLD_TITLE)
            )
        }
    }

    /**
     * Writes the same FLD_ keys that READER reads, so an instance read and written back keeps its
     * field names.
     */
    override fun toJSObject() = JSObject().apply {
        putString(FLD_TYPE, type)
        putJSObject(FLD_EXT, ext)
        putString(FLD_TARGET_URL, targetUrl)
        putString(FLD_TITLE, title)
    }

}
