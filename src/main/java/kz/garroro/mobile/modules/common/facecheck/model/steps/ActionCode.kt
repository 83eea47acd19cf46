/*
 * Maps each face-check step code received as a string, such as "turn-left" or "smile", to an enum
 * constant that also carries its Russian and Kazakh instruction labels. The labels are read
 * through Res.string once, when the enum class is initialized, so they keep whatever the resources
 * returned at that moment.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res

enum class ActionCode(val code: String, val labelRU: String, val labelKZ: String) {

    TURN_LEFT(
            code = "turn-left",
            labelRU = Res.string(R.string.turn_your_head_left),
            labelKZ = Res.string(R.string.turn_your_head_left_kk)
    ),

    TURN_RIGHT(
            code = "turn-right",
            labelRU = Res.string(R.string.turn_your_head_to_the_right),
            labelKZ = Res.string(R.string.turn_your_head_to_the_right_kk)
    ),

    BLINK(
            code = "blink",
            labelRU = Res.string(R.string.blink_eye),
            labelKZ = Res.string(R.string.blink_eye_kk)
    ),

    STRAIGHT(
            code = "straight",
            labelRU = Res.string(R.string.straight_ru),
            labelKZ = Res.string(R.string.straight_kk)

    ),

    SMILE(
            code = "smile",
            labelRU = Res.string(R.string.smile),
            labelKZ = Res.string(R.string.smile_kk)
    );

    companion object {
        /**
         * Scans the five constants in declaration order and returns null for a null or unknown
         * code, so each caller decides whether that is an error.
         */
        fun fromStringValue(value: String?): ActionCode? {
            for (item in values()) {
                if (item.code == value) {
                    return item
                }
            }
            return null
        }
    }
}
