package pickermvi

import photopicker2.PickerInput

/**
 * The camera source was tapped on the photo picker screen; PhotoPickerViewModel answers it with the camera launch.
 * Nothing sends it yet: the screen hands the view model only MediaTypeSelection, ImageSourceSelection and PickErrorAcknowledged.
 */
object CameraClicked : PickerInput
