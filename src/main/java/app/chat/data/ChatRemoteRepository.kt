/*
 * Wraps the chat backend's HTTP calls behind suspend methods that each return a Result, with
 * websocket connection and its message stream handed straight to the injected websocket data
 * source. Most calls resolve their endpoint at call time through
 * config.chatEnvironment.buildApi().endpoint with a fixed path name; uploads and video details use
 * path sources from config instead, and events and carousel calls post to a URL given by the
 * caller. Inside runCatching the client's result is unwrapped with getOrThrow and cast to the
 * expected response type, so transport, parsing and cast errors all come back as a failed Result.
 * Message lists from the server are re-stamped with the caller's groupId and group name before
 * returning. The class keeps no mutable state of its own, so calls may be made in any order.
 */
package app.chat.data

import android.webkit.MimeTypeMap
import app.chat.action.ChatType
import app.chat.action.GroupData
import app.chat.action.MessageRatingInfo
import app.chat.action.TagMessage
import app.chat.carousel.CarouselActionRequest
import app.chat.carousel.CarouselWidgetRequest
import app.file.payload.FileResponse
import kz.ChatInfoResponse
import app.chat.messages.ChangeStatusRequest
import kz.garroro.mobile.modules.messenger.repos.messages.actions.LoadMessagesRequest
import kz.garroro.mobile.modules.messenger.repos.messages.actions.LoadMessagesResponse
import app.transfer.message.MessageRequest
import app.chat.messages.MessageSegmentRequest
import app.chat.messages.MessageSegmentResponse
import app.chat.messages.PinnedMessagesResponse
import app.chat.messages.SendMessagesRequest
import app.chat.messages.SendMessagesResponse
import app.sync5.SyncMessage
import app.sync5.SyncMessagesRequest
import app.sync5.SyncMessagesResponse
import app.chat.messages.TypingTextRequest
import ds.BackgroundTask
import app.json.JSObject
import app.message3.Direction
import app.message3.Message2
import app.message3.PlainText
import app.model.ScrollerItem
import app.model19.ResultItem
import app.navigation3.PromoBannerFeature
import app.presenter.ApiClient
import app.review.body.ReviewRequestBody
import app.sendmessage.SendMessageData
import app.sendmessage.SendMessageRequest
import app.sendmessage.SendMessageResponse
import app.services.ui.UrlHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.MultipartBody.Builder as MultipartBodyBuilder
import okhttp3.RequestBody.Companion.toRequestBody
import app.stream.DownloadFailure
import app.stream.DownloadNotFound
import app.stream.SuccessResponse
import app.stream.VideoDataBody
import app.tags.TagsRequest
import app.tags.TagsResponse
import chat5.ChatServices
import app.chat.websocket.ChatWebsocketDataSource
import request2.AuthRequest
import group.messages.DeleteMessageRequest
import group.messages.DeleteMessageResponse

/**
 * BackgroundTask implementation whose start and stop hold no work of their own; all behaviour
 * lives in the per-request methods below.
 */
