package app.scenario.model

import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

/**
 * How a face-check bound compares (ABSOLUTE, GREATER_THAN_OR_EQUAL, LESS_THAN_OR_EQUAL): the older
 * face check's CheckpointType, with the same server strings, under the name the newer face check
 * imports.
 */
typealias Mode2 = CheckpointType
