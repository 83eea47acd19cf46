/*
 * Wraps a set of chat and group operations as suspend calls that each return a Result instead of
 * throwing. Every operation follows the same path: build a request payload, resolve an endpoint
 * name against either the chat or the messenger environment from the banner config, then send it
 * through requestAndParse with a response parser. Any failure, from endpoint lookup through
 * parsing, is caught by runCatching and returned as Result.failure. Calls share no mutable state,
 * so they need no particular order.
 */
package app.datasource

import app.auth5.PermissionBannerConfig
import app.group.Group2
import app.groupid.GroupIdPayload
import auth.request.SetAuthRequiredRequest
import chat3.MuteChatRequest
import chat4.PinChatRequest
import ds.BackgroundTask
import loadgroup.LoadGroupRequest
import loadgroup.LoadGroupsResponse
import network.UnitResponseParser
import app.history3.RepliesPayloadBuilder
import app.network.api.ApiClient as WalletSource

class ChatRepository(
    private val datasource: WalletSource,
    private val config: PermissionBannerConfig
) : BackgroundTask {
    /**
     * start and stop do no work and always report success, so calling them repeatedly or in any
     * order has no effect.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    @JvmName("clearMessages")
    suspend fun clearMessages(groupId: String): Result<Unit> = runCatching {
        // The same payload type is used by removeGroup with kind 1; here kind 0 goes to the chat
        // environment rather than the messenger one.
        val payload = GroupIdPayload(groupId = groupId, kind = 0)
        val url = config.chatEnvironment.createApiConfig().endpoint("Remove All Messages Path")
        // getOrThrow turns a failed Result from the source into an exception that runCatching
        // wraps again; the trailing Unit discards the parsed value.
        datasource.requestAndParse(url, payload, UnitResponseParser).getOrThrow()
        Unit
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

    @JvmName("getGroupsV2")
    suspend fun getGroupsV2(
        startingDirection: String, skipMic: Boolean, skipFsi: Boolean
    ): Result<LoadGroupsResponse> = runCatching {
        // Each flag removes its type from the list, e.g. skipMic true and skipFsi false gives
        // ["fsi"], and both true gives an empty list.
        val skipTypes = listOfNotNull(
            if (skipMic) null else "microphone",
            if (skipFsi) null else "fsi"
        )
        val payload = LoadGroupRequest(
            startingDirection = startingDirection, skipTypes = skipTypes
        )
        val url = config.messengerEnvironment.createApiConfig().endpoint("Get Groups V2 URL")
        // LoadGroupsResponse.EMPTY sits where the other calls pass UnitResponseParser, and the
        // parsed groups are returned as the success value.
        datasource.requestAndParse(url, payload, LoadGroupsResponse.EMPTY).getOrThrow()
    }

    @JvmName("mutePath")
    suspend fun mutePath(groupId: String): Result<Unit> = runCatching {
        // mutePath and unmutePath send an identical MuteChatRequest; only the endpoint name tells
        // the server which action to take.
        val payload = MuteChatRequest(groupId = groupId)
        val url = config.chatEnvironment.createApiConfig().endpoint("Mute Path")
        datasource.requestAndParse(url, payload, UnitResponseParser).getOrThrow()
        Unit
    }

    @JvmName("muteGroup")
    suspend fun muteGroup(group: Group2): Result<Unit> = runCatching {
        // The group is sent as a one-element list of its id, and unmuteGroup builds exactly the
        // same payload.
        val payload = RepliesPayloadBuilder(groups = listOf(group.groupId))
        val url = config.messengerEnvironment.createApiConfig().endpoint("Mute Group URL")
        datasource.requestAndParse(url, payload, UnitResponseParser).getOrThrow()
        Unit
    }

    @JvmName("pinPath")
    suspend fun pinPath(groupId: String): Result<Unit> = runCatching {
        val payload = PinChatRequest(groupId = groupId)
        val url = config.chatEnvironment.createApiConfig().endpoint("Pin Path")
        datasource.requestAndParse(url, payload, UnitResponseParser).getOrThrow()
        Unit
    }

    @JvmName("removeGroup")
    suspend fun removeGroup(groupId: String): Result<Unit> = runCatching {
        val payload = GroupIdPayload(groupId = groupId, kind = 1)
        // The group id is also attached as an X-Group-ID header alongside the body.
        val url = config.messengerEnvironment.createApiConfig().endpoint(
            "Remove Group URL"
        ).withDefaultHeaders(mapOf("X-Group-ID" to groupId))
        datasource.requestAndParse(
            url, payload, UnitResponseParser
        ).getOrThrow()
        Unit
    }

    @JvmName("setAuthRequired")
    suspend fun setAuthRequired(
        groupId: String, isAuthRequired: Boolean
    ) = runCatching {
        val payload = SetAuthRequiredRequest(
            groupId = groupId,
            isAuthRequired = isAuthRequired
        )
        val url = config.messengerEnvironment.createApiConfig().endpoint(
            "Set Auth Required URL"
        ).withDefaultHeaders(mapOf("X-Group-ID" to groupId))
        datasource.requestAndParse(url, payload, UnitResponseParser).getOrThrow()
        Unit
    }

    @JvmName("unmutePath")
    suspend fun unmutePath(groupId: String): Result<Unit> = runCatching {
        val payload = MuteChatRequest(groupId = groupId)
        val url = config.chatEnvironment.createApiConfig().endpoint("Unmute Path")
        datasource.requestAndParse(url, payload, UnitResponseParser).getOrThrow()
        Unit
    }

    @JvmName("unmuteGroup")
    suspend fun unmuteGroup(group: Group2): Result<Unit> = runCatching {
        val payload = RepliesPayloadBuilder(groups = listOf(group.groupId))
        val url = config.messengerEnvironment.createApiConfig().endpoint("Unmute Group URL")
        datasource.requestAndParse(url, payload, UnitResponseParser).getOrThrow()
        Unit
    }

    @JvmName("unpinPath")
    suspend fun unpinPath(groupId: String): Result<Unit> = runCatching {
        // Same request as pinPath; only the endpoint name differs.
        val payload = PinChatRequest(groupId = groupId)
        val url = config.chatEnvironment.createApiConfig().endpoint("Unpin Path")
        datasource.requestAndParse(url, payload, UnitResponseParser).getOrThrow()
        Unit
    }
}
