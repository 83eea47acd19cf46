/*
 * Wraps the messenger backend's HTTP calls as suspend functions that each return a Result. Most
 * methods follow one path: look up an endpoint by its name key from config.messengerEnvironment,
 * add an X-Group-ID header when the call is group-scoped, send a request body through
 * networkManager.requestAndParse with a matching parser, then unwrap with getOrThrow and cast to
 * the expected response type. All of this runs inside runCatching, so network errors, parse errors
 * and wrong-type casts all come back as Result.failure instead of being thrown. Some methods then
 * reshape the parsed data, for example by stamping the group onto messages. downloadFile and
 * fetchVideoInfo instead use raw fetches and read headers and status codes themselves.
 */
package app.gateway3

import analytics.report.ErrorReport
import android.webkit.MimeTypeMap
import api.config.ApiEndpoint
import app.api.requests.LoadMessageResponse
import app.api.requests.MessagesQuery
import app.barcode.result.CertificateReply
import app.barcode.result.CertificateReplyType
import app.barcode.result.TransferReplyData
import app.certificate.CertificateSendReplyRequest
import app.certificate.LoadCertificateReplyListRequest
import app.certificate.LoadCertificateReplyListResponse
import app.certificate.OpenCertificateRequest
import app.certificate.OpenCertificateResponse
import app.download.DownloadFileResponse
import app.flow.wiring.ArrestedListener
import app.history3.HashPayloadBuilder
import app.history3.ItemList
import app.history3.RepliesPayloadBuilder
import net.jalvovia.HttpResponse2 as HttpResponse
import app.json.JSObject
import network.UnitResponseParser
import app.message3.Message2
import app.barcode.result.GroupSubhistory
import app.messages.mapping.ConversationMessagesMapper
import app.model.PartReply
import app.network.api.ApiClient
import app.payload.EventPayload
import app.payload3.ActionGroup
import app.chat.action.MessageRatingInfo
import app.review.body.ReviewRequestBody
import app.stream.BaseRecord
import app.stream.DownloadFailure
import app.stream.DownloadNotFound
import app.stream.SuccessResponse
import app.stream.VideoDataBody
import app.sync5.SyncMessage
import app.sync5.SyncMessagesRequest
import app.sync5.SyncMessagesResponse
import app.transfer.flow.TransferActionDispatcher
import app.tasks.BackgroundTask
import group.history.GroupSubhistoryRequest
import group.history.GroupSubhistoryResponse
import messaging.moderation.BlockStatusRequest
import messaging.moderation.BlockStatusResponse
import messaging.moderation.BlockUserMessagesRequest
import messaging.moderation.BlockUserMessagesResponse
import messaging.moderation.UnblockUserMessagesRequest
import messaging.moderation.UnblockUserMessagesResponse
import tornerix.GuideVideoDataSource

/**
 * networkManager carries every request. config supplies the messenger environment used for
 * endpoint lookup, plus the video data path.
 */
