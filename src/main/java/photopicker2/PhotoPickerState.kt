package photopicker2

import app.viewtags.PickOptions

/**
 * Immutable picker state holding only the current pick options.
 */
data class PhotoPickerState(val pickOptions: PickOptions)
