/*
 * Turns face-check delegate results into UI output: `onDelegateData` routes each `Closeables`
 * subtype to one handler, which emits `FaceCheckEvent`s on a shared flow and sometimes a
 * `FaceCheckError` state on `resultFlow`. A step that arrives unconfirmed starts a background
 * photo upload, which is stored by step id. A confirmed step first awaits every stored upload and
 * then runs the final upload in `submitJob`. The final response's `data` and `error` objects
 * decide between switching to hard verification, asking for a repeat, finishing, or failing with
 * an error widget. `verificationType` carries the hard or reset choice into every later upload.
 */
package app.facecheck.submit

import app.faceCheck.FaceCheckError
import app.faceCheck.FaceCheckErrorKind
import app.faceCheck.ProcessResultState
import app.faceCheck.StepActionConfirm
import app.faceCheck.StepActionUpdate
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.states.Closeables
import app.call3.CallStateController
import app.di4.ComponentHolder
import app.core2.FaceCheckController
import app.result3.DataResult
import app.result3.EmptyResult
import app.result3.FlagResult
import app.result3.LoadingResult
import app.result3.StepError
import app.result3.StepErrorDetails
import app.result3.StepProgress
import app.result3.StepReference
import app.result3.StepRetry
import app.result3.StepStatus
import app.result3.StepWithData
import app.result3.TitledResult
import app.facecheck.event.ChangeVerificationType
import app.facecheck.event.ChangeViewStateEvent
import app.facecheck.event.CheckPermissionsEvent
import app.facecheck.event.Completed
import app.facecheck.event.EmptyEvent
import app.facecheck.event.FaceCheckEvent
import app.facecheck.event.FaceCheckEventStepProcessing
import app.facecheck.event.FaceCheckEventStepStarted
import app.facecheck.event.FaceCheckEventTimeout
import app.facecheck.event.FaceCheckEventVoiceoverChanged
import app.facecheck.event.FaceCheckResultFailed
import app.facecheck.event.FailedProcess
import event.Note
import app.facecheck.event.OptionalFlag
import event.ProcessDoneEvent
import app.facecheck.event.ProcessErrorEvent
import app.facecheck.event.Amount as ProcessResult
import event.ResultAmount
import app.facecheck.event.SendCompleteEvent
import app.facecheck.event.StepCompleteEvent
import app.facecheck.event.StepFailedEvent
import app.facecheck.event.StepProcessFailedEvent
import app.facecheck.event.StepResultData
import facecheck.FaceCheckApi
import net.jalvovia.HttpResponse2
import app.json.JSObject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.face_check.process.presentation.mvvm.FCException
import kz.garroro.mobile.face_check.process.presentation.mvvm.FaceCheckErrorResultException
import actions.model.AsyncError
import transfer.navigation.ContactInfo
import photo.SendPhotoResponse
import photo.VerificationFlow
import app.frame.config.ProcessDetails
import screen.ScreenWidget
import app.services.AppServicesHolder
import app.ui.dialog.ViewUtils
import app.widget2.ErrorResponseDto
import app.widget2.WidgetBlockDto

/**
 * `config` may be null; when it or its `verificationId` is null, intermediate uploads are skipped
 * and the final submission fails.
 */
