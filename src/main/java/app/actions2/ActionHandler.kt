/*
 * Routes a user action from a chat message block to the matching handler and returns an optional
 * SyncEvent that tells the caller what to do next, with null meaning nothing further.
 * dispatchAction is the entry point and wraps every handler in runCatching, so anything thrown
 * becomes a failed Result. URL-carrying actions go through resolveAction, which logs analytics and
 * then turns permission and share URLs into events or hands the URL to AppDialogs.loadDomain.
 * Video and geo handlers swap the changed part into the BlockItem and push the new item into
 * MessageItemCache. The geo download also saves the fetched bytes and persists the message.
 */
package app.actions2

import app.action.CancelDownloadAction
import app.action.DataAction
import app.action.DownloadPartGeoAction
import app.action.DownloadVideoAction
import app.action.ExternalAction
import app.action.ItemActionHolder
import app.action.OpenPartGeoAction
import app.action.OpenVideoAction
import app.action.PartDataAction
import app.action.PartSpecAction
import app.action.ScrollerItemAction
import app.action.TypedItemAction
import app.action.UrlAction
import app.action.AnalyticsAction
import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import app.chat.action.CloseCommand
import app.chat.action.CommentService
import app.chat.action.DownloadVideoData
import app.chat.action.InfoAction
import app.chat.action.MessageRatingInfo
import app.chat.action.NavigationData
import app.chat.action.OpenVideo
import app.chat.action.ReloadCommand
import app.chat.action.ReloadSyncEvent
import app.chat.action.ScrollerItem
import app.chat.action.ShareText
import app.chat.action.ShowBackCommand
import app.chat.action.ShowHomeCommand
import app.chat.action.SyncEvent
import app.chat.data.AttachmentManager
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.flow.action.ActionBase
import app.messenger.item.BlockItem
import app.message3.DownloadStatus
import app.model.PartBanner
import app.model.PartButton
import app.model.PartButtonInfo
import app.model.PartGeo
import app.model.TextPart
import app.model19.ResultItem
import app.navigation3.AppDialogs
import app.navigation3.ModuleAnalyticsTracker
import app.parcel.EmptyLinkInfo
import app.parcel.VideoSuccess
import app.ui.messages.MessageUiUtils as AppHelpers
import links.parseDeepLink
import app.util.date.DateUtils2
import app.ui.messages.MessageUiUtils.replaceVideoPart
import app.analytics5.AnalyticsEvent as VideoAnalyticsEvent
import app.task.BackgroundTask
import video.VideoAction as EventType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

/**
 * Holds the gateways it is given as private fields. It keeps no other state between calls, so
 * dispatches do not depend on each other.
 */
