/*
 * Step result holding only its id and action status.
 */
package app.result3

import app.states.Closeables

class StepStatus(val stepId: String, val actionStatus: String) : Closeables()
