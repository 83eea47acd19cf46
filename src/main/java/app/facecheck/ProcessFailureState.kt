/*
 * A FaceCheckError carrying an AsyncError, with which StateCollector finishes the check as a
 * FailedProcess.
 */
package app.faceCheck

import actions.model.AsyncError

internal class ProcessFailureState(val error: AsyncError) : FaceCheckError()
