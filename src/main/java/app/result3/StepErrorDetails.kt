/*
 * Error result with a code, optional number and message, as Closeables.
 */
package app.result3

import app.states.Closeables

class StepErrorDetails(val errorCode: String, val errorNumber: Int?, val errorMessage: String) : Closeables()
