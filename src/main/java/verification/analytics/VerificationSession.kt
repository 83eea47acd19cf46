/*
 * Holds per-verification step state and sends face-check log records to the server log sender kept
 * in shared state. Callers change stepName through updateStep and set verificationType directly,
 * and the log methods read both when building their maps. Each record goes through sendFaceCheck,
 * which adds the CameraX flag, drops null values and turns the rest into strings. Nothing is sent
 * while no sender is set.
 */
package verification.analytics

import app.core2.FaceCheckController
import app.enummap.FlowProvider
import app.frame.config.ProcessDetails
import app.shared.ServerRequestSender as EventSender
import viewstate.ViewState
import logging.AppLogger
import request.SendRequest
import request.SendType
import app.shared.SharedState as ServerLog

class VerificationSession(
    val productName: String?,
    val isVoiceover: Boolean?
) {

    var stepName: String? = null
    var stepId: String? = null
    var enabledLogging = false
    val seenCodes = mutableSetOf<String>()
    var retryEnabled: Boolean = false
    var verificationType: ProcessDetails? = null

    /**
     * Read from the flow configuration once, when the first record is sent, and reused for the
     * rest of the session.
     */
    private val cameraXEnabled: Lazy<Boolean> = lazy {
        FaceCheckController.getSdkScope().get<FlowProvider>()
            .cameraConfig.isCameraXEnabled.value.isEnabled
    }
    private val platform: String
        get() = "ANDROID"

    private fun currentTimestamp(): String = System.currentTimeMillis().toString()

    /** Adds the CameraX flag and hands the event to the server log sender, if one is set. */
    private fun sendFaceCheck(name: String, sendType: SendType, parameters: Map<String, Any?>) {
        // Example: {"status" to null, "code" to "RETRY"} with CameraX enabled is sent as
        // {"code"="RETRY", "cameraXEnabled"="true"}, because null values are dropped.
        val withCameraX = parameters + mapOf("cameraXEnabled" to cameraXEnabled.value.toString())
        // When ServerLog.current is null, the record is dropped without notice. The cast throws if
        // chatDatabase is not an EventSender.
        ServerLog.current?.let { client ->
            (client.chatDatabase as EventSender).send(SendRequest(name, sendType, withCameraX.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap()))
        }
    }

    fun logViewLifecycle(
        viewId: ViewState?,
        productName: String?,
        verificationId: String?,
    ) {
        // The local log line is written even when viewId is null, but only a non-null viewId
        // reaches the server.
        AppLogger.log(tag = "SERVER_LOG") { "viewLifeCycle: ${viewId?.state}" }
        if (viewId != null) {
            // Send lifecycle step
            sendFaceCheck(
                "faceCheck",
                SendType.ALWAYS,
                mapOf(
                    "viewLifeCycle" to viewId.state,
                    "productName" to productName,
                    "verificationId" to verificationId,
                    "platform" to platform,
                    "timestamp" to currentTimestamp(),
                    "verificationType" to verificationType?.name,
                )
            )
        }
    }

    /** Update step info. */
    fun updateStep(stepName: String?, stepId: String?) {
        // Only a new stepId replaces the name. For example, updateStep("A", "1") followed by
        // updateStep("B", "1") keeps "A".
        if (this.stepId != stepId) {
            this.stepId = stepId
            this.stepName = stepName
        }
    }

    /** Log result of the GetScenario step. */
    fun logGetScenario(
        verificationId: String,
        code: String?,
        status: String?,
        productName: String?,
    ) {
        val map = linkedMapOf(
            "step" to "GetScenario",
            "status" to status,
            "productName" to productName,
            "verificationId" to verificationId,
            "platform" to platform,
            "timestamp" to currentTimestamp(),
            "code" to code,
            "verificationType" to verificationType?.name,
        )

        sendFaceCheck("faceCheck", SendType.ALWAYS, map)
    }

    /** Log user decision on RETRY. */
    fun logRetryChoice(
        productName: String?,
        clientId: String?,
        refused: Boolean
    ) {
        // The step value comes from the last updateStep call and is left out while it is still
        // null. refused true sends "refuse" and false sends "proceed".
        sendFaceCheck(
            "faceCheck",
            SendType.ALWAYS,
            mapOf(
                "status" to if (refused) "refuse" else "proceed",
                "step" to stepName,
                "code" to "RETRY",
                "productName" to productName,
                "verificationId" to clientId,
                "platform" to platform,
                "timestamp" to currentTimestamp(),
                "verificationType" to verificationType?.name,
            )
        )
    }
}
