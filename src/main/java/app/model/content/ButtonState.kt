package app.model.content

import android.os.Parcelable

/**
 * The text part of an illustrated cell: a text, or a text with a caption under it.
 */
sealed class ButtonState : Parcelable
