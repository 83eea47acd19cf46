package chatui

import android.os.Parcelable

/**
 * What the chat screen posts to its host under the "ChatHelper#ResultKey" fragment result: ChatFlow reads
 * it with getParcelable and tells the kinds apart (an error, a link (app.imagepicker.UrlResult), the close,
 * an analytics event, a group's event or its enabled change).
 */
interface ChatResult : Parcelable
