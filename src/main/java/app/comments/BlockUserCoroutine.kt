/*
 * Merges a list item's actions into a shared link list, resolves the "block_user" link through the
 * tracker, then waits until the chat has messages and adjusts an animation by the message count
 * outside the window. The snapshot list is changed in place, so anything observing it sees each
 * step.
 */
package app.comments

import androidx.compose.runtime.snapshotFlow
import app.animation.adjustFloatAnimation
import androidx.compose.runtime.snapshots.SnapshotStateList as DayList
import app.flow.collect2.ChatState
import app.messenger.item.ListItem
import app.model.WebLink
import belnolin.AnalyticsTracker
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal suspend fun blockUserCoroutine(
    webLinks: DayList<WebLink>,
    webLinkAction: ListItem,
    httpClient: AnalyticsTracker?,
    appUtils: ChatState
) {
    webLinks.addAll(webLinkAction.actions)

    // The url is null both when no "block_user" entry exists and when the first one has a null
    // url; in either case every such entry is dropped.
    val blockUserLink = webLinks.firstOrNull { it.code == "block_user" }?.url
    if (blockUserLink == null) {
        webLinks.removeAll { it.code == "block_user" }
    } else {
        // Replace the "block_user" link with the loaded result, or drop it if loading failed.
        val response = httpClient?.trackUrl(blockUserLink)
        // A missing tracker, a failed result or a null value all end up as null here and remove
        // the link.
        val infoMessage = response?.getOrNull()
        val index = webLinks.indexOfFirst { it.code == "block_user" }
        if (infoMessage == null || index == -1) {
            webLinks.removeAll { it.code == "block_user" }
        } else {
            // Only the first "block_user" entry is replaced; any later duplicates stay in the
            // list.
            webLinks[index] = infoMessage
        }
    }

    // Suspends until messages is non-empty; snapshotFlow re-reads the size on each snapshot change
    // and first() resumes on the first nonzero count.
    snapshotFlow { appUtils.messages.size }
        .filter { it > 0 }
        .first()

    // With 30 messages and a window of 10, the animation is adjusted by 20; the value is negative
    // when the window is larger.
    appUtils.adjustFloatAnimation(
        appUtils.messages.size - appUtils.window.size
    )
}
