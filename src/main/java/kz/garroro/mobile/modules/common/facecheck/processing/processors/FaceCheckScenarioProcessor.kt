/*
 * Runs a scenario's action processors in sequence, sending every frame to the current one and
 * translating its result into a scenario result. Each Succeed moves on to the next processor and
 * adds that action's result data and captured images to the scenario totals. The last Succeed
 * yields Processed with everything collected. Timeout reports the results gathered so far and does
 * not advance, and pipeline failures pass through as rejected results.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.processors

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckActionResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckActionResultData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioResultData

class FaceCheckScenarioProcessor(
  private val actor: Actor,
  private val scenarioId: String,
  private val actions: MutableList<FaceCheckActionProcessor> = mutableListOf()
) {
  /**
   * Index of the current processor. Actions must be non-empty, since currentAction reads
   * actions[0] at construction, and an empty list, the default included, throws
   * IndexOutOfBoundsException.
   */
  private var index = 0
  private var currentAction = actions[index]
  private val results = mutableListOf<FaceCheckActionResultData>()
  private val frames = mutableListOf<FaceFrameImage>()

  fun process(frame: FrameData): DeferredResult<FaceCheckScenarioResult> =
    currentAction.process(frame).then(actor) { result ->
      when (result) {
        is AsyncResult.Success -> when (val data = result.data) {
          is FaceCheckActionResult.Succeed -> onSucceed(data)
          is FaceCheckActionResult.Timeout -> onTimeout(data)
          is FaceCheckActionResult.Processing -> onProcessing(data)
        }
        is AsyncResult.Failure -> DeferredResult.rejected(result.error)
      }
    }

  private fun onProcessing(data: FaceCheckActionResult.Processing): DeferredResult<FaceCheckScenarioResult.Processing> =
    DeferredResult.resolved(FaceCheckScenarioResult.Processing(data.status))

  private fun onTimeout(data: FaceCheckActionResult.Timeout): DeferredResult<FaceCheckScenarioResult.Timeout> {
    // The timed-out action's data is appended after the data of the actions already passed.
    results.add(data.action)
    return DeferredResult.resolved(
      FaceCheckScenarioResult.Timeout(
        FaceCheckScenarioResultData(scenarioId, results),
        data.status
      )
    )
  }

  private fun onSucceed(data: FaceCheckActionResult.Succeed): DeferredResult<FaceCheckScenarioResult> {
    // Example: with three actions, the first and second Succeed move index to 1 and 2 and return
    // ActionComplete; the third sets index to 3, equal to actions.size, and returns Processed.
    ++index
    results.add(data.action)
    frames.addAll(data.frames)
    return if (index < actions.size) {
      currentAction = actions[index]
      DeferredResult.resolved(FaceCheckScenarioResult.ActionComplete(data.status))
    } else {
      DeferredResult.resolved(
        FaceCheckScenarioResult.Processed(
          frames = frames,
          data = FaceCheckScenarioResultData(scenarioId, results),
          status = data.status
        )
      )
    }
  }
}
