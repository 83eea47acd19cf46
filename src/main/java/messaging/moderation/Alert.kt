/*
 * Groups a title, a description and an ordered list of Action entries under one ResponseMapper
 * tag.
 */
package messaging.moderation

import app.transfer6.ResponseMapper

data class Alert(val title: String, val description: String, val actionList: ArrayList<Action>) {
    companion object { @JvmField val typeTag = ResponseMapper(19) }
}
