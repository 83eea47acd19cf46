package pickermvi

import photopicker2.PickerInput

/**
 * The gallery source was tapped on the photo picker screen; PhotoPickerViewModel answers it with LaunchGallery.
 * Nothing sends it yet: the screen hands the view model only MediaTypeSelection, ImageSourceSelection and PickErrorAcknowledged.
 */
object GalleryClicked : PickerInput
