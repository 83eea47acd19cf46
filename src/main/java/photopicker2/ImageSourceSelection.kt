package photopicker2

import app.picker.CaptureSource

/**
 * Picker input choosing a capture source; list may be null.
 */
class ImageSourceSelection(val imageSource: CaptureSource, val list: List<MediaType>?): PickerInput
