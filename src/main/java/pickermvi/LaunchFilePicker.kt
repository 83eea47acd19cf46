package pickermvi

import photopicker2.PickerEvent

/**
 * A picker effect carrying nothing: open the file picker (PhotoPickerViewModel's answer to the camera option).
 * PhotoPickerAction's effect handler has no branch for it (it throws NoWhenBranchMatchedException).
 */
object LaunchFilePicker : PickerEvent
