package pickermvi

import photopicker2.PickerEvent

/**
 * A picker effect carrying nothing: open the gallery (PhotoPickerViewModel's answer to GalleryClicked).
 * PhotoPickerAction's effect handler has no branch for it (it throws NoWhenBranchMatchedException).
 */
object LaunchGallery : PickerEvent
