package pickermvi

import photopicker2.PickerEvent

/**
 * A picker effect carrying nothing: open the gallery (PhotoPickerViewModel's answer to GalleryClicked).
 */
object LaunchGallery : PickerEvent
