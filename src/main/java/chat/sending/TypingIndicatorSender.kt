/*
 * Sends a typing notification for a chat group after waiting an interval taken from the chat
 * settings, reporting any failure through the returned Result.
 */
package chat.sending

import background.BackgroundTask
import app.chat2.ChatData
import chat5.ChatConfig
import app.chat.data.ChatRemoteRepository
import kotlinx.coroutines.delay

class TypingIndicatorSender(
    private val networkGateway: ChatRemoteRepository,
    private val chatSettingsConfig: ChatConfig
) : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun sendTyping(sessionId: String, chatData: ChatData): Result<Unit> {
        return runCatching {
            // Falls back to 1.1 seconds when there are no settings or no "sendTypingIntervalInSec"
            // value.
            val delayInSeconds = chatSettingsConfig.getChatSettings()?.getDoubleOpt("sendTypingIntervalInSec")
                    ?: 1.1
            // toLong truncates the fraction, so 1.1 seconds becomes 1100 milliseconds.
            val delayInMilliseconds = (delayInSeconds * 1000).toLong()
            delay(delayInMilliseconds)
            
            // The session id is sent as the text, and getOrThrow turns a network failure into a
            // failed Result.
            networkGateway.sendTypingText(
                groupId = chatData.groupId,
                text = sessionId,
                serverUrl = chatData.groupData?.targetUrl
            ).getOrThrow()
        }
    }
}
