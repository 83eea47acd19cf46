package app.chat5

import app.message3.ImageAttachment

/**
 * Effect of the chat screen: the user picked an image to attach; the screen shows it for sending.
 *
 * @property image the picked image
 */
data class ImageSelected(val image: ImageAttachment)