class ActionHandler(
    analyticsLogger: WorkerApi,
    navigationGateway: AppDialogs,
    networkGateway: ChatRemoteRepository,
    databaseGateway: ChatMessageRepository,
    fileGateway: AttachmentManager
) : BackgroundTask {

    /**
     * Every logging call casts this to ModuleAnalyticsTracker, so the logger passed in must
     * implement that type.
     */
    private val analytics = analyticsLogger
    private val network = networkGateway
    private val database = databaseGateway
    private val file = fileGateway

    /**
     * Nothing is opened here and nothing is released in stop, so both lifecycle calls always
     * succeed.
     */
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    /**
     * Chooses a handler by the runtime type of the action. Exceptions from the else branch, from
     * getOrThrow calls or from a missing share text come back as Result.failure, not as a throw.
     */
    suspend fun dispatchAction(
        items: MessageItemCache,
        item: BlockItem,
        chat: ChatData,
        action: ActionBase
    ): Result<SyncEvent?> {
        return runCatching {
            when (action) {
                is TypedItemAction -> notifyProgress(item, action.item, action.type, action.label)
                is ItemActionHolder -> handleDownload(items, chat, item, action)
                is ExternalAction -> handleDeepLink(items, item, action)
                is PartSpecAction -> buildRatingEvent(item, chat, action)
                is DataAction -> handleComment(chat, item, action)
                is PartDataAction -> handleLinkAction(chat, item, action)
                is ScrollerItemAction -> ScrollerItem(item, action.scrollerItem, action.title)
                is UrlAction -> resolveAction(chat, NavigationData(action.url), item, null)
                is AnalyticsAction -> {
                    // The title of an AnalyticsAction is used as the target URL. A null title
                    // gives a null event, and nothing is logged or opened.
                    val url = action.title
                    if (url == null) {
                        null
                    } else {
                        resolveAction(chat, NavigationData(url), item, null)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Logs one AnalyticsEvent before it looks at the URL, so every routed URL is tracked whatever
     * it resolves to. subKey is the part name for part actions and null otherwise.
     */
    private suspend fun resolveAction(
        chat: ChatData,
        data: NavigationData,
        item: BlockItem,
        subKey: String?
    ): SyncEvent? {
        val event: SyncEvent?
        val url = data.url
        val groupName = chat.groupName
        val groupId = chat.groupId
        val message = item.message
        // A message without an analytics map is logged with an empty map instead of null.
        val info = message.analytics ?: emptyMap()
        // The creation timestamp is formatted as a two-digit day, a two-digit month and a
        // four-digit year, separated by dots, in the locale from DateUtils2.
        val dateStr = SimpleDateFormat("dd.MM.yyyy", DateUtils2.LOCALE).format(Date(message.created))
        val sender = message.senderData
        val event2 = AnalyticsEvent(
            groupName,
            chat.sessionId,
            groupId,
            url,
            dateStr,
            info,
            subKey,
            if (sender?.managerId == null) "system" else "manager",
            sender?.name
        )
        (analytics as ModuleAnalyticsTracker).logEvent(event2)
        if (!Regex("^action://permissions/.*$").containsMatchIn(url)) {
            if (shareTextPattern.matcher(url).matches()) {
                val text = parseDeepLink(url).getQueryParameter("text")
                if (null == text) {
                    val errorMessage = "Can't get \"text\" param from $url to share text"
                    throw IllegalArgumentException(errorMessage.toString())
                }
                event = ShareText(text)
            } else {
                // Any URL that is neither a permission URL nor a share URL is opened through
                // AppDialogs.loadDomain and gives no event.
                event = null
                AppDialogs.loadDomain(data)
            }
        } else {
            val matchResult = Regex("^action://permissions/(.*)$").find(url)
            val param = matchResult?.groups?.get(1)?.value
            event = when (param) {
                "microphone" -> ShowHomeCommand
                "full_screen" -> ShowBackCommand
                else -> null
            }
        }
        return event
    }

    private suspend fun handleComment(
        chat: ChatData,
        item: BlockItem,
        action: DataAction
    ): SyncEvent? {
        var event: SyncEvent?
        val url = action.data.url
        val matcher = messengerPattern.matcher(url)
        val matches = matcher.matches()
        val data = action.data
        if (matches && matcher.group(1) == "comment-service") {
            (analytics as ModuleAnalyticsTracker).logEvent(
                AnalyticsEvent(chat.groupName, chat.groupId, chat.sessionId, 21)
            )
            event = CommentService(chat.groupId, item.message.messageId, data.title)
        } else {
            event = null
            // A URL that does not match is opened by its URL alone. No destination is passed,
            // unlike the part-link path.
            AppDialogs.loadDomain(NavigationData(data.url))
        }
        return event
    }

    /**
     * Handles the two geo actions. Opening a geo part navigates to its target URL and returns
     * null. Downloading a geo part returns the result of fetchAndStore.
     */
    suspend fun handleDeepLink(
        items: MessageItemCache,
        item: BlockItem,
        action: ExternalAction
    ): SyncEvent? {
        val event: SyncEvent?
        val externalAction = action.action
        when (externalAction) {
            is OpenPartGeoAction -> {
                AppDialogs.loadDomain(
                    NavigationData(externalAction.partGeo.targetUrl)
                )
                event = null
            }
            is DownloadPartGeoAction -> event = fetchAndStore(
                items, item, externalAction.partGeo
            ).getOrNull()
            else -> throw NoWhenBranchMatchedException()
        }
        return event
    }

    /**
     * Steps run in order: download the image, save the bytes under the message id, replace the geo
     * part with a copy that holds the saved path, update the cache, then persist the message.
     */
    private suspend fun fetchAndStore(
        items: MessageItemCache,
        item: BlockItem,
        geo: PartGeo
    ): Result<SyncEvent?> {
        return try {
            // A geo part without an image URL succeeds with a null event and makes no network
            // call.
            val imageUrl = geo.imageUrl ?: return Result.success(null as SyncEvent?)
            val response = network.downloadFile(imageUrl).getOrThrow()
            val savedPath = file.saveBytes(response.bytes, item.message.messageId, response.extension).getOrThrow()
            val updated = AppHelpers.replaceGeoPart(item, geo.copyWithImagePath(savedPath))
            // The cache is updated before the database write, so a failing save still leaves the
            // new item in the cache while the Result reports failure.
            items.updateItem(updated)
            database.saveMessage(updated.message).getOrThrow()
            Result.success(ReloadCommand)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    private suspend fun handleLinkAction(
        chat: ChatData,
        item: BlockItem,
        action: PartDataAction
    ): SyncEvent? {
        // Reads the link and its destination from the part types it knows. PartButtonInfo reads
        // them from its nested button. Any other part type gives a null URL, so the result is null
        // and nothing is logged.
        val pair = when (val data = action.partData) {
            is PartButton -> data.url to data.destination
            is TextPart -> data.url to data.destination
            is PartBanner -> data.targetUrl to data.destination
            is PartButtonInfo -> data.button.actionUrl to data.button.destination
            else -> null to null
        }
        val url = pair.component1()
        val destination = pair.component2()
        return if (url == null) {
            null
        } else {
            resolveAction(chat, NavigationData(url, destination), item, action.partName)
        }
    }

    /**
     * Returns an InfoAction only when the part spec has a leading element with a non-null URL.
     * Otherwise it returns null without logging. The logged label is "comment" when the spec is
     * visible and "rating" when it is not, with the action index sent as text.
     */
    private fun buildRatingEvent(
        item: BlockItem,
        chat: ChatData,
        action: PartSpecAction
    ): InfoAction? {
        val unit: InfoAction?
        val partSpec = action.partSpec
        val leading = partSpec.leading
        if (leading != null) {
            val targetUrl = leading.url
            if (targetUrl != null) {
                val message = item.message
                val info = MessageRatingInfo(
                    message.groupId,
                    message.messageId,
                    message.created,
                    action.index,
                    targetUrl,
                    partSpec.visible,
                    partSpec
                )
                (analytics as ModuleAnalyticsTracker).logEvent(
                    AnalyticsEvent(
                        10,
                        chat.groupName,
                        action.index.toString(),
                        if (action.partSpec.visible) "comment" else "rating",
                        chat.sessionId,
                        chat.groupId
                    )
                )
                unit = InfoAction(info, action.enabled)
            } else {
                unit = null
            }
        } else {
            unit = null
        }
        return unit
    }

    /**
     * Changes only the status of the video part and the cached item. A download request marks the
     * part DOWNLOADING and returns DownloadVideoData so the caller can fetch the video. Cancelling
     * sets it back to FOR_DOWNLOAD and returns ReloadCommand. Action types not listed here give
     * null instead of throwing.
     */
    private fun handleDownload(
        items: MessageItemCache,
        chat: ChatData,
        item: BlockItem,
        action: ItemActionHolder
    ): SyncEvent? {
        var event: SyncEvent? = null
        val itemAction = action.action
        when (itemAction) {
            is DownloadVideoAction -> {
                val updatedPart = itemAction
                    .partVideo
                    .copy(videoDataStatus = DownloadStatus.DOWNLOADING)
                val updatedItem = replaceVideoPart(item, updatedPart)
                items.updateItem(updatedItem)
                event = DownloadVideoData(updatedItem, updatedPart)
            }
            is CancelDownloadAction -> {
                val updatedPart = itemAction
                    .partVideo
                    .copy(videoDataStatus = DownloadStatus.FOR_DOWNLOAD)
                val updatedItem = replaceVideoPart(item, updatedPart)
                items.updateItem(updatedItem)
                event = ReloadCommand
            }
            is OpenVideoAction -> {
                val videoData = itemAction.partVideo.videoData
                when (videoData) {
                    is VideoSuccess -> {
                        val videoUrl = videoData.videoUrl
                        // A blank video URL gives a null event with no analytics. Video data that
                        // is neither VideoSuccess nor EmptyLinkInfo also gives null.
                        if (!videoUrl.isBlank()) {
                            val message = item.message
                            // The type is null when the message has no analytics map or the map
                            // has no "type" key.
                            val type = message.analytics?.getOrDefault("type", null) as String?
                            (analytics as ModuleAnalyticsTracker).logEvent(
                                VideoAnalyticsEvent(
                                    videoData.analytics,
                                    chat.groupName,
                                    chat.groupId,
                                    message.messageId,
                                    EventType.PREVIEW,
                                    type
                                )
                            )
                            event = OpenVideo(videoData)
                        }
                    }
                    is EmptyLinkInfo -> {
                        event = CloseCommand
                    }
                }
            }
        }
        return event
    }

    /**
     * Sends the carousel selection over the network. Any failure is thrown and becomes a failed
     * dispatch. On success it returns a ReloadSyncEvent keyed by the message creation time.
     */
    private suspend fun notifyProgress(
        item: BlockItem,
        resultItem: ResultItem,
        type: String,
        label: String?
    ): ReloadSyncEvent {
        network.sendCarouselWidget(
            item.message,
            resultItem,
            type,
            label
        ).getOrThrow()
        return ReloadSyncEvent(item.message.created)
    }


    /**
     * Both patterns are used with matches(), so each has to cover the whole URL. messengerPattern
     * is internal, so other code in the module can use it too.
     */
    companion object {

        internal val messengerPattern =
            Pattern.compile("action://messenger/(.*)")

        private val shareTextPattern =
            Pattern.compile("action://system/share\\?text=(.*)")
    }
}
