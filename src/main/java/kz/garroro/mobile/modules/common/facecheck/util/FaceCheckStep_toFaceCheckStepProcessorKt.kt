/*
 * Builds the processor tree from configuration: one step processor per step, one scenario
 * processor per scenario, and one action processor per action. Scenarios without actions are
 * dropped, and steps left with no scenarios are dropped too. This filtering means each step
 * processor receives a non-empty list, which its constructor needs.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckScenario
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckActionProcessor
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckScenarioProcessor
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckStepProcessor

/**
 * Transform collection of steps to processors
 */
internal fun List<FaceCheckStep>.toFaceCheckStepProcessor(
        actor: Actor,
        config: FaceCheckConfig
): List<FaceCheckStepProcessor> {

    val stepProcessors = ArrayList<FaceCheckStepProcessor>()

    for (step in this)
        step.scenarios.asScenarioProcessors(actor, config).let {
            if (it.isNotEmpty())
                stepProcessors.add(FaceCheckStepProcessor(step.id, actor, it))
        }

    return stepProcessors
}

private fun List<FaceCheckScenario>.asScenarioProcessors(
        actor: Actor,
        config: FaceCheckConfig
): List<FaceCheckScenarioProcessor> {

    val processors = ArrayList<FaceCheckScenarioProcessor>()

    for (scenario in this)
        // The list built here only decides whether the scenario is kept; the processor is given a
        // freshly built list.
        scenario.asActionsProcessors(actor, config).let {
            if (it.isNotEmpty())
                processors.add(FaceCheckScenarioProcessor(actor, scenario.id, scenario.asActionsProcessors(actor, config)))
        }

    return processors
}

private fun FaceCheckScenario.asActionsProcessors(
        actor: Actor,
        config: FaceCheckConfig
): MutableList<FaceCheckActionProcessor> =
        actions.fold(ArrayList<FaceCheckActionProcessor>(actions.size)) { list, action ->
            list.add(FaceCheckActionProcessor(actor, config, action))
            list
        }
