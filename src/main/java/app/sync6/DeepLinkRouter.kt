/*
 * Turns an action taken on a message item into an optional SyncEvent for the caller. routeAction
 * picks a handler by the action's type. Handlers that carry a URL log an analytics event first,
 * then pass the URL to resolveUri. resolveUri tests it against the app's action schemes in a fixed
 * order and sends anything it does not recognise to AppDialogs.loadDomain, returning null.
 * Download and cancel handlers write a changed copy of the item into the MessageItemCache before
 * returning, so the cache already shows the new state when the event arrives.
 */
package app.sync6

import android.net.Uri
import app.action.AnalyticsAction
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
import app.action.UrlAction
import app.analytics15.NotificationAnalyticsEvent
import app.analytics16.WorkerApi
import app.barcode.result.MessengerData
import app.bundle.AppHelpers
import app.chat.action.CertificateReply
import app.chat.action.CloseCommand
import app.chat.action.CommentService
import app.chat.action.DownloadVideoData
import app.chat.action.InfoAction
import app.chat.action.MessageRatingInfo
import app.chat.action.NavigationData
import app.chat.action.OpenCertificate
import app.chat.action.OpenSubhistory
import app.chat.action.OpenVideo
import app.chat.action.ReloadCommand
import app.chat.action.ShareText
import app.chat.action.ShowBackCommand
import app.chat.action.ShowHomeCommand
import app.chat.action.SyncEvent
import app.chat.action.TransferReplyCommand
import app.chat.list.MessageItemCache
import app.chat.model2.AppUtils
import app.flow.action.ActionBase
import app.gateway3.FileWriter
import app.gateway3.MessengerApi
import app.message3.DownloadStatus
import app.message3.Message2
import app.messenger.item.BlockItem
import app.model.PartBanner
import app.model.PartButton
import app.model.PartButtonInfo
import app.model.PartGeo
import app.model.PartProducts
import app.model.TextPart
import app.navigation3.AppDialogs
import app.navigation3.ModuleAnalyticsTracker
import app.parcel.EmptyLinkInfo
import app.parcel.VideoSuccess
import app.task.BackgroundTask
import app.ui.messages.MessageUiUtils
import video.VideoAction as VideoEventType
import java.util.regex.Pattern

/**
 * Keeps no mutable state; start and stop report success without doing any work.
 */