class FaceCheckViewModel(
    private val config: ContactInfo?,
    private val repository: VerificationFlow
) : ViewModel() {

    /**
     * Holds the latest posted error or result state, starting at null; as a `StateFlow` it
     * conflates values, so a collector sees only the newest one, and a value equal to the current
     * one is not delivered again.
     */
    private val resource = MutableStateFlow<FaceCheckError?>(null)

    val resultFlow = resource.asStateFlow()

    /**
     * Created with no replay and no buffer, so an event sent while no collector is subscribed is
     * lost, and each emit waits until every current collector has taken it.
     */
    private val eventFlow1 = MutableSharedFlow<FaceCheckEvent>()

    val eventFlow2 = eventFlow1.asSharedFlow()
    /** [eventFlow2] under the name the fragment's collectors read. */
    val eventFlow get() = eventFlow2
    val descriptor = MutableStateFlow(false)
    val descriptorState = descriptor.asStateFlow()
    /**
     * Starts at `NONE`; each step with data sets `SEND_PHOTO`, and the hard switch or an error
     * response sets `ERROR_WIDGET`.
     */
    val widgetState = MutableStateFlow(ScreenWidget.NONE)

    /**
     * Built on the first upload and then shared by every upload this view model makes.
     */
    private val faceCheckApi = lazy {
        val component = ComponentHolder.getComponent()
        val component1 = ComponentHolder.getComponent()
        val controller = component.faceCheckController as FaceCheckController
        val callState = component1.callStateController as CallStateController
        FaceCheckApi(controller, callState)
    }

    val servicesHolder = lazy {
        val app = ComponentHolder.getComponent().appContext
        AppServicesHolder(app)
    }

    val data = MutableLiveData<Any?>()
    /**
     * Set to `Unit` only when the final response asks to continue with hard verification.
     */
    val finishedLiveData = MutableLiveData<Unit>()
    /** Set to Unit to start the steps again (ActionLambda's retry); the screen observes it. */
    val stateLiveData = MutableLiveData<Unit>()

    /**
     * Sent as the scenario index in the step events; nothing in this class changes it from 1.
     */
    var currentIndex: Int = 1
    /**
     * Remembers the running final submission so that a second confirmed step cannot start another
     * one alongside it.
     */
    private var submitJob: Job? = null
    /**
     * Null at first, set to `HARD` by a `continueHard` response and back to null by a repeat
     * request; each later upload is sent with the current value.
     */
    private var verificationType: ProcessDetails? = null

    // Uploads of intermediate steps, keyed by step id
    private val stepResults: MutableMap<String, Deferred<HttpResponse2>> = mutableMapOf()

    /**
     * Each result type has exactly one handler, and the two `errorCallBack` overloads are chosen
     * by the static type. A `Closeables` of any other type is ignored.
     */
    fun onDelegateData(delegateData: Closeables) {
        when (delegateData) {
            is EmptyResult -> sendEvent(EmptyEvent.EMPTY)
            is FlagResult -> faceCheckEvent(delegateData)
            is LoadingResult -> loading()
            is StepError -> errorCallBack(delegateData)
            is StepErrorDetails -> errorCallBack(delegateData)
            is StepProgress -> callbackDetails(delegateData)
            is StepReference -> flagResult(delegateData)
            is StepRetry -> res(delegateData)
            is StepStatus -> errorCallBackImageUrl(delegateData)
            is StepWithData -> collectWithData(delegateData)
            is TitledResult -> 当前(delegateData)
            is DataResult -> progress(delegateData)
        }
    }

    private fun faceCheckEvent(data: FlagResult) {
        sendEvent(
            CheckPermissionsEvent(
                data.enabled
            )
        )
    }

    /**
     * The voiceover flag is written to preferences before the event is sent, so the stored setting
     * changes even if no collector receives the event.
     */
    private fun 当前(data: TitledResult) {
        servicesHolder.value
            .preferences
            .value
            .putBoolean(
                "isVoiceoverPhotoVerificationEnabled",
                data.flag
            )

        sendEvent(
            FaceCheckEventVoiceoverChanged(
                data.flag,
                data.title
            )
        )
    }

    private fun progress(data: DataResult) {
        sendEvent(ChangeViewStateEvent(data.value))
    }

    private fun flagResult(data: StepReference) {
        sendEvent(
            FaceCheckEventStepStarted(data.stepId)
        )
    }

    private fun errorCallBack(data: StepErrorDetails) {
        sendEvent(
            ProcessErrorEvent(
                data.errorCode,
                data.errorNumber,
                data.errorMessage
            )
        )
    }

    /**
     * The confirm state is posted before the retry event, and the event carries the retry count
     * together with `currentIndex`.
     */
    private fun res(data: StepRetry) {
        postAction(StepActionConfirm(data.stepId, data.actionStatus))

        sendEvent(
            StepProcessFailedEvent(
                data.retryCount,
                data.stepId,
                data.actionStatus,
                currentIndex
            )
        )
    }

    /**
     * The step's progress value is sent as `attempt` in the timeout event.
     */
    private fun callbackDetails(data: StepProgress) {
        postAction(StepActionUpdate(data.stepId, data.actionStatus))

        sendEvent(
            FaceCheckEventTimeout(
                stepId = data.stepId,
                actionStatus = data.actionStatus,
                scenarioIndex = currentIndex,
                attempt = data.progress
            )
        )
    }

    private fun errorCallBackImageUrl(data: StepStatus) {
        sendEvent(
            FaceCheckEventStepProcessing(
                data.stepId,
                data.actionStatus,
                currentIndex
            )
        )
    }

    /**
     * If steps A and B arrived unconfirmed and C arrives confirmed, the job awaits A's and B's
     * uploads, throws if either failed, and only then uploads C. A confirmed step that arrives
     * while a submission is active is dropped, but the widget and the step-complete event below
     * are still sent.
     */
    private fun collectWithData(data: StepWithData) {
        if (data.confirmed) {
            // A new final submission starts only when no other one is running
            if (submitJob?.isActive != true) {
                submitJob = viewModelScope.launch {
                    throwOnFailedResponse(data.actionStatus)
                    submitFaceCheckCoroutine(
                        data.data,
                        data.stepId,
                        data.actionStatus
                    )
                }
            }
        } else {
            submitFaceCheckUseCase(data.stepId, data.data)
        }
        // This is set at once, before the final submission ends; the submission may later replace
        // it with `ERROR_WIDGET`.
        widgetState.value = ScreenWidget.SEND_PHOTO
        sendEvent(
            StepCompleteEvent(data.stepId, currentIndex, data.actionStatus, data.confirmed)
        )

    }

    /**
     * Posts the `Note` result state first and then the default completion event.
     */
    private fun loading() {
        postResult(Note)
        sendEvent(Completed.DEFAULT)

    }

    /**
     * Only the error code reaches the posted `AsyncError`; the event carries the step id, the code
     * and a null third value.
     */
    private fun errorCallBack(data: StepError) {
        postResult(FailedProcess(AsyncError(code = data.errorCode)))
        sendEvent(
            StepFailedEvent(
                data.stepId,
                data.errorCode,
                null
            )
        )
    }

    fun submitFaceCheckUseCase(
        stepId: String,
        result: StepResultData
    ) {
        // The first commit's sessionKey/enabled are ContactInfo's verificationId (face_check's view
        // model stores the flow's sessionKey there) and selectedValue (set only when the flow has an
        // agreement url; the upload sends it as showUserAgreement).
        // A null config or a null sessionKey skips the upload without any error event.
        val sessionKey = config?.verificationId ?: return
        // A second upload for the same step id replaces the stored `Deferred`, so only the newer
        // one is awaited. Because `async` keeps a failure inside the `Deferred`, an upload error
        // appears only when `throwOnFailedResponse` awaits it.
        stepResults[stepId] = viewModelScope.async {
            faceCheckApi.value.uploadVerificationPhotos(
                result,
                sessionKey,
                verificationType,
                config.selectedValue
            )
        }
    }

    /**
     * A response whose `fromCache` is false is treated as a failure. Otherwise the body's `data`
     * wins; when there is no `data`, an `error` without `ext`, or no `error` at all, throws
     * `FCException`. An `error` with `ext` shows the error widget and throws
     * `FaceCheckErrorResultException`.
     */
    @Throws(FCException::class, FaceCheckErrorResultException::class)
    private suspend fun submitFaceCheckCoroutine(
        result: StepResultData,
        stepId: String,
        actionStatus: String
    ) {
        // Unlike the intermediate upload, which simply returns, a missing session key here fails
        // the submission with the default error.
        val sessionKey = config?.verificationId ?: throw FCException(
            stepId,
            actionStatus,
            ViewUtils.defaultError()
        )

        val verificationResult = faceCheckApi.value.uploadVerificationPhotos(
            result,
            sessionKey,
            verificationType,
            config.selectedValue
        )
        if (verificationResult.fromCache.not()) {
            throw FCException(
                stepId,
                actionStatus,
                toErrorDetails(verificationResult)
            )
        }

        val response: SendPhotoResponse? = verificationResult.body.getObjectOpt(
            "data",
            SendPhotoResponse.PARSER
        )
        val error: AsyncError? = verificationResult.body.getObjectOpt(
            "error",
            AsyncError.PARSER
        )
        val ext: JSObject? = error?.ext
        when {
            response != null -> {

                // The hard switch returns at once, so `repeatPhotoVerification` is not checked for
                // that response and no completion event is sent.
                if (response.continueHard) {
                    verificationType = ProcessDetails.HARD
                    sendEvent(ChangeVerificationType(verificationType))
                    widgetState.value = ScreenWidget.ERROR_WIDGET
                    finishedLiveData.value = Unit
                    return
                }
                // The flag is nullable; only an explicit `true` asks for a repeat, while `false`
                // or null counts as a finished check.
                if (response.repeatPhotoVerification == true) {
                    verificationType = null
                    sendEvent(ChangeVerificationType(verificationType))
                    postAction(FaceCheckErrorKind)
                    sendEvent(FaceCheckResultFailed(OptionalFlag.FAIL))
                } else {
                    sendEvent(SendCompleteEvent(stepId, actionStatus, currentIndex))
                    sendEvent(ProcessDoneEvent)
                    postResult(ResultAmount)
                }
            }
            ext == null -> {
                throw FCException(
                    stepId,
                    actionStatus,
                    toErrorDetails(verificationResult)
                )
            }
            else -> {
                widgetState.value = ScreenWidget.ERROR_WIDGET
                // `ext` comes from `error`, so reaching this branch with a non-null `ext` means
                // `error` is also present. Its code picks the failure flag.
                sendEvent(FaceCheckResultFailed(OptionalFlag.fromCode(error!!.code)))
                throw FaceCheckErrorResultException(
                    ErrorResponseDto(
                        ext.getStringOpt("verificationId"),
                        ext.getObjectOpt(
                            "widget",
                            WidgetBlockDto.ENUM_READER as (JSObject) -> WidgetBlockDto
                        ),
                    )
                )
            }
        }
    }

    /**
     * Walks the stored uploads in insertion order, which `mutableMapOf` keeps, and awaits each in
     * turn. The first failed response throws, and the uploads after it are not awaited. An
     * exception thrown by an upload itself is rethrown by `await`.
     */
    @Throws(FCException::class)
    internal suspend fun throwOnFailedResponse(actionStatus: String) {
        stepResults.forEach { (stepId, result) ->
            result.await().takeUnless { it.fromCache }?.let {
                throw FCException(
                    stepId,
                    actionStatus,
                    toErrorDetails(it)
                )
            }
        }
    }

    /**
     * A body with an `error` object is parsed as it is. Otherwise the error is built from the
     * status code and the whole body text under the default title, so a 500 response with no
     * `error` key gives code `"500"`.
     */
    fun toErrorDetails(response: HttpResponse2): AsyncError {
        val body = response.body
        val error = if (body.has("error")) {
            AsyncError.PARSER.invoke(body.getJSObject("error"))
        } else {
            val defaultError = ViewUtils.defaultError()
            AsyncError(
                code = response.statusCode.toString(),
                title = defaultError.title,
                description = body.toString()
            )
        }
        return error
    }

    /**
     * Launching returns to the caller at once, and the value reaches `resultFlow` subject to the
     * conflation described at `resource`.
     */
    internal fun postAction(handler: FaceCheckError) {
        viewModelScope.launch {
            resource.emit(handler)
        }
    }

    fun postResult(result: ProcessResult) {
        postAction(ProcessResultState(result))
    }

    /**
     * Each event is emitted in its own coroutine, so the caller never waits for collectors even
     * though the emit itself suspends.
     */
    fun sendEvent(event: FaceCheckEvent) {
        viewModelScope.launch {
            eventFlow1.emit(event)
        }
    }

}
