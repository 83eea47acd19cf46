package app.facecheck.event

/**
 * What judging one camera frame gave: the face's status alone, or with the action or the frames
 * collected for it.
 */
sealed class FaceCheckFrameState
