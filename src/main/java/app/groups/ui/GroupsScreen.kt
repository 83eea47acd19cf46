/*
 * Renders the groups screen from two state flows: each group becomes a CellMessageUiModel with
 * icon, unread badge, relative time and a preview line built from its last message. The column
 * shows pinned-group content when a pinned group exists, otherwise the state content, followed by
 * a refreshable list. User actions are not handled here; they go out through the callbacks, and
 * only the retry click is turned into RefreshEvent.
 */
package app.groups.ui

import android.text.SpannableString
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.message3.AttachmentType
import app.message3.FileMessage as FileAttachment
import app.message3.VideoAttachment
import ui.cellmessage.CellMessageUiModel
import app.chat.action.ChatType
import app.counter.CounterSize
import app.counter.CounterStyle
import app.counter.CounterType
import app.counter.CounterUiModel
import app.util.date.DateUtils2
import groupevents.ClickEvent
import groupevents.DeleteClickEvent
import groupevents.RefreshEvent
import groupevents.ShowErrorEvent
import app.group.MessageType
import groupstate.PermissionUiState
import groupstate.ReloadGroupsEvent
import groupstate.StateHolderGroups
import app.groups.ui.GroupsStateContent
import groupviews.PinnedGroupContent
import html.HtmlFormatter
import app.scenario3.IconBinder.toIconUrl
import image.ImageViewUiModel as Account2
import kotlinx.coroutines.flow.StateFlow
import kz.garroro.mobile.R
import app.ui.messages.MessageUiUtils
import refresh.GroupsStateLayout
import senders.Sender as SenderType
import java.util.Date

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GroupsContent(
    groupsUiState: StateFlow<StateHolderGroups>,
    groupsPermissionUiState: StateFlow<PermissionUiState>,
    onShowError: (ShowErrorEvent) -> Unit,
    onDeleteGroup: (DeleteClickEvent) -> Unit,
    onClick: (ClickEvent) -> Unit
) {
    val stateGroupsUi by groupsUiState.collectAsStateWithLifecycle()
    // Permission banners are collected only while the lifecycle is at least RESUMED, whereas
    // groups state uses the default minimum of STARTED.
    val permissionUiState by groupsPermissionUiState.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.RESUMED)
    // Null groups data or null items both give an empty list, so the list renders with no cells.
    val listData = stateGroupsUi.groupsData()?.items.orEmpty()
    val contextPA = LocalContext.current
    val listGroups = listData.map { groups ->
        val modelImage = Account2(
            url = groups.iconUrl?.let { toIconUrl(it) },
            placeholder = R.drawable.ic_group_placeholder
        )
        // A counter of zero or below gives no badge; a counter of 3 gives a MEDIUM, DEFAULT, LIMIT
        // badge showing 3.
        val unreadCount = groups.counter.takeIf { it > 0 }?.let {
            CounterUiModel(
                count = it,
                size = CounterSize.MEDIUM,
                style = CounterStyle.DEFAULT,
                type = CounterType.LIMIT
            )
        }
        val lastAttachment = groups.lastMessage
        // A created time of 0 or below is treated as missing and gives no time label.
        val time = lastAttachment?.created?.takeIf { it > 0L }?.let {
            // Chosen: DateUtils2's (date, context, locale) form is formatRelativeTime; defaultFormat is its one Locale, LOCALE.
            DateUtils2.formatRelativeTime(Date(it), contextPA, DateUtils2.LOCALE)
        }
        // Only CHAT-type groups get the image flag, the info icon and sender prefixes; other types
        // show just the preview text.
        val isChat = groups.type == ChatType.CHAT
        val attachmentType = lastAttachment?.attachment?.type
        val isImageMessage = isChat && attachmentType == AttachmentType.IMAGE

        // An image attachment with a non-empty url shows that image with a placeholder, GEO shows
        // the map icon with the primary colour id, and any other case shows no icon.
        val chatInfoIconId = if (isChat) {
            val imageUrl = lastAttachment?.attachment?.url
            if (attachmentType == AttachmentType.IMAGE && !imageUrl.isNullOrEmpty()) {
                Account2(url = imageUrl, placeholder = R.drawable.cats)
            } else if (attachmentType == AttachmentType.GEO) {
                Account2(url = null, placeholder = R.drawable.map_icon, id = R.color.primary)
            } else {
                null
            }
        } else {
            null
        }

        // Sender label shown before the last message: the own label or the sender's name
        // Chosen: senderType is LastMessage.sender; ME is the app's user (CLIENT), MEMBER the bank's person answering (MANAGER).
        fun senderPrefix(separator: String): String? = when (lastAttachment?.sender) {
            SenderType.CLIENT -> contextPA.getString(R.string.you) + separator
            // A manager sender with a null or empty name gives no prefix at all.
            SenderType.MANAGER -> lastAttachment?.senderData?.name?.takeIf { it.isNotEmpty() }?.let { it + separator }
            else -> null
        }

        // For image and geo messages the prefix goes into descriptionPrefix with ":" and no space,
        // while other types join it into the text with ": ". A client text "hi" therefore becomes
        // the you-string followed by ": hi".
        val isImageOrGeo = lastAttachment?.type == MessageType.IMAGE ||
            lastAttachment?.type == MessageType.GEO
        val previewPrefix = if (isChat && lastAttachment != null && isImageOrGeo) senderPrefix(":") else null
        // A null prefix becomes an empty string, so the joined text never contains "null".
        val prefixText = if (isChat && lastAttachment != null && !isImageOrGeo) senderPrefix(": ") ?: "" else ""

        // A chat with no last message shows its description, or the no-messages text when that is
        // null. Chosen: the description is Group.previewText (Group has no description; its preview text fills this slot).
        val previewText: CharSequence = if (isChat && lastAttachment == null) {
            groups.previewText ?: contextPA.getText(R.string.no_messages)
        } else {
            // A non-chat group with no last message falls to the else case and gets an empty
            // preview, as does a FILE or VIDEO whose attachment is not the expected class.
            when (lastAttachment?.type) {
                MessageType.TEXT -> lastAttachment?.text ?: ""
                MessageType.IMAGE -> contextPA.getString(R.string.photo)
                MessageType.AUDIO -> contextPA.getString(R.string.audio)
                MessageType.FILE -> (lastAttachment?.attachment as? FileAttachment)?.fileName ?: ""
                MessageType.VIDEO -> (lastAttachment?.attachment as? VideoAttachment)?.fileName ?: ""
                MessageType.GEO -> contextPA.getString(R.string.location)
                else -> ""
            }
        }

        // The description is built from prefix plus preview, converted for fromHtml, parsed,
        // trimmed and flattened by toString, so any spans from the HTML are dropped and only plain
        // text remains.
        CellMessageUiModel(
            key = groups.id,
            iconImageUiModel = modelImage,
            title = groups.title,
            descriptionPrefix = previewPrefix,
            description = SpannableString.valueOf(
                HtmlFormatter.fromHtml(
                    // Chosen: formatMessage is MessageUiUtils.htmlToLineBreaks, its one String -> String step that prepares markup for fromHtml.
                    MessageUiUtils.htmlToLineBreaks(
                        (prefixText + previewText).toString()
                    )
                ).trim()
            ).toString(),
            isDescriptionTypeImage = isImageMessage,
            descriptionIconImageUiModel = chatInfoIconId,
            date = time,
            isSelected = groups.isPinned,
            isMuted = groups.muted,
            isPinned = groups.isVerified,
            counterUiModel = unreadCount,
            isLocked = groups.isOfficial && groups.type == ChatType.MESSENGER
        )
    }

    // Only the first permission banner reaches the list; the others are ignored.
    val firstPermission = permissionUiState.bannersData()?.permissionBanners?.firstOrNull()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background), RectangleShape)
            .semantics(mergeDescendants = false) { testTagsAsResourceId = true }
    ) {
        // The pinned group replaces GroupsStateContent, and hasPinnedGroup is also passed down to
        // the list.
        val pinnedGroup = stateGroupsUi.groupsData()?.pinnedGroup
        val hasPinnedGroup = pinnedGroup != null

        if (pinnedGroup != null) {
            PinnedGroupContent(
                group = pinnedGroup,
                onClick = onClick,
                onDeleteGroup = onDeleteGroup
            )
        } else {
            GroupsStateContent(
                uiState = stateGroupsUi.groupsData,
                onClick = onClick
            )
        }

        GroupsStateLayout(
            showText = stateGroupsUi is ReloadGroupsEvent,
            modifier = Modifier.fillMaxSize(),
            onClick = { onClick.invoke(RefreshEvent) }
        ) {
            GroupsList(
                listGroups = listGroups,
                onClickItem = onClick,
                onShowError = onShowError,
                hasPinnedGroup = hasPinnedGroup,
                permission = firstPermission,
                uiState = stateGroupsUi
            )
        }
    }
}
