/*
 * Lists face check error codes and maps a code name back to its entry. Each code carries a Russian
 * and a Kazakh message, both obtained through Res.string when the enum class initializes.
 */
package kz.garroro.mobile.modules.common.facecheck.model

import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res

enum class FaceCheckErrorCode(
    val labelRU: String,
    val labelKZ: String
) {
    /**
     * ROTATION reuses the same pair of messages as NO_FACE_STRAIGHT.
     */
    ROTATION(Res.string(R.string.face_check_no_face_and_straight), Res.string(R.string.face_check_no_face_and_straight_kk)),
    NO_FACE_STRAIGHT(Res.string(R.string.face_check_no_face_and_straight), Res.string(R.string.face_check_no_face_and_straight_kk)),
    NO_FACE_BLINK(Res.string(R.string.face_check_no_face_and_blink), Res.string(R.string.face_check_no_face_and_blink_kk)),
    NO_FACE_SMILE(Res.string(R.string.face_check_no_face_and_smile), Res.string(R.string.face_check_no_face_and_smile_kk)),
    NO_FACE_TURNED_LEFT(Res.string(R.string.face_check_no_face_and_turned_left), Res.string(R.string.face_check_no_face_and_turned_left_kk)),
    NO_FACE_TURNED_RIGHT(Res.string(R.string.face_check_no_face_and_tuned_right), Res.string(R.string.face_check_no_face_and_tuned_right_kk)),
    BRIGHTNESS_LOW(Res.string(R.string.brightness_low), Res.string(R.string.brightness_low_kk)),
    BRIGHTNESS_HIGH(Res.string(R.string.brightness_high), Res.string(R.string.brightness_high_kk)),
    GLASSES(Res.string(R.string.take_of_glasses), Res.string(R.string.take_of_glasses_kk))
    ;

    companion object {
        /**
         * Matches the exact, case-sensitive constant name, so "GLASSES" gives GLASSES while
         * "glasses", an unknown name or null all give null.
         */
        fun fromStringValue(value: String?): FaceCheckErrorCode? =
            enumValues<FaceCheckErrorCode>().find { it.name == value }
    }
}