internal class DeepLinkRouter(
    private val analyticsLogger: WorkerApi,
    navigationGateway: AppDialogs,
    private val networkGateway: MessengerApi,
    private val fileGateway: FileWriter
) : BackgroundTask {

    override fun stop(): Result<Unit> = Result.success(Unit)

    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Handles an action of a message item and returns the resulting event.
     */
    suspend fun routeAction(
        cache: MessageItemCache,
        locale: MessengerData,
        item: BlockItem,
        action: ActionBase
    ): Result<SyncEvent?> = runCatching {
        // The first matching type wins, and an action of any other type gives a successful null.
        // Exceptions thrown by a handler, such as the IllegalArgumentException for a missing query
        // parameter, come back as a failed Result.
        when (action) {
            is PartSpecAction -> buildRatingResult(item, action, locale)
            is UrlAction -> resolveDeepLink(locale, item, action)
            is AnalyticsAction -> logAndResolve(locale, item, action)
            is PartDataAction -> handleAttachment(locale, item, action)
            is ItemActionHolder -> handleDownload(cache, locale, item, action)
            is DataAction -> handleComment(locale, item, action)
            is ExternalAction -> handleResult(cache, item, action)

            else -> null
        }
    }

    private suspend fun resolveUri(
        action: NavigationData,
        message: Message2
    ): SyncEvent? {
        val url = action.url
        if (Regex("^action://permissions/.*$").containsMatchIn(url)) {
            val permission = Regex("^action://permissions/(.*)$").find(url)?.groups?.get(1)?.value
            return when (permission) {
                "microphone" -> ShowHomeCommand
                "full_screen" -> ShowBackCommand
                else -> null
            }
        }

        val matcher = messengerActionPattern.matcher(url)
        if (matcher.matches() && matcher.group(1) == TRANSFER_REPLY) {
            return TransferReplyCommand
        }

        val localeActionUrl = url
        val localeMatcher = messengerActionPattern.matcher(localeActionUrl)
        if (localeMatcher.matches() && localeMatcher.group(1) == CERTIFICATE_REPLY) {
            return CertificateReply(message)
        }

        val localeMatcher2 = messengerActionPattern.matcher(localeActionUrl)
        // A prefix test is used because this URL carries query parameters after the path.
        if (localeMatcher2.matches() && localeMatcher2.group(1)?.startsWith(CERTIFICATE_OPEN) == true) {
            val parse = Uri.parse(localeActionUrl)
            // A missing giftId aborts the whole action. sum is optional and passes through as null
            // when absent.
            val queryGiftId = parse.getQueryParameter(GIFT_ID)
                ?: throw IllegalArgumentException("Can't get \"giftId\" param from $localeActionUrl for opening certificate")
            val sum = parse.getQueryParameter("sum")
            return OpenCertificate(
                groupId = message.groupId,
                messageId = message.id,
                giftId = queryGiftId,
                sum = sum
            )
        }

        val context = url
        val matcher3 = messengerActionPattern.matcher(context)
        if (matcher3.matches() && matcher3.group(1)?.startsWith(SUBHISTORY_ALL) == true) {
            val queryGroupName = Uri.parse(context)
                .getQueryParameter(CONVERSATION_ID)
                ?: throw IllegalArgumentException("Can't retrieve \"conversationId\" for loading group subhistory")
            return OpenSubhistory(
                message.groupId,
                queryGroupName
            )
        }

        val urlForCheck3 = url
        // The pattern needs "text" to be the first query parameter. The value itself is read from
        // the parsed Uri, not from the regex group.
        if (shareTextPattern.matcher(urlForCheck3).matches()) {
            val localeDeepLink2 = urlForCheck3
            val uri = AppUtils.parseDeepLink(localeDeepLink2)
            val text = uri
                .getQueryParameter("text")
                ?: throw IllegalArgumentException("Can't get \"text\" param from $localeDeepLink2 to share text")
            return ShareText(text)
        }

        // The fallback receives the original NavigationData, destination included.
        AppDialogs.loadDomain(action)
        return null
    }

    private suspend fun logAndResolve(
        locale: MessengerData,
        item: BlockItem,
        action: AnalyticsAction
    ): SyncEvent? {
        // Without a title nothing is logged and no event is produced.
        val title = action.title ?: return null
        val message = item.message
        val event = app.security2.AnalyticsEvent(
            message.id,
            locale.groupDescription,
            title,
            locale.groupId,
            action.analyticsData,
            message.analytics ?: emptyMap()
        )
        (analyticsLogger as ModuleAnalyticsTracker).logEvent(event)

        // The action's title doubles as the URL to resolve.
        return resolveUri(NavigationData(title), message)
    }

    private suspend fun handleAttachment(
        locale: MessengerData,
        item: BlockItem,
        action: PartDataAction
    ): SyncEvent? {
        val partData = action.partData
        // Each supported part type supplies a URL and a destination. PartProducts uses the first
        // product's subtitle as the URL and has no destination. An empty product list or an
        // unsupported part gives null.
        val pair = when (partData) {
            is PartButton -> partData.url to partData.destination
            is PartBanner -> partData.targetUrl to partData.destination
            is TextPart -> partData.url to partData.destination
            is PartButtonInfo -> partData.button.actionUrl to partData.button.destination
            is PartProducts -> partData.products.firstOrNull()?.subtitle to null
            else -> null
        }

        // When no URL is found, the method returns before logging anything.
        val actionUrl = pair?.first ?: return null
        val destination = pair.second
        val message = item.message

        val locale3 = NotificationAnalyticsEvent(
            message.id,
            locale.groupDescription,
            locale.groupId,
            message.analytics ?: emptyMap(),
            actionUrl
        )
        (analyticsLogger as ModuleAnalyticsTracker).logEvent(locale3)

        // The destination is passed on so the loadDomain fallback in resolveUri can use it.
        val locale4 = resolveUri(
            NavigationData(actionUrl, destination),
            message
        )
        return locale4
    }

    private suspend fun resolveDeepLink(
        locale: MessengerData,
        item: BlockItem,
        action: UrlAction
    ): SyncEvent? {
        val message = item.message
        // The event is logged before resolution, so it is recorded even when resolveUri then
        // throws.
        val locale3 = NotificationAnalyticsEvent(
            message.id,
            locale.groupDescription,
            locale.groupId,
            message.analytics ?: emptyMap(),
            action.url
        )
        (analyticsLogger as ModuleAnalyticsTracker).logEvent(locale3)

        return resolveUri(
            NavigationData(action.url),
            item.message
        )
    }

    private fun handleDownload(
        cache: MessageItemCache,
        locale: MessengerData,
        item: BlockItem,
        action: ItemActionHolder
    ): SyncEvent? {
        // Only DownloadVideoAction, CancelDownloadAction and OpenVideoAction are handled. Any
        // other inner action gives null.
        when (val itemAction = action.action) {
            is DownloadVideoAction -> {
                // The DOWNLOADING copy goes into both the cached item and the returned
                // DownloadVideoData, so the two agree on the part's state.
                val partVideo = itemAction.partVideo.copy(
                    videoDataStatus = DownloadStatus.DOWNLOADING
                )
                val locale2 = MessageUiUtils.replaceVideoPart(item, partVideo)
                cache.updateItem(locale2)
                return DownloadVideoData(locale2, partVideo)
            }
            is CancelDownloadAction -> {
                // Cancelling sets the part back to FOR_DOWNLOAD in the cache and asks for a reload
                // instead of returning the item.
                val locale2 = MessageUiUtils.replaceVideoPart(
                    item,
                    itemAction.partVideo.copy(
                        videoDataStatus = DownloadStatus.FOR_DOWNLOAD
                    )
                )
                cache.updateItem(locale2)
                return ReloadCommand
            }
            is OpenVideoAction -> {
                val localeVideoData = itemAction.partVideo.videoData
                // A VideoSuccess with a non-blank URL logs a PREVIEW event and opens the video,
                // while a blank URL gives null. EmptyLinkInfo gives CloseCommand, and any other
                // video data gives null.
                if (localeVideoData is VideoSuccess) {
                    val videoUrl = localeVideoData.videoUrl
                    if (!videoUrl.isBlank()) {
                        val message = item.message
                        // type is null when the message has no analytics map or the map has no
                        // "type" key.
                        val type = message.analytics?.get("type") as String?
                        val locale3 = app.analytics5.AnalyticsEvent(
                            localeVideoData.analytics,
                            locale.groupDescription,
                            locale.groupName,
                            message.id,
                            VideoEventType.PREVIEW,
                            type
                        )
                        (analyticsLogger as ModuleAnalyticsTracker).logEvent(locale3)
                        return OpenVideo(localeVideoData)
                    }
                    return null
                } else if (localeVideoData is EmptyLinkInfo) {
                    return CloseCommand
                } else {
                    return null
                }
            }
            else -> return null
        }
    }

    private suspend fun handleComment(
        locale: MessengerData,
        item: BlockItem,
        action: DataAction
    ): CommentService? {
        val deepLink = action.data
        val url = deepLink.url

        val matcher = messengerActionPattern.matcher(url)
        if (matcher.matches() && matcher.group(1) == COMMENT_SERVICE) {
            val event = app.security2.AnalyticsEvent(
                locale.groupDescription,
                locale.groupName,
                locale.sessionId,
                13
            )
            (analyticsLogger as ModuleAnalyticsTracker).logEvent(event)
            // The result carries the group name, the message id and the link's title.
            return CommentService(
                locale.groupName,
                item.message.id,
                deepLink.title
            )
        }
        AppDialogs.loadDomain(NavigationData(url))
        return null
    }

    /**
     * A spec without a leading URL is ignored without logging. Otherwise the rating info and the
     * action's enabled flag are returned together.
     */
    private fun buildRatingResult(
        item: BlockItem,
        action: PartSpecAction,
        locale: MessengerData
    ): InfoAction? {
        val partSpec = action.partSpec
        val url = partSpec.leading?.url ?: return null

        val locale2 = MessageRatingInfo(
            item.message.groupId,
            item.message.id,
            item.message.created,
            action.index,
            url,
            partSpec.visible,
            partSpec
        )
        val desc = locale.groupDescription
        val index = action.index.toString()
        // With visible true and index 2, the event is logged with label "comment" and index "2".
        val label = if (partSpec.visible) "comment" else "rating"
        val v = app.security2.AnalyticsEvent(
            desc,
            label,
            index,
            locale.groupName,
            locale.sessionId
        )
        (analyticsLogger as ModuleAnalyticsTracker).logEvent(v)
        return InfoAction(locale2, action.enabled)
    }

    /**
     * This method has its own runCatching, so a download or save failure becomes a failed Result
     * here. handleResult turns that into null, and routeAction then reports success(null) instead
     * of a failure. A part without an image URL also gives null.
     */
    private suspend fun downloadAndSaveFile(
        cache: MessageItemCache,
        item: BlockItem,
        part: PartGeo
    ): Result<SyncEvent?> = runCatching {
        val url = part.imageUrl ?: return@runCatching null
        // getOrThrow turns a gateway failure into an exception inside this runCatching. The file
        // is saved only after the download succeeds.
        val bytes = networkGateway.downloadFile(url).getOrThrow()

        val locale3 = fileGateway.saveFile(
            bytes.bytes,
            item.message.id,
            bytes.extension
        ).getOrThrow()
        // The geo part is replaced with a copy that points at the saved file's path. The cache is
        // updated before ReloadCommand is returned.
        val locale4 =
            MessageUiUtils.replaceGeoPart(
                item,
                part.copyWithImagePath(locale3)
            )
        cache.updateItem(locale4)
        ReloadCommand
    }

    private suspend fun handleResult(
        cache: MessageItemCache,
        item: BlockItem,
        action: ExternalAction
    ): SyncEvent? {
        return when (val itemAction = action.action) {
            is DownloadPartGeoAction -> {
                downloadAndSaveFile(cache, item, itemAction.partGeo).getOrNull()
            }
            is OpenPartGeoAction -> {
                val partGeo = itemAction.partGeo
                // Opening a geo part only hands its target URL to loadDomain and produces no
                // event.
                val deepLink = partGeo.targetUrl
                AppDialogs.loadDomain(NavigationData(deepLink))
                return null
            }
            // ParcelableData is an open (Java) base here; these two are its only kinds.
            else -> null
        }
    }

    companion object {
        private const val TRANSFER_REPLY = "transfer/reply"
        private const val CERTIFICATE_REPLY = "certificate/reply"

        const val CERTIFICATE_OPEN = "certificate/open"

        private const val GIFT_ID = "giftId"
        const val SUBHISTORY_ALL: String = "subhistory/all"

        private const val CONVERSATION_ID = "conversationId"
        const val COMMENT_SERVICE: String = "comment-service"

        /**
         * The pattern is used with matches(), so the whole URL must fit it. The greedy group
         * captures the rest of the URL, query included.
         */
        val messengerActionPattern: Pattern = Pattern.compile("action://messenger/(.*)")

        /**
         * The escaped "?" matches a literal question mark, so "text=" must come directly after
         * "share?".
         */
        private val shareTextPattern = Pattern.compile("action://system/share\\?text=(.*)")
    }
}
