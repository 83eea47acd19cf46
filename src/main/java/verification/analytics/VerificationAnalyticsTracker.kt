/*
 * Builds analytics events for a face-check verification flow and passes each one to the base
 * logger. Step, status and error state live in mutable fields. Callers set verificationType and
 * sessionInfo, while lastActionStatus and sentErrors hold back repeated step events and repeated
 * errors. Every event reads the voiceover preference from the SDK scope at the moment it is sent.
 * sendStepResponse with RETRY resets the error deduplication, so the order of error and retry
 * calls decides which errors reach analytics.
 */
package verification.analytics

import analytics4.BaseAnalyticsLogger
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import app.analytics.AnalyticsEvent
import app.analytics.events.CheckoutAnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.core2.FaceCheckController
import app.facecheck.event.CameraPermissionRequest
import app.frame.config.CameraPermissionType
import app.frame.config.ProcessDetails
import app.state.CameraPermissionState
import app.core2.ListenerHolder
import aws.AwsManager
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.CameraAccessAction as ActionType
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.AlertType
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.Response as ResponseType
import eventtypes.StepResponse
import sdk.SdkComponent

class VerificationAnalyticsTracker(
    analyticsWrapper: AnalyticsTracker,
    awsManager: AwsManager,
    private val extraParams: TargetAnalyticData?
) : BaseAnalyticsLogger(analyticsWrapper, awsManager) {

    /**
     * Process details attached to many of the events below. It stays null until a caller assigns
     * it.
     */
    var verificationType: ProcessDetails? = null

    /**
     * Holds the current stepName and status that sendSessionEvent and sendError read. Replacing it
     * changes what later events report.
     */
    var sessionInfo: ListenerHolder = ListenerHolder()

    /**
     * The last itemName passed to trackStep. An equal value on the next call suppresses the event,
     * and two nulls in a row count as equal.
     */
    private var lastActionStatus: String? = null

    // errors already sent for the current status, cleared on retry
    private val sentErrors = mutableSetOf<String?>()

    override val isAmplitudeEnabled = true

    /**
     * Отправляет событие с текущим шагом и статусом сессии
     */
    fun sendSessionEvent(productName: String?, verificationId: String?, stepName: String?) {
        // Hyphens in the status become underscores, so "in-progress" is sent as "in_progress". A
        // null status stays null.
        val sessionEvent = CheckoutAnalyticsEvent(
            productName, sessionInfo.stepName, sessionInfo.status?.replace("-", "_", true),
            verificationId, isVoiceoverEnabled(), verificationType, stepName
        )
        super.onResult(sessionEvent)
    }

    /**
     * Отправляет событие шага, если статус действия изменился
     */
    fun trackStep(
        index: Int,
        verificationDetailsStepId: String,
        itemName: String?,
        productName: String?,
        stepId: String?,
        verificationId: String?
    ) {
        // Example: calling with itemName "blink" twice in a row sends one event. Calling with
        // "blink", "smile", "blink" sends three, because only the previous value is compared.
        if (lastActionStatus == itemName) return

        lastActionStatus = itemName
        val analyticsEvent = AnalyticsEvent(
            stepName = verificationDetailsStepId,
            product = productName,
            faceAction = itemName?.replace("-", "_", true),
            verificationId = stepId,
            voicePromptEnabled = isVoiceoverEnabled(),
            attempt = index,
            processType = verificationType,
            method = verificationId
        )
        // Also puts productName into the event parameters under the key "product".
        analyticsEvent.parameters.putPairs("product" to productName)
        super.onResult(analyticsEvent)
    }


    /**
     * Reads the preference on every call and falls back to true when it is unset. The cast throws
     * ClassCastException if the SDK scope's dependencies are not an SdkComponent.
     */
    private fun isVoiceoverEnabled(): Boolean =
        (FaceCheckController.getSdkScope().dependencies as SdkComponent).preferenceCache
            .getBoolean("isVoiceoverPhotoVerificationEnabled", true)

    /**
     * Sends a status event with the fixed number 26 as its last argument. It leaves sessionInfo
     * and the dedup state unchanged.
     */
    fun sendStatusEvent(productName: String?, verificationId: String?, stepId: String?) {
        super.onResult(
            CheckoutAnalyticsEvent(
                productName, verificationId, isVoiceoverEnabled(), verificationType, stepId, 26
            )
        )
    }

    fun sendActionEvent(productName: String?, stepName: String?, actionStatus: String?, stepId: String?) {
        super.onResult(
            CheckoutAnalyticsEvent(
                isVoiceoverEnabled(),
                productName,
                actionStatus,
                stepName,
                stepId
            )
        )
    }

    /**
     * Отправляем ошибки в аналитику, каждую не более одного раза до повтора
     */
    fun sendError(
        errorCode: String,
        errorMessage: String,
        description: String?,
        verificationId: String?,
        stepId: String?
    ) {
        // The dedup key joins message and status with no separator. When the status is null,
        // Kotlin appends the text "null", so "timeout" gives the key "timeoutnull".
        if (errorMessage == null || sentErrors.contains(errorMessage + sessionInfo.status)) return
        sentErrors.add(errorMessage + sessionInfo.status)

        super.onResult(
            CheckoutAnalyticsEvent(
                sessionInfo.stepName,
                sessionInfo.status,
                errorMessage,
                verificationId,
                description,
                isVoiceoverEnabled(),
                verificationType,
                stepId
            )
        )
    }

    /**
     * Событие проверки разрешений
     */
    fun sendPermissionResult(
        permissionType: CameraPermissionType,
        hasPermission: Boolean,
        verificationId: String?,
        productName: String?,
        stepId: String?
    ) {
        FaceCheckController.getSdkScope()
        // Records the grant result in the shared permission state before logging it.
        CameraPermissionState.setGranted(hasPermission)
        // This when has no else branch, so a new CameraPermissionType constant will not compile
        // until it is mapped here.
        val type = when (permissionType) {
            CameraPermissionType.SYSTEM -> AlertType.ALERT
            CameraPermissionType.CUSTOM -> AlertType.ALERT_CUSTOM
        }
        super.onResult(
            AnalyticsEvent(
                ActionType.RESPONSE, type, verificationId,
                if (hasPermission) ResponseType.YES else ResponseType.NO,
                productName, isVoiceoverEnabled(), stepId
            )
        )
    }

    fun sendAlertByType(
        event: CameraPermissionRequest,
        verificationId: String?,
        productName: String?,
        stepId: String?
    ) {
        // Only the strings "system" and "custom" produce an event. Any other status sends nothing.
        when (event.permissionStatus) {
            "system" -> super.onResult(
                AnalyticsEvent(
                    AlertType.ALERT, verificationId, productName,
                    isVoiceoverEnabled(), verificationType, method = stepId
                )
            )
            "custom" -> super.onResult(
                AnalyticsEvent(
                    ActionType.REQUEST, AlertType.ALERT_CUSTOM, verificationId, ResponseType.SETTINGS,
                    productName, isVoiceoverEnabled(), method = stepId
                )
            )
        }
    }

    /**
     * Passes the four arguments on in order, with the voiceover flag and verificationType inserted
     * before stepId1.
     */
    fun sendCustomEvent(
        productName: String?,
        productName1: String?,
        stepId: String?,
        stepId1: String?
    ) {
        super.onResult(
            CheckoutAnalyticsEvent(
                productName,
                productName1,
                stepId,
                isVoiceoverEnabled(),
                verificationType,
                stepId1
            )
        )
    }

    fun sendStateEvent(productName: String?, stepName: String?, stepId: String?, isEnabled: Boolean) {
        super.onResult(
            CheckoutAnalyticsEvent(
                isEnabled,
                productName,
                verificationType,
                stepName,
                isVoiceoverEnabled(),
                stepId
            )
        )
    }

    /**
     * Отправляем событие запроса [ActionType.REQUEST]
     */
    fun sendAlertRequest(clientId: String?, verificationId: String?, stepName: String?, secretInfo: Boolean) {
        // When secretInfo is true, nothing is sent and the permission state is left as it was.
        // Otherwise the custom alert is logged and the permission is marked as not granted.
        if (!secretInfo) {
            super.onResult(
                AnalyticsEvent(
                    AlertType.ALERT_CUSTOM, clientId, verificationId,
                    isVoiceoverEnabled(), verificationType, method = stepName
                )
            )
            FaceCheckController.getSdkScope()
            CameraPermissionState.setGranted(false)
        }
    }

    /**
     * Отправляем событие ответа [ActionType.RESPONSE]
     */
    fun sendAlertResponse(verificationId: String?, productName: String?, stepName: String?) {
        // Unlike sendAlertRequest, this does not change CameraPermissionState.
        super.onResult(
            AnalyticsEvent(
                ActionType.RESPONSE, AlertType.ALERT_CUSTOM, verificationId, ResponseType.SETTINGS,
                productName, isVoiceoverEnabled(), stepName,
            )
        )
    }

    /**
     * Отправляет ответ шага; при повторе сбрасывает отправленные ошибки
     */
    fun sendStepResponse(
        stepId: String,
        actionStatus: String,
        response: StepResponse,
        productName: String?,
        elementName: String?,
        index: Int,
        verificationId: String?
    ) {
        super.onResult(
            AnalyticsEvent(
                stepId,
                productName,
                actionStatus,
                response,
                elementName,
                isVoiceoverEnabled(),
                verificationType,
                index,
                verificationId
            )
        )
        // Clears the set after sending, so an error repeated in the next attempt is reported
        // again. Any response other than RETRY keeps the set.
        if (response == StepResponse.RETRY) sentErrors.clear()
    }

    /**
     * Отслеживает шаг и отправляет событие действия
     */
    fun sendStepAction(
        index: Int,
        stepId: String,
        actionStatus: String,
        productName: String?,
        stepName: String?,
        verificationId: String?
    ) {
        // actionStatus goes in as trackStep's itemName. Repeating the same status therefore skips
        // the step event, while the CheckoutAnalyticsEvent below is still sent.
        trackStep(index, stepId, actionStatus, productName, stepName, verificationId)
        // Chosen: 22 (finish), as the built FaceCheckWhiteFragment logs the step and then FaceCheckFinishEvent; 26 (start) is sendStatusEvent's.
        super.onResult(
            CheckoutAnalyticsEvent(
                productName, stepName, isVoiceoverEnabled(),
                processType = verificationType,
                method = verificationId, variant = 22
            )
        )
    }

    /**
     * Событие отмены
     */
    fun sendCancelEvent(productName: String?, clientId: String?, stepId: String?) {
        // For stepId "v2" only the cancel response is sent. Any other value, null included, first
        // sends a session event with clientId as its verificationId.
        if (stepId != "v2") sendSessionEvent(productName, clientId, stepId)
        super.onResult(
            AnalyticsEvent(
                ActionType.RESPONSE, AlertType.ALERT_CUSTOM, productName, ResponseType.CANCEL,
                clientId, isVoiceoverEnabled(), method = stepId
            )
        )
    }

    /**
     * Merges extraParams into the event before the base logger handles it. The send methods in
     * this class call super.onResult directly, which bypasses this override, so only events passed
     * to onResult from outside get these extras.
     */
    override fun onResult(event: NamedWithParameters) {
        extraParams?.let { event.parameters.putAllValues(it.toMap()) }
        super.onResult(event)
    }
}
