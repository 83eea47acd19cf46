package app.picker

import kotlinx.parcelize.Parcelize

/**
 * The photo picker's option for the camera; PhotoPickerViewModel answers it with LaunchFilePicker.
 * It is the type of a [PhotoPickOption] that photopicker.PickerOptionsFactory lists and carries
 * nothing.
 */
@Parcelize
object CameraOption : Restorable {
    override fun toString(): String = "CameraOption"
}
