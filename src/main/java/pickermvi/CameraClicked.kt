package pickermvi

import photopicker2.PickerInput

/**
 * The camera source was tapped on the photo picker screen; PhotoPickerViewModel answers it with the camera launch.
 */
object CameraClicked : PickerInput
