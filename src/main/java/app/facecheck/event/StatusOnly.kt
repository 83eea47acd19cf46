/*
 * Status-state value holding only a face check code and no other data.
 */
package app.facecheck.event

import app.scenario.model.FaceCheckCode

class StatusOnly(val status: FaceCheckCode): FaceCheckStatusState()
