package pickermvi

import photopicker2.PickerInput

/**
 * The gallery source was tapped on the photo picker screen; PhotoPickerViewModel answers it with LaunchGallery.
 */
object GalleryClicked : PickerInput
