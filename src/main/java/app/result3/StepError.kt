/*
 * Error result with an optional step id and a required error code.
 */
package app.result3

import app.states.Closeables

class StepError(val stepId: String? = null, val errorCode: String)  : Closeables()
