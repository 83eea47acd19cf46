/*
 * Supplies picker settings and alert texts on demand: each instance is a no-argument callback
 * whose id picks one value. The value is read from the fragment's arguments or resources only when
 * invoked. PhotoPickerAction passes ids 1 to 6 to AlertBuilder for its two camera alerts.
 */
package photopicker

import app.alert.AlertButton
import app.alert.AlertOptionStyle

class PhotoPickerArgsProvider(
    val pickerFragment: PhotoPickerDialogFragment,
    val id: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (id) {

            0 -> {
                // A missing geolocation URL becomes an empty string.
                return pickerFragment.requireArguments().getString("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#geolocationUrl") ?: ""
            }
            1 -> {
                return pickerFragment.getString(R.string.garroro_id_camera_permission_rationale_message)
            }
            2 -> {
                return AlertButton(pickerFragment.getString(2131952636), AlertOptionStyle.ONE)
            }
            3 -> {
                return pickerFragment.getString(2131951645)
            }
            4 -> {
                return pickerFragment.getString(2131951646)
            }
            5 -> {
                return AlertButton(pickerFragment.getString(2131952621), AlertOptionStyle.ONE)
            }
            6 -> {
                return AlertButton(pickerFragment.getString(2131952948), AlertOptionStyle.TWO)
            }
            7 -> {
                var bundle =  pickerFragment.requireArguments()
                val stringArray = bundle.getStringArray("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#pickerFileTypes")
                return if (stringArray == null || stringArray.isEmpty()) arrayOf("image/*") else stringArray
            }
            8 -> {
                val maxDuration = pickerFragment.requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#argVideoMaxDuration")
                // -1 becomes 180, while an absent key reads as 0 and is returned as 0.
                return if (maxDuration == -1) {
                    180
                } else {
                    maxDuration
                }
            }
            else -> {
                val minDuration = pickerFragment.requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.PhotoPickerDialogFragment#argVideoMinDuration")
                // Here -1 becomes 1; ids below 0 or above 8 all land in this branch.
                return if (minDuration == -1) {
                    1
                } else {
                    minDuration
                }
            }
        }
    }
}
