/*
 * Describes an incoming message read from a JSObject: a body parsed with MessageBody.READER plus
 * optional extension type, extension object, analytics map and attachment ids.
 */
package kz.garroro.mobile.modules.messenger.repos.messages.model

import kz.garroro.mobile.modules.messenger.entities.MessageBody
import kz.garroro.mobile.utils.json.JSObject

data class Message(
    val body: MessageBody,
    val extType: String?,
    val ext: JSObject?,
    val analytics: Map<String, String?>?,
    val attachments: List<String>?
) {

    companion object {
        /**
         * Only body uses a non-Opt getter; every other field comes from an Opt getter and is
         * nullable.
         */
        val READER: (JSObject) -> Message = {
            Message(
                body = it.getObject("body", MessageBody.READER),
                extType = it.getStringOpt("extType"),
                ext = it.getJSObjectOpt("ext"),
                analytics = it.getMapOpt("analytics"),
                attachments = it.getStringArrayOpt("attachments")
            )
        }
    }

}
