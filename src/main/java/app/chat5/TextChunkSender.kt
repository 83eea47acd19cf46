package app.chat5

import app.attachments.SettingsEffectHandler
import app.chat2.TextMessage
import app.sheet.ActivityTracker.generateId as newMessageId

suspend fun ChatViewModel.sendTextChunks(textToSend: String) {
    // Clear draft text in saved state
    val newSavedState = savedState.copy(text = null)
    savedStateHandle["ChatViewModel.SAVED_STATE_DATA"] = newSavedState
    this.savedState = newSavedState

    // Retrieve the maximum text size from settings
    val maxTextSize = (settingsEffectHandler.value as SettingsEffectHandler)
        .settingsConfig.getChatSettings()?.getIntOpt("maxTextSize") ?: 1_000  // Default maximum size to 1,000

    // Example: 2,500 characters with a 1,000 limit give chunks of 1,000, 1,000 and 500.
    val textChunks = if (textToSend.length > maxTextSize) {
        // Break down textToSend into multiple text elements
        val chunks = ArrayList<String>()
        for (start in textToSend.indices step maxTextSize) {
            chunks.add(textToSend.substring(start, minOf(textToSend.length, start + maxTextSize)))
        }
        chunks
    } else {
        listOf(textToSend)
    }

    // Send texts as separate messages
    val outcomes = textChunks.mapIndexed { index, chunk ->
        runCatching {
            // orderId carries the chunk index so the parts can be kept in sequence.
            TextMessage(messageId = newMessageId(), text = chunk, position = index)
        }.getOrThrow()
    }
    // Chunks are sent one by one in order; a failure stops the remaining chunks.
    outcomes.forEach { outcome ->
        handleChatSelection(outcome)
    }
}
