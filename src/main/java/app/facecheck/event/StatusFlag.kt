/*
 * Status-state value holding a face check code and a face-data grant flag.
 */
package app.facecheck.event

import app.scenario.model.FaceCheckCode

class StatusFlag(val status: FaceCheckCode, val isFaceDataGranted: Boolean) : FaceCheckStatusState()
