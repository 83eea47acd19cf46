/*
 * Plain value holder for a step's insertion-ordered photo set, params string, step number and
 * last-step flag.
 */
package app.facecheck.event

data class StepResultData(
    val photos: LinkedHashSet<*>,
    val params: String,
    val stepNumber: Int,
    val isLastStep: Boolean
) {

    override fun toString(): String =
        "FaceCheckStepResultData(photos=$photos, params=$params, stepNumber=$stepNumber, isLastStep=$isLastStep)"
}
