/*
 * Parses a messenger push payload from a JSObject into a typed PushMessage through READER, handing
 * the nested group, body and notification to their own readers. The report type and muted flag get
 * defaults, group and body are required, and every other field stays null when absent.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

import kz.garroro.mobile.modules.messenger.entities.MessageBody
import kz.garroro.mobile.modules.messenger.entities.notification.Notification
import kz.garroro.mobile.utils.json.JSObject

data class PushMessage (
    val report: ReportType,
    val muted: Boolean,
    val group: PushGroup,
    val body: MessageBody,
    val notification: Notification?,
    val extType: String?,
    val ext: JSObject?,
    val analytics: Map<String, String>?,
    val attachments: List<String>?
) {

    companion object {

        private const val FLD_REPORT = "report"
        private const val FLD_MUTED = "muted"
        private const val FLD_GROUP = "group"
        private const val FLD_BODY = "body"
        private const val FLD_NOTIFICATION = "notification"
        private const val FLD_EXT_TYPE = "extType"
        private const val FLD_EXT = "ext"
        private const val FLD_ANALYTICS = "analytics"
        private const val FLD_ATTACHMENTS = "attachments"

        /**
         * A missing or unrecognised report string becomes ReportType.NONE; for example "Required"
         * matches neither value and falls back to NONE. A missing muted flag becomes false. ext is
         * kept as a raw JSObject, and nothing here reads it according to extType.
         */
        val READER : ( JSObject ) -> PushMessage = {
            PushMessage (
                ReportType.fromStringValue( it.getStringOpt( FLD_REPORT ) ) ?: ReportType.NONE,
                it.getBooleanOpt( FLD_MUTED ) ?: false,
                it.getObject( FLD_GROUP, PushGroup.READER ),
                it.getObject( FLD_BODY, MessageBody.READER ),
                it.getObjectOpt( FLD_NOTIFICATION, Notification.READER ),
                it.getStringOpt( FLD_EXT_TYPE ),
                it.getJSObjectOpt( FLD_EXT ),
                it.getMapOpt( FLD_ANALYTICS ),
                it.getStringArrayOpt ( FLD_ATTACHMENTS )
            )
        }

    }
}
