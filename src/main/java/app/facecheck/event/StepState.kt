package app.facecheck.event

/**
 * Where a face check step stands after a processor ran: another attempt, a status, or processed
 * with its result.
 */
sealed class StepState