internal class MessengerApi(
    internal val networkManager: ApiClient,
    internal val config: GuideVideoDataSource
) : BackgroundTask {
    /**
     * start and stop do nothing and always succeed, so the API methods hold no lifecycle state and
     * do not depend on start having been called.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * The user id goes in the request body and the group id in the header. A failed request is
     * rethrown by getOrThrow, and a parser result of another type fails the cast; runCatching
     * turns both into a failure.
     */
    suspend fun validateBlockedUser(groupId: String, userId: String): Result<BlockStatusResponse> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Messenger Validate Blocked User URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                BlockStatusRequest(userId),
                BlockStatusResponse.typeTag
            ).getOrThrow() as BlockStatusResponse
        }
    }

    /**
     * Same shape as validateBlockedUser; only the endpoint key and the request and response types
     * differ.
     */
    suspend fun blockUserMessages(groupId: String, userId: String): Result<BlockUserMessagesResponse> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Messenger Block User Messages URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                BlockUserMessagesRequest(userId),
                BlockUserMessagesResponse.typeTag
            ).getOrThrow() as BlockUserMessagesResponse
        }
    }

    /**
     * Same shape as blockUserMessages, against the unblock endpoint.
     */
    suspend fun unblockUserMessages(groupId: String, userId: String): Result<UnblockUserMessagesResponse> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Messenger Unblock User Messages URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                UnblockUserMessagesRequest(userId),
                UnblockUserMessagesResponse.typeTag
            ).getOrThrow() as UnblockUserMessagesResponse
        }
    }

    /**
     * No X-Group-ID header is added, so this endpoint is not scoped to a group.
     */
    suspend fun transferReplies(): Result<ItemList> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Transfer Replies URL"),
                HashPayloadBuilder(),
                ItemList.DEFAULT_SIZE as (JSObject?) -> ItemList
            ).getOrThrow()
        }
    }

    /**
     * The raw subhistory response is mapped with ConversationMessagesMapper.toConversation, which
     * receives the same messageId that was requested.
     */
    suspend fun loadSubhistory(groupId: String, messageId: String): Result<GroupSubhistory> {
        return kotlin.runCatching {
            val response = networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Load Subhistory URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                GroupSubhistoryRequest(messageId),
                GroupSubhistoryResponse.PARSER
            ).getOrThrow() as GroupSubhistoryResponse

            return@runCatching with(ConversationMessagesMapper) { response.toConversation(messageId) }
        }
    }

    /**
     * lastMsgId and lastMsgDate are passed to MessagesQuery as-is, including null, along with the
     * page size count.
     */
    suspend fun loadMoreMessages(groupId: String, groupName: String, count: Int, lastMsgId: String?, lastMsgDate: Long?): Result<LoadMessageResponse> {
        return kotlin.runCatching {
            val response = networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Load More Messages URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                MessagesQuery(groupId, count, lastMsgId, lastMsgDate),
                TransferActionDispatcher(25)
            ).getOrThrow() as LoadMessageResponse

            // Each item is copied with the caller's groupId and groupName, replacing whatever the
            // parser set. For example, with groupId "g1" and groupName "Team", every returned item
            // carries those two values. requestTimestamp is passed through unchanged.
            return@runCatching LoadMessageResponse(response.items.map { it.copy(groupId = groupId, groupName = groupName) }, response.requestTimestamp)
        }
    }

    /**
     * Sends the caller's sync timestamp together with the messages it has already confirmed.
     */
    suspend fun syncMessages(groupId: String, groupName: String, timestamp: Long, confirmedMessages: List<Message2>): Result<SyncMessagesResponse> {
        return kotlin.runCatching {
            val response = networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Sync Messages URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                SyncMessagesRequest(groupId, timestamp, confirmedMessages),
                SyncMessagesResponse.FACTORY
            ).getOrThrow() as SyncMessagesResponse

            // Rebuilds the response, keeping the truncate flag and requestTimestamp. Each entry is
            // destructured into status and message, and only the message is restamped with the
            // caller's groupId and groupName.
            return@runCatching SyncMessagesResponse(response.truncate, response.messages.map { (status, message) -> SyncMessage(status, message.copy(groupId = groupId, groupName = groupName)) }, response.requestTimestamp)
        }
    }

    /**
     * The list is passed to ActionGroup as-is, viewed as ArrayList<Any>. UnitResponseParser yields
     * Unit, so success only means the request and parse completed.
     */
    suspend fun removeMessages(groupId: String, messages: ArrayList<Message2>): Result<Unit> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Remove Selected Messages URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                ActionGroup(0, groupId, messages as ArrayList<Any>),
                UnitResponseParser
            ).getOrThrow()
        }
    }

    /**
     * Sends the reply payload tied to messageId within the group given in the header.
     */
    suspend fun transferReply(groupId: String, messageId: String, payload: PartReply): Result<Unit> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Transfer Reply URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                EventPayload(messageId, payload),
                UnitResponseParser
            ).getOrThrow()
        }
    }

    /**
     * No group header is added here; the whole list of replies goes in one RepliesPayloadBuilder
     * body.
     */
    suspend fun transferBatchReply(replies: ArrayList<TransferReplyData>): Result<Unit> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                        .endpoint("Transfer Batch Reply URL"),
                    RepliesPayloadBuilder(replies),
                    UnitResponseParser
            ).getOrThrow()
        }
    }

    /**
     * from may be null and is forwarded unchanged in OpenCertificateRequest.
     */
    suspend fun openCertificate(groupId: String, messageId: String, title: String, from: String?): Result<String> {
        return kotlin.runCatching {
            val response = networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Open Certificate URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                OpenCertificateRequest(messageId, title, from),
                ArrestedListener(10)
            ).getOrThrow() as OpenCertificateResponse
            // Only the target URL leaves this method; the rest of the OpenCertificateResponse is
            // dropped.
            return@runCatching response.targetUrl
        }
    }

    /**
     * The request body carries no fields, so the group header alone selects which replies are
     * listed.
     */
    suspend fun loadCertificateReply(groupId: String): Result<LoadCertificateReplyListResponse> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Load Certificate Reply URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                LoadCertificateReplyListRequest(),
                ArrestedListener(8)
            ).getOrThrow() as LoadCertificateReplyListResponse
        }
    }

    /**
     * The reply type depends on suggestId. If it is null, empty or whitespace, such as "  ", the
     * reply is CUSTOM. Any other text, such as "abc", makes it TEMPLATE. Only the type's value is
     * sent.
     */
    suspend fun sendCertificateReply(groupId: String, reply: CertificateReply): Result<Unit> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Send Certificate Reply URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                CertificateSendReplyRequest(reply.messageId, reply.text, (if (reply.suggestId.isNullOrBlank()) CertificateReplyType.CUSTOM else CertificateReplyType.TEMPLATE).value),
                UnitResponseParser
            ).getOrThrow()
        }
    }

    /**
     * Builds the endpoint directly from rating.url, used as both url and absoluteUrl, instead of
     * looking it up in the messenger environment. The group header is still added.
     */
    suspend fun postToUrl(groupId: String, rating: MessageRatingInfo): Result<Unit> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                ApiEndpoint(id = "", url = rating.url, absoluteUrl = rating.url, kspHeaders = null, defaultHeaders = null)
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                ReviewRequestBody(rating, 0),
                UnitResponseParser
            ).getOrThrow()
        }
    }

    /**
     * title and description travel in an ErrorReport body to the comment endpoint, and the reply
     * body is ignored.
     */
    suspend fun invokeComment(groupId: String, title: String, description: String): Result<Unit> {
        return kotlin.runCatching {
            networkManager.requestAndParse(
                config.messengerEnvironment.buildMiniAppServices()
                    .endpoint("Comment Invoke URL")
                    .withDefaultHeaders(mapOf("X-Group-ID" to groupId)),
                ErrorReport(title, description, 1), UnitResponseParser
            ).getOrThrow()
        }
    }

    /**
     * Fetches the URL with no extra headers, then derives the file extension from the Content-Type
     * header.
     */
    suspend fun downloadFile(url: String): Result<DownloadFileResponse> {
        return kotlin.runCatching {
            val httpResponse: HttpResponse = networkManager.fetchUrl(url, mapOf()).getOrThrow()
            var result: DownloadFileResponse? = null
            // Every Content-Type header is resolved; the last one wins
            for (header in httpResponse.headers) {
                // The header name is matched case-insensitively, so "content-type" also counts.
                if (header.key.equals("Content-Type", true)) {
                    // Android's MimeTypeMap converts the MIME type to an extension, e.g.
                    // "image/png" becomes "png". When no extension is found, only "audio/wav"
                    // falls back to "wav"; any other type throws.
                    val contentType = MimeTypeMap.getSingleton().getExtensionFromMimeType(header.value) ?: run {
                        if (header.value != "audio/wav") throw IllegalStateException("Download file failed: extension not resolved, url = $url")
                        else "wav"
                    }
                    // A Content-Type header without a raw body fails the whole download, not just
                    // that header.
                    val bytes = httpResponse.rawBody ?: throw IllegalStateException("Download file failed: bytes is null, url = $url")
                    result = DownloadFileResponse(contentType, bytes)
                }
            }
            // If no Content-Type header was present, result stays null and the download fails.
            return@runCatching result ?: throw IllegalStateException("Download file failed: url = $url")
        }
    }

    /**
     * When an etag is given, it is sent as If-None-Match, so the server can reply 304 instead of
     * resending the data.
     */
    suspend fun fetchVideoInfo(id: String, etag: String?): Result<BaseRecord> {
        return kotlin.runCatching {
            val httpResponse: HttpResponse = networkManager.fetchWithHeaders(
                endpoint = config.loadVideoDataPath(),
                queryParams = mapOf("videoId" to id),
                otherRequestHeaders = if (etag != null) mapOf("If-None-Match" to etag) else emptyMap()
            ).getOrThrow()

            // Only status codes 200, 404 and 304 produce a record. Any other code throws, and
            // runCatching returns that as a failure.
            return@runCatching when (httpResponse.statusCode) {
                200 -> {
                    val responseBody = httpResponse.body
                    // status is read with getString2, while message and body are read with the Opt
                    // getters and may be null.
                    val status: String = responseBody.getString2("status")
                    val message: String? = responseBody.getStringOpt("message")
                    val body: VideoDataBody? = responseBody.getObjectOpt("body", VideoDataBody.FACTORY)
                    // The ETag header is found by a case-insensitive key match, taking the first
                    // match. Its value, or null, is stored in SuccessResponse for use as the etag
                    // argument of a later call.
                    val etagKey = httpResponse.headers.keys.firstOrNull { it.equals("ETag", true) }
                    val headers = if (etagKey != null) httpResponse.headers[etagKey] else null

                    SuccessResponse(status, message, body, headers)
                }
                // 404 maps to DownloadFailure and 304 maps to DownloadNotFound.
                404 -> DownloadFailure
                304 -> DownloadNotFound
                else -> throw Exception("LoadFailure to parse HttpResponse: $httpResponse")
            }
        }
    }
}
