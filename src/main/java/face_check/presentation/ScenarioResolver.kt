/*
 * Asks the scenario API for the verification's scenarios and sends data to onScenariosLoaded,
 * checked first, or an error to onVerificationResult. A response with neither, or any exception,
 * ends in showError("SCENARIO_UNAVAILABLE").
 */
package face_check.presentation

import transfer.navigation.ContactInfo

suspend fun FaceCheckViewModel.resolveScenario(contactInfo: ContactInfo, isCameraAllowed: Boolean) {
    try {
        val scenarioApi = this.deferredValue.value
        val resp = scenarioApi.sendDeviceCapabilities(contactInfo.verificationId)
        if (resp.data != null) {
            this.onScenariosLoaded(resp.data, isCameraAllowed)
            return
        }
        if (resp.error != null) {
            this.onVerificationResult(resp.error)
            return
        }
    } catch (e: Exception) {
        // Any failure ends in the same unavailable-scenario error below.
    }
    this.showError("SCENARIO_UNAVAILABLE")
}
