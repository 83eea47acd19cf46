package app.picker

import kotlinx.parcelize.Parcelize

/**
 * The photo picker's option for the system photo picker, offered first when the device has one;
 * PhotoPickerViewModel answers it with StartPhotoPicker for the requested image and video types.
 * It is the type of a [PhotoPickOption] that photopicker.PickerOptionsFactory lists and carries
 * nothing.
 */
@Parcelize
object MediaPickOption : Restorable {
    override fun toString(): String = "MediaPickOption"
}
