package facecheck

/**
 * The face-check steps a camera analyzer (app.core.StateHolder's face-check form, FrameAnalyzer)
 * runs: it is built from the step list, afresh on each reset.
 */
class FaceCheckService(val steps: ArrayList<*>)
