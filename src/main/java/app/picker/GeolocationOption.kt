package app.picker

import kotlinx.parcelize.Parcelize

/**
 * The photo picker's option for the geolocation entry, offered last when the picker's arguments
 * enable it; PhotoPickerViewModel answers it with LaunchGeolocation. It is the type of a
 * [PhotoPickOption] that photopicker.PickerOptionsFactory lists and carries nothing.
 */
@Parcelize
object GeolocationOption : Restorable {
    override fun toString(): String = "GeolocationOption"
}
