/*
 * Drives one liveness action over a stream of camera frames, turning each frame into a Processing,
 * Succeed or Timeout result. The first frame only starts the clock. Later frames go through
 * FaceCheckPipeline, and their labels and frame metadata accumulate. Once enough frames have
 * arrived, the chosen CheckpointMatcher tests the face against the checkpoints one at a time. A
 * change of face tracking id wipes the collected data but not the clock. The state is held in
 * mutable fields that process changes inside actor.asyncDeferredResult.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.processors

import java.util.Date

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckActionResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckActionResultData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckFrameMeta
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioActionStatus
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckAction
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.BlinkCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.CheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.SmileCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.StraightCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.TurnLeftCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.TurnRightCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.pipeline.FaceCheckPipeline

class FaceCheckActionProcessor(
  private val actor: Actor,
  config: FaceCheckConfig,
  private val action: FaceCheckAction
) {

  /**
   * Position in action.checkpoints of the next checkpoint to match; it only grows, except when
   * clearData sets it back to 0.
   */
  private var checkpointIndex = 0
  private val pipeline = FaceCheckPipeline(actor, config, action.precondition.checkLabels)
  private val matcher: CheckpointMatcher = action.asMatcher()
  /**
   * Tracking id of the face in the last processed frame; it is null until the first pipeline
   * frame, so that frame never counts as a change of face.
   */
  private var currentTrackingId: Int? = null

  private val images = arrayListOf<FaceFrameImage>()
  private val labels = mutableListOf<String>()
  private val frames = mutableListOf<FaceCheckFrameMeta>()

  /**
   * Deadline in epoch milliseconds, set by onStarting; while it is 0 isExpired is true, which is
   * why isStarting must be tested before it.
   */
  private var timeoutMillis = 0L
  private var startDate: Date? = null

  fun process(frame: FrameData): DeferredResult<FaceCheckActionResult> =
    actor.asyncDeferredResult {
      // Order matters: once the deadline passes, a finished action reports Timeout on later
      // frames, because isExpired is tested before isCompleted.
      when {
        // The first frame is not run through the pipeline; it only starts the timer.
        isStarting() -> onStarting()
        isExpired() -> onExpired()
        // With an empty checkpoint list, the second frame already yields Succeed with no images.
        isCompleted() -> onCompleted()
        else -> {
          // полученный кадр передается в пайплайн
          pipeline.processAsync(frame, action.code).let { image ->
            labels += image.labels
            // кадр отмечается после обработки
            frames += FaceCheckFrameMeta.create(frame.id, image.face)
            // проверка на смену трекинга, а также проверка что предварительные обработчики были пройдены
            if (currentTrackingId != image.face.trackingId && currentTrackingId != null) differentTrackingId(image)
            else when {
              // Until action.precondition.framesCount frames are collected, the frame is only
              // recorded; e.g. with framesCount 3 the first two pipeline frames return Processing
              // and the third is already tested against a checkpoint.
              !isPreconditionsComplete() -> onProcessing(image.face.trackingId)
              else -> fulfillingPrecondition(image)
            }
          }
        }
      }
    }

  // используется, когда еще не началась обработка
  private fun isStarting() = startDate == null

  // используется, когда фреймов пришло достаточно
  private fun isPreconditionsComplete() = frames.size >= action.precondition.framesCount

  // используется, когда все действия пользователя успешно выполнены
  private fun isCompleted() =
    checkpointIndex >= action.checkpoints.size

  // используется, когда было достигнуто время выполнения шага
  private fun isExpired() = System.currentTimeMillis() >= timeoutMillis

  // обработка первого кадра
  private fun onStarting(): FaceCheckActionResult.Processing {
    // Starts the clock: with action.timeout 5000 and a first frame at time T, any frame arriving
    // at T+5000 or later gets Timeout.
    startDate = Date()
    // время начала отсчитывается с первого полученного кадра
    timeoutMillis = action.timeout + System.currentTimeMillis()
    return FaceCheckActionResult.Processing(action.code)
  }

  // происходит сброс обработки при условии что сменился идентификатор трекинга лица
  private fun differentTrackingId(image: FaceFrameImage): FaceCheckActionResult {
    // Resets checkpoints and collected data but keeps startDate and timeoutMillis, so the deadline
    // still counts from the first frame; the frame that triggered the reset was recorded before
    // this call and is dropped as well.
    clearData()
    return onProcessing(image.face.trackingId)
  }

  // вызывается, когда соблюдены условия преддействий для проверки
  // от пользователя ожидаем выполнения определенного действия
  private fun fulfillingPrecondition(image: FaceFrameImage): FaceCheckActionResult {
    // At most one checkpoint can advance per frame, so two checkpoints need at least two matching
    // frames.
    processCheckpoint(image)
    return if (isCompleted()) onCompleted()
    else onProcessing(image.face.trackingId)
  }

  /**
   * Remembers the tracking id so that the next frame can detect a different face.
   */
  private fun onProcessing(trackingId: Int): FaceCheckActionResult =
    FaceCheckActionResult.Processing(action.code)
      .also { currentTrackingId = trackingId }

  private fun onCompleted() =
    FaceCheckActionResult.Succeed(images, prepareActionResult(FaceCheckScenarioActionStatus.COMPLETED), action.code)

  private fun onExpired(): FaceCheckActionResult.Timeout =
    FaceCheckActionResult.Timeout(prepareActionResult(FaceCheckScenarioActionStatus.FAILED), action.code)

  /**
   * The end date is taken at call time; startDate is already set here, because process runs
   * onStarting before any path that reaches this.
   */
  private fun prepareActionResult(status: FaceCheckScenarioActionStatus) =
    FaceCheckActionResultData(
      action.code,
      action.timeout,
      status,
      startDate,
      Date(),
      frames,
      labels
    )

  // вызывается при удачном прохождении всех предварительных обработчиков
  private fun processCheckpoint(image: FaceFrameImage) {
    // Only reached while isCompleted is false, so checkpointIndex is within range.
    val checkpoint = action.checkpoints[checkpointIndex]
    val matched = matcher.matches(checkpoint, image.face)
    // проверяем нужно ли сохранить кадр
    when {
      // Capture checkpoints also keep the frame image for Succeed; e.g. checkpoints [capture,
      // plain] end with exactly one image. A miss leaves the index unchanged, so the same
      // checkpoint is retried on the next frame.
      matched && checkpoint.capture -> {
        // сохраняем кадр
        checkpointIndex++
        images.add(image)
      }
      matched -> checkpointIndex++
    }
  }

  // очистка накопленных данных
  private fun clearData() {
    checkpointIndex = 0
    labels.clear()
    frames.clear()
    images.clear()
    // The pipeline keeps its own state, which is reset together with this processor's.
    pipeline.clear()
  }

  private companion object {
    /**
     * The matcher is picked once from action.code; the when is an expression without else, so each
     * ActionCode value needs a branch here.
     */
    private fun FaceCheckAction.asMatcher(): CheckpointMatcher =
      when (code) {
        ActionCode.BLINK -> BlinkCheckpointMatcher
        ActionCode.SMILE -> SmileCheckpointMatcher
        ActionCode.TURN_LEFT -> TurnLeftCheckpointMatcher
        ActionCode.TURN_RIGHT -> TurnRightCheckpointMatcher
        ActionCode.STRAIGHT -> StraightCheckpointMatcher
      }
  }
}
