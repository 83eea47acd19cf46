/*
 * Holds an optional step and face action and turns them into a two-key map in which absent values
 * stay as null entries.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.model

class FaceCheckStepAnalyticsData(
    val step: String? = null,
    val action: String? = null
) {

    fun toMap(): Map<String, String?> = mapOf(
        KEY_STEP to step,
        KEY_FACE_ACTION to action
    )

    internal companion object {
        const val KEY_STEP = "step"
        const val KEY_FACE_ACTION = "face_action"
    }
}
