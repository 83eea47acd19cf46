package app.chat5

import app.chat2.ChatFileInfo

/**
 * Effect of the chat screen: the user picked a file to attach; the screen shows it for sending.
 *
 * @property info the picked file
 */
data class FileSelected(val info: ChatFileInfo)
