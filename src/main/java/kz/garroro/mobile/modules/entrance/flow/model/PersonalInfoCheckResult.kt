/*
 * Outcomes of a personal info check; two cases carry data, while the rest are singleton objects.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class PersonalInfoCheckResult {

    object ProductRequired : PersonalInfoCheckResult()

    object FaceCheckRequired : PersonalInfoCheckResult()

    /**
     * PhotoRequired carries a verification id, and PdcRequired carries a url.
     */
    class PhotoRequired(val verificationId: String) : PersonalInfoCheckResult()

    class PdcRequired(val url: String) : PersonalInfoCheckResult()

    object Trusted : PersonalInfoCheckResult()

    object Canceled : PersonalInfoCheckResult()
}
