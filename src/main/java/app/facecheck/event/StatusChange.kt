/*
 * Frame-state value holding a face check code and a face-data grant flag.
 */
package app.facecheck.event

import app.scenario.model.FaceCheckCode

class StatusChange(val status: FaceCheckCode, val isFaceDataGranted: Boolean) : FaceCheckFrameState()
