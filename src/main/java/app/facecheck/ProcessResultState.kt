/*
 * A FaceCheckError carrying a final Amount, which StateCollector passes straight to
 * finishWithResult.
 */
package app.faceCheck

import app.facecheck.event.Amount

internal class ProcessResultState(val result: Amount) : FaceCheckError()