class ChatRemoteRepository(
  private val networkManager: ApiClient,
  private val config: ChatServices,
  val websocketDatasource: ChatWebsocketDataSource,
  private val delegate: PromoBannerFeature
) : BackgroundTask {

  /**
   * Read once at construction from the websocket data source, so it exposes that source's
   * messageSource as it was when this repository was built.
   */
  val webSocketClient = websocketDatasource.messageSource

  /**
   * Both lifecycle hooks report success immediately; nothing is opened or released here.
   */
  override fun stop(): Result<Unit> = Result.success(Unit)

  override fun start(): Result<Unit> = Result.success(Unit)

  fun connectToWebSocket(groupId: String) = websocketDatasource.connectToWebSocket(groupId)

  /**
   * offset, from and to are passed through as given, and null values are forwarded as null to the
   * request body.
   */
  suspend fun loadMessages(
    groupId: String,
    serverUrl: String,
    count: Int,
    offset: String?,
    from: Long?,
    to: Long?
  ): Result<LoadMessagesResponse> = runCatching {
    val body = LoadMessagesRequest(groupId, count, offset, from, to)
    // The cast after getOrThrow turns an unexpected payload type into a ClassCastException, which
    // runCatching reports as a failure rather than a crash.
    val loadMessagesResponse = networkManager.postJson(
      endpoint = config.chatEnvironment.buildApi().endpoint("Load Messages Path"),
      state = body,
      payloadBuilder = LoadMessagesResponse.FACTORY
    ).getOrThrow() as LoadMessagesResponse
    // Each returned message is stamped with the requested groupId and, as its groupName, the
    // serverUrl the callers pass (the chat's group name), because the payload does not carry them. The same stamping is done in getMessageSegment and
    // syncMessages.
    val messages = loadMessagesResponse.messages.map { msg ->
      msg.copy(groupId = groupId, groupName = serverUrl)
    }
    // The rebuilt response keeps the server's timestamp and count unchanged; only the message list
    // is replaced by the stamped copies.
    LoadMessagesResponse(messages, loadMessagesResponse.timestamp, loadMessagesResponse.count)
  }

  /**
   * Fetches the newest page by leaving offset and both time bounds null, so only count limits the
   * result.
   */
  suspend fun loadLatestMessages(
    count: Int,
    groupId: String,
    serverUrl: String
  ): Result<LoadMessagesResponse> {
    return loadMessages(groupId, serverUrl, count, null, null, null)
  }

  /**
   * Pages relative to anchorMessageId in the given direction, bounded by from and to; unlike
   * loadMessages every bound is required here.
   */
  suspend fun getMessageSegment(
    groupId: String,
    serverUrl: String,
    count: Int,
    direction: Direction,
    anchorMessageId: String,
    from: Long,
    to: Long
  ): Result<MessageSegmentResponse> = runCatching {
    val body = MessageSegmentRequest(groupId, count, direction, anchorMessageId, from, to)
    val messageSegmentResponse = networkManager.postJson(
      endpoint = config.chatEnvironment.buildApi().endpoint("Get Message Segment Path"),
      state = body,
      payloadBuilder = MessageSegmentResponse.FACTORY
    ).getOrThrow() as MessageSegmentResponse

    val messages = messageSegmentResponse.messages.map { msg ->
      msg.copy(groupId = groupId, groupName = serverUrl)
    }
    MessageSegmentResponse(messages, messageSegmentResponse.timestamp, messageSegmentResponse.count)
  }

  suspend fun getPinnedMessages(
    groupId: String
  ): Result<List<app.chat.action.TaskSpec>> = runCatching {
    // This is a GET, so the groupId travels as a request header rather than in a body.
    val response = networkManager.getParsed(
      endpoint = config.chatEnvironment.buildApi().endpoint("Get Chat Pinned Messages Path"),
      additionalHeaders = mutableMapOf("groupId" to groupId),
      transformer = PinnedMessagesResponse.FACTORY
    ).getOrThrow() as PinnedMessagesResponse
    response.messages
  }

  /**
   * serverUrl may be null and is forwarded into the tags request as is.
   */
  suspend fun getSuggestedTags(
    groupId: String,
    serverUrl: String?
  ): Result<List<TagMessage>> = runCatching {
    val response = networkManager.postJson(
      endpoint = config.chatEnvironment.buildApi().endpoint("Get Chats Suggests Tags Path"),
      state = TagsRequest(groupId, serverUrl),
      payloadBuilder = TagsResponse.TAG_ADAPTER
    ).getOrThrow() as TagsResponse
    response.tags
  }

  suspend fun sendEvent(
    data: MessageRatingInfo
  ): Result<Unit> = runCatching {
    // The target URL comes from the rating info itself, and the response body is discarded by the
    // empty data lambda.
    networkManager.postJsonToUrl(
      requestUrl = data.url,
      body = ReviewRequestBody(review = data),
      data = { }
    )
  }

  suspend fun sendMessages(
    groupId: String,
    serverUrl: String?,
    message: List<Message2>
  ): Result<SendMessagesResponse> = runCatching {

    // Messages whose ext is not PlainText still produce a request, but with text, attachment and
    // originMessage all null.
    val requests = message.map {
      (it.ext as? PlainText).run {
        // The batch form always sends suggest as null, unlike sendMessage, which forwards the
        // PlainText tagMessage.
        SendMessageRequest(
          groupId = groupId,
          messageId = it.id,
          created = it.created,
          data = SendMessageData(
            text = this?.text,
            attachment = this?.attachment,
            originMessage = this?.originMessage
          ),
          suggest = null,
          transitionContextUrl = serverUrl
        )
      }
    }

    // The serverUrl is sent twice: once on the batch wrapper and once per request as
    // transitionContextUrl.
    networkManager.postJson(
      endpoint = config.chatEnvironment.buildApi().endpoint("Send Messages Path"),
      state = SendMessagesRequest(
        serverUrl = serverUrl,
        requests = requests
      ),
      payloadBuilder = SendMessagesResponse.FACTORY
    ).getOrThrow() as SendMessagesResponse
  }

  suspend fun sendMessage(
    groupId: String,
    message: Message2,
    serverUrl: String?
  ): Result<SendMessageResponse> = runCatching {

    val plainText = message.ext as? PlainText
    // For a message whose ext is not PlainText every data field and suggest end up null, so only
    // the id and created time identify it.
    val request = SendMessageRequest(
      groupId = groupId,
      messageId = message.id,
      created = message.created,
      data = SendMessageData(
        text = plainText?.text,
        attachment = plainText?.attachment,
        originMessage = plainText?.originMessage
      ),
      suggest = plainText?.tagMessage,
      transitionContextUrl = serverUrl
    )

    networkManager.postJson(
      endpoint = config.chatEnvironment.buildApi().endpoint("Send Message Path"),
      state = request,
      payloadBuilder = SendMessageResponse.FACTORY as (JSObject) -> Any
    ).getOrThrow() as SendMessageResponse
  }

  suspend fun sendTypingText(
    groupId: String,
    text: String,
    serverUrl: String?
  ): Result<Unit> = runCatching {

    // The empty payload builder means any reply body is ignored; the call's only output is success
    // or failure.
    networkManager.postJson(
      endpoint = config.chatEnvironment.buildApi().endpoint("Send Typing Text Path"),
      state = TypingTextRequest(
        groupId, text, serverUrl
      ),
      payloadBuilder = { }
    )
  }

  suspend fun syncMessages(
    groupId: String,
    serverUrl: String,
    timestamp: Long,
    messages: List<Message2>
  ): Result<SyncMessagesResponse> = runCatching {
    val messagesInfo = messages.map { MessageRequest(it.created, it.id, it.updated) }

    val response = networkManager.postJson(
      endpoint = config.chatEnvironment.buildApi().endpoint("Sync Messages Path"),
      state = SyncMessagesRequest(groupId, timestamp, messages),
      payloadBuilder = SyncMessagesResponse.FACTORY as (JSObject) -> Any
    ).getOrThrow() as SyncMessagesResponse

    // Each returned entry keeps its server status while its message is copied with the caller's
    // groupId and serverUrl as group name.
    val syncedMessages = response.messages.map { msg ->
      SyncMessage(
        status = msg.status,
        message = msg.message.copy(groupId = groupId, groupName = serverUrl)
      )
    }
    // truncate and requestTimestamp (all the reply carries besides the messages) are passed
    // through unchanged, as app.gateway3.MessengerApi.syncMessages does.
    SyncMessagesResponse(
      response.truncate,
      syncedMessages,
      response.requestTimestamp
    )
  }

  suspend fun uploadFile(
    groupId: String,
    fileName: String,
    mimeType: String,
    bytes: ByteArray
  ): Result<UrlHolder> = runCatching {

    // Builds a form-data body with one part named file; if mimeType cannot be parsed,
    // toMediaTypeOrNull yields null and the part carries no content type.
    val body = MultipartBodyBuilder().run {
      setType(MultipartBody.FORM)
      addFormDataPart("file", fileName, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))

      build()
    }

    // The group id is sent as a query parameter named X-Group-ID, and the server's reply is parsed
    // into the URL holder.
    networkManager.postMultipart(
      endpoint = config.createUploadPathSource(),
      mediaType = mimeType.toMediaTypeOrNull(),
      body = body,
      responseTransform = UrlHolder.FACTORY,
      query = mapOf("X-Group-ID" to groupId)
    ).getOrThrow() as UrlHolder
  }

  suspend fun downloadFile(url: String): Result<FileResponse> = runCatching {
    // The extension is taken from the Content-Type header, found by a case-insensitive name match;
    // if several headers match, the last one overwrites result.
    networkManager.getWithAuthTicket(url, emptyMap<String, String>()).getOrThrow().run {
      var result: FileResponse? = null
      for (entry in headers.entries) {
        val key = entry.key
        if (key.equals("Content-Type", ignoreCase = true)) {
          val value = entry.value
          var ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(value)

          // An unknown MIME type throws unless it is exactly audio/wav, which maps to wav; for
          // example image/png resolves via MimeTypeMap to png, while an unmapped audio/wav falls
          // through to this branch.
          if (ext == null) {
            check(value == "audio/wav") {
              "Download file failed: extension not resolved, url = $url"
            }
            ext = "wav"
          }

          result = FileResponse(
            extension = ext,
            bytes = checkNotNull(rawBody) { "Download file failed: bytes is null, url = $url" }
          )
        }
      }
      // A response with no Content-Type header leaves result null and fails here with the url in
      // the message.
      checkNotNull(result) { "Download file failed: url = $url" }
    }
  }

  suspend fun getVideoDetails(videoId: String, eTag: String?): Result<Any> = runCatching {
    // When an eTag is supplied it is sent as If-None-Match, letting the server answer 304 instead
    // of resending the body.
    networkManager.getWithHeaders(
      endpoint = config.createVideoDataPathSource(),
      headers = eTag?.let { mapOf("If-None-Match" to it) } ?: emptyMap(),
      query = mapOf("videoId" to videoId)
    ).getOrThrow().run {
      // The result type is Any because each status maps to a different object: 200 to
      // SuccessResponse, 404 to DownloadFailure and 304 to DownloadNotFound.
      when (statusCode) {
        200 -> {
          // The ETag header is looked up case-insensitively and comes back null when the server
          // sends none.
          SuccessResponse(
            status = body.getString2("status"),
            message = body.getStringOpt("message"),
            body = body.getObjectOpt("body", VideoDataBody.FACTORY),
            eTag = headers.keys
              .firstOrNull { it.equals("ETag", ignoreCase = true) }
              ?.let { headers[it] }
          )
        }

        404 -> DownloadFailure
        304 -> DownloadNotFound
        else -> {
          // Any other status is thrown, and runCatching returns it as a failed Result that
          // includes the response's string form.
          throw Exception("LoadFailure to parse HttpResponse: $this")
        }
      }
    }
  }

  suspend fun changeStatus(groupId: String, messages: List<Message2>): Result<Unit> =
    runCatching {

      // Each message is reduced to its created time, id and updated time, which is all the status
      // change request carries.
      val messagesInfo = messages.map { MessageRequest(it.created, it.id, it.updated) }
      networkManager.postJson(
        endpoint = config.chatEnvironment.buildApi().endpoint("Change Status Path"),
        state = ChangeStatusRequest(groupId, messagesInfo),
        payloadBuilder = { }
      )
    }

  suspend fun removeMessages(
    groupId: String,
    messages: List<Message2>
  ): Result<Long> = runCatching {

    val messagesInfo = messages.map { MessageRequest(it.created, it.id, it.updated) }

    val response = networkManager.postJson(
      endpoint = config.chatEnvironment.buildApi().endpoint("Remove Messages Path"),
      state = DeleteMessageRequest(groupId, ArrayList(messagesInfo.map { it.getState() })),
      payloadBuilder = DeleteMessageResponse.FACTORY
    ).getOrThrow() as DeleteMessageResponse
    // A missing updated count in the reply is reported as 0 rather than as a failure.
    response.updated ?: 0
  }

  suspend fun getChatInfo(
    groupId: String,
    role: String?,
    url: String,
    analyticsSessionId: String
  ): Result<GroupData> = runCatching {

    // The type header is added only when role is non-null, so a null role sends just groupId.
    val map = buildMap {
      put("groupId", groupId)
      role?.also { put("type", it) }
    }
    (networkManager.getParsed(
      endpoint = config.chatEnvironment.buildApi().endpoint("Get Chat Info Path"),
      additionalHeaders = map,
      transformer = ChatInfoResponse.FACTORY
    ).getOrThrow() as ChatInfoResponse).run {
      // The organizationId is always "-1", isAuthRequired is always true and the type is always
      // CHAT here, whatever the server returns. The url and sessionId come from the caller.
      GroupData(
        groupId = id,
        groupName = title,
        organizationId = "-1",
        iconUrl = style?.iconUrl,
        bgColor = style?.bgColor,
        source = analyticsSessionId,
        welcomeMessage = welcomeMessage,
        targetUrl = url,
        updated = updated,
        isAuthRequired = true,
        groupType = ChatType.CHAT,
        callUrl = callUrl,
        viewType = viewType
      )
    }
  }

  suspend fun sendCarouselAction(
    message: Message2,
    action: ScrollerItem,
    sessionId: String,
    url: String?
  ): Result<Unit> = runCatching {
    networkManager.postJsonToUrl(
      requestUrl = url ?: config.chatEnvironment.buildApi().endpoint("Get Carousel Widget Path").absoluteUrl,
      body = CarouselActionRequest(
        groupId = message.groupId,
        messageId = message.id,
        timestamp = message.created,
        payload = action,
        sessionId = sessionId
      ),
      data = { }
    )
  }

  suspend fun sendCarouselWidget(
    message: Message2,
    body: ResultItem,
    sessionId: String,
    url: String?
  ): Result<Unit> = runCatching {
    networkManager.postJsonToUrl(
      requestUrl = url ?: config.chatEnvironment.buildApi().endpoint("Get Carousel Widget Path").absoluteUrl,
      body = CarouselWidgetRequest(
        groupId = message.groupId,
        messageId = message.id,
        timestamp = message.created,
        payload = body,
        sessionId = sessionId
      ),
      data = { }
    )
  }

  suspend fun postComment(
    groupId: String,
    messageId: String,
    body: String
  ): Result<Unit> = runCatching {
    // The comment is posted with groupId, messageId and body plus a fixed 1, and any reply body is
    // dropped by the empty builder.
    networkManager.postJson(
      endpoint = config.chatEnvironment.buildApi().endpoint("Comment Invoke Path"),
      state = AuthRequest(groupId, messageId, body, 1),
      payloadBuilder = { }
    )
  }
}
