/*
 * Holds a send-photo result, and PARSER points to ActionParser.sendPhotoResponse.
 */
package photo

import transfer.action.ActionParser

data class SendPhotoResponse(
    val status: String?,
    val continueHard: Boolean,
    val repeatPhotoVerification: Boolean?,
) {
    companion object {
        @JvmField
        val PARSER = ActionParser.sendPhotoResponse
    }
}
