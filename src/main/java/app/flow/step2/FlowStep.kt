/*
 * Runs one step of a face-check flow through an ordered list of ScenarioRunner objects, one at a
 * time. Each invokeProcessor or invokeProcessorFlow call stamps the start time on first use, runs
 * the current runner and hands its status to nextStep. A DataStatus moves on to the next runner
 * and keeps its data. A FramesDataStatus ends the step with a JSON record of every kept scenario.
 * Index, runner and scenario list persist across calls and are never reset.
 */
package app.flow.step2

import app.facecheck.event.DataHolder
import app.facecheck.event.DataStatus
import app.facecheck.event.FaceCheckStatusState
import app.facecheck.event.FramesDataStatus
import app.facecheck.event.ProcessedStepState
import app.facecheck.event.StatusFlag
import app.facecheck.event.StatusOnly
import app.facecheck.event.StepAttemptState
import app.facecheck.event.StepResultData
import app.facecheck.event.StepStatusAttemptState
import app.facecheck.event.StepStatusFlagState
import app.facecheck.event.StepStatusState

/**
 * processors must hold at least one runner, because init reads index 0 and get throws
 * IndexOutOfBoundsException on an empty list.
 */
internal class FlowStep constructor(val stepId: String, val processors: java.util.ArrayList<ScenarioRunner>) {
    private var currentIndex: Int
    private var currentProcessor: ScenarioRunner
    private val scenarios: java.util.ArrayList<Any>
    private var startDate: java.util.Date?

    init {
        this.currentIndex = 0
        this.currentProcessor = processors.get(currentIndex)
        this.scenarios = arrayListOf()
        this.startDate = null
    }

        /**
         * The scenarios list already holds the data kept by earlier advance calls, so the JSON
         * covers the whole step, timed from the first invocation to now.
         */
        private fun handleScenario(data: app.facecheck.event.FramesDataStatus): DataHolder {
        val scenario = data.data
        scenarios.add(scenario)
        val endDate = java.util.Date()
        val dataObject = app.json.JSObject(null)
        dataObject.putList("scenarios", scenarios)
        dataObject.putDate("startDate", startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        dataObject.putDate("endDate", endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        val dataJSON = dataObject.toString()
        val successStepResult = StepResultData(data.frames, dataJSON, 0, false)
        return DataHolder(
            ProcessedStepState(stepId, data.status, successStepResult)
        )
    }

        private fun advance(data: app.facecheck.event.DataStatus): DataHolder {
        // With two runners, the first DataStatus moves the index from 0 to 1 and switches runners.
        // The next makes it 2, fails the check and reports exhaustion without storing its data,
        // leaving the last runner current.
        if (++currentIndex < processors.size) {
            currentProcessor = processors.get(currentIndex)
            scenarios.add(data.data)
            return DataHolder(
                StepAttemptState(stepId, data.status, currentIndex)
            )
        } else {
            return DataHolder(
                StepStatusAttemptState(stepId, data.status, currentIndex)
            )
        }
    }

        suspend fun invokeProcessor(processor: app.call.model.BaseImageProcessor): DataHolder {
        if (startDate == null) {
            startDate = java.util.Date()
        }
        val dataHolder = currentProcessor.runSession(processor)
        // The cast throws ClassCastException if the runner's holder carries anything other than a
        // FaceCheckStatusState.
        return nextStep(dataHolder.data as app.facecheck.event.FaceCheckStatusState)
    }

        internal suspend fun invokeProcessorFlow(info: app.frame.config.FrameData): DataHolder {
        if (startDate == null) {
            startDate = java.util.Date()
        }
        val dataHolder = currentProcessor.runSessionWithId(info)
        return nextStep(dataHolder.data as app.facecheck.event.FaceCheckStatusState)
    }

        private fun nextStep(state: app.facecheck.event.FaceCheckStatusState): DataHolder {
        // This when has no else branch, so a new FaceCheckStatusState subtype needs its own branch
        // here.
        return when (state) {
            is DataStatus -> advance(state)
            is FramesDataStatus -> handleScenario(state)
            is StatusOnly -> DataHolder(StepStatusState(stepId, state.status))
            is StatusFlag -> DataHolder(
                StepStatusFlagState(stepId, state.status, state.isFaceDataGranted)
            )
        }
    }

}
