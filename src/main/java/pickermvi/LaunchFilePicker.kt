package pickermvi

import photopicker2.PickerEvent

/**
 * A picker effect carrying nothing: open the file picker (PhotoPickerViewModel's answer to the camera option).
 */
object LaunchFilePicker : PickerEvent
