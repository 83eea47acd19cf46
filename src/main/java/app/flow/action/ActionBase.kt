package app.flow.action

import android.os.Parcelable

/**
 * Base of the parcelable actions a screen sends to its view model or flow (selections, taps, typed
 * text). Each action writes and reads its own fields; the base adds no state of its own.
 */
abstract class ActionBase : Parcelable
