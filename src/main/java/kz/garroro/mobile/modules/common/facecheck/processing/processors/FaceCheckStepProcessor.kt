/*
 * Runs one step by sending frames to its scenario processors one at a time and turning each
 * scenario outcome into a step result, with the mapping done on the given actor. When a scenario
 * times out, the step keeps that scenario's data and moves on to the next scenario. A timeout of
 * the last scenario gives Failed instead. A processed scenario finishes the step, bundling every
 * kept scenario result and the step's start and end times into a JSON string. The index, current
 * processor and kept results are never reset, so an instance serves a single run.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.processors

import java.util.Date

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioResultData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResultData
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/*
 * A step contains several scenarios.
 */
class FaceCheckStepProcessor(
        private val stepId: String,
        private val actor: Actor,
        private val processors: List<FaceCheckScenarioProcessor>
) {

    private var index = 0
    private var startDate: Date? = null
    /**
     * The first scenario is picked at construction, so an empty processor list throws here; the
     * builder in this package only passes non-empty lists.
     */
    private var currentProcessor: FaceCheckScenarioProcessor = processors[index]
    private val results = ArrayList<FaceCheckScenarioResultData>()


    fun process(frame: FrameData): DeferredResult<FaceCheckStepResult> {
        // The start time comes from the first frame processed, not from construction, so it covers
        // only the time spent on frames.
        if (startDate == null) {
            startDate = Date()
        }

        // A scenario failure passes through unchanged as a rejected step result; every success is
        // mapped to a step result carrying this step's id.
        return currentProcessor.process(frame).then(actor) { result: AsyncResult<FaceCheckScenarioResult> ->
            when (result) {
                is AsyncResult.Success -> when (result.data) {
                    is FaceCheckScenarioResult.Timeout -> onTimeout(result.data as FaceCheckScenarioResult.Timeout)
                    is FaceCheckScenarioResult.Processed -> onProcessed(result.data as FaceCheckScenarioResult.Processed)
                    is FaceCheckScenarioResult.Processing -> onProcessing(result.data as FaceCheckScenarioResult.Processing)
                    is FaceCheckScenarioResult.ActionComplete -> onActionComplete(result.data as FaceCheckScenarioResult.ActionComplete)
                }
                is AsyncResult.Failure -> DeferredResult.rejected(result.error)
            }
        }
    }

    private fun onActionComplete(data: FaceCheckScenarioResult.ActionComplete) =
            DeferredResult.resolved(FaceCheckStepResult.ActionComplete(stepId, data.status))

    private fun onProcessing(data: FaceCheckScenarioResult.Processing) =
            DeferredResult.resolved(FaceCheckStepResult.Processing(stepId, data.status))

    private fun onTimeout(result: FaceCheckScenarioResult.Timeout): DeferredResult<FaceCheckStepResult> {
        // Pre-increment check: with three scenarios the first timeout moves to index 1, the second
        // to index 2, and the third makes index 3, which returns Failed without keeping that last
        // scenario's data.
        return if (++index < processors.size) {
            currentProcessor = processors[index]
            results.add(result.data)

            DeferredResult.resolved(FaceCheckStepResult.Timeout(stepId, result.status))
        } else
            DeferredResult.resolved(FaceCheckStepResult.Failed(stepId, result.status))
    }

    private fun onProcessed(result: FaceCheckScenarioResult.Processed): DeferredResult<FaceCheckStepResult> {
        // The finishing scenario's data joins the data of any earlier timed-out scenarios, in the
        // order they ran.
        results.add(result.data)

        val data = ResultData(startDate, Date(), results)
        return DeferredResult.resolved(FaceCheckStepResult.Processed(stepId, result.status, FaceCheckStepResultData(
                result.frames,
                data.toJSObject().toString()
        )))
    }

    private companion object {

        /**
         * Serializable summary of a finished step, turned into the JSON string inside the step
         * result data.
         */
        private class ResultData(
                val startDate: Date? = null,
                val endDate: Date? = null,
                val scenarios: List<FaceCheckScenarioResultData> = emptyList()
        ) : JSConvertible {

            override fun toJSObject(): JSObject {
                val json = JSObject()
                json.putObjectArray("scenarios", scenarios)
                // Dates are written with millisecond precision and no zone in the pattern.
                json.putDate("startDate", startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
                json.putDate("endDate", endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
                return json
            }
        }
    }
}
