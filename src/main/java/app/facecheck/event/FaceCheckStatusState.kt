package app.facecheck.event

/**
 * What one scenario run of a face check step reports back to its step: the status alone, the
 * status with the face-data flag, the status with the action group it ran, or that plus the frames
 * it captured. The step turns it into its next StepState.
 */
sealed class FaceCheckStatusState
