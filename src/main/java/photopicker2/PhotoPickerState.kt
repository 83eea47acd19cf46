/*
 * Immutable state that holds the list of photo pick options.
 */
package photopicker2

import app.picker.PhotoPickOption

data class PhotoPickerState(val pickOptions: List<PhotoPickOption>)
