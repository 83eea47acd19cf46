package app.message3

import android.os.Parcelable

/**
 * The content of a chat message: plain text, a status line, a warning, an info block, a list of
 * blocks, or [MessageContent] when there is none.
 */
sealed class MessageContent2 : Parcelable
