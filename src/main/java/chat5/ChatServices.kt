/*
 * Builds API endpoints for chat file upload and video data. Each one looks up a chatMiniapp
 * service config in one environment and turns it into a URL dictionary with that environment's URL
 * provider; start and stop do nothing.
 */
package chat5

import api.config.ApiEndpoint
import domain.DomainType
import app.chat6.ChatEnvironmentImpl
import app.chat6.ChatEnvironmentSwapped
import app.chat6.ChatMediaEnvironmentImpl
import app.call.status.toUrlDictionary
import task.BackgroundTask
import websocket.ChatWebSocketEnvironment

class ChatServices(
    val chatEnvironment: ChatEnvironmentImpl,
    val chatMediaEnvironment: ChatMediaEnvironmentImpl,
    val chatWebSocketEnvironment: ChatWebSocketEnvironment,
    val chatGuideServicesEnvironment: ChatEnvironmentSwapped,
) : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    /**
     * Provides the API endpoint for uploading files to the chat service.
     */
    fun createUploadPathSource(): ApiEndpoint {
        val domain = DomainType.AppDomain
        // Upload paths come from the media environment's Chat Media Services entry.
        val serviceConfig = chatMediaEnvironment.findMiniApp("chatMiniapp", "Chat Media Services")
        val urlResolver = chatMediaEnvironment.urlProvider
        // The provider's getPath and getFullPath are passed as callbacks for resolving URLs, and
        // the endpoint named Upload File Path is built from the resulting dictionary.
        return serviceConfig.toUrlDictionary(urlResolver::getPath, urlResolver::getFullPath).build("Upload File Path")
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    /**
     * Provides the API endpoint for fetching video data from the chat guide service.
     */
    fun createVideoDataPathSource(): ApiEndpoint {
        val domain = DomainType.AppDomain
        // Video data uses the guide services environment instead, so the two endpoints can resolve
        // against different URL providers.
        val serviceConfig = chatGuideServicesEnvironment.findMiniApp("chatMiniapp", "Chat Guide Services")
        val urlResolver = chatGuideServicesEnvironment.urlProvider
        return serviceConfig.toUrlDictionary(urlResolver::getPath, urlResolver::getFullPath).build("Get Video Data Path")
    }

}
