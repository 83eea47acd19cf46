package app.chat5

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.action.GroupData

internal class ChatContentLambda(
    private val owner: GroupChatFragment,
    private val chat: GroupData,
    private val title: String?
) {
    @Composable
    operator fun invoke() {
        val owner = owner
        val chat = chat
        val title = title
        val uiState = owner.viewModel.state.collectAsStateWithLifecycle().value
        // In selection mode the count covers only items still marked selected, so it can be zero.
        if (uiState is ScreenshotState) {
            val items = uiState.selectedItems
            val count = items.count { it.isItemSelected }
            com.bumptech.glide.ShowCountError(
                count,
                { owner.onSelectionCancel() },
                { owner.onSelectionConfirm() }
            )
        } else {
            // Outside selection mode the chat header gets the group name, avatar and call URL
            // plus dismiss and retry callbacks (what the classic toolbar shows in onResume).
            com.bumptech.glide.ShowInfoDialog(
                chat.groupName,
                title,
                chat.callUrl,
                { owner.onDismiss() },
                { owner.onRetry() }
            )
        }
    }
}
