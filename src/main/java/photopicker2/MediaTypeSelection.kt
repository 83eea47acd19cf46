/*
 * A picker input that wraps a Restorable value as the media type selection.
 */
package photopicker2

import app.picker.Restorable

class MediaTypeSelection(val type: Restorable): PickerInput
