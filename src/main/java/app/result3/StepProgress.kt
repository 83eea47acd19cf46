/*
 * Step result holding its id, action status and an integer progress.
 */
package app.result3

import app.states.Closeables

class StepProgress(val stepId: String, val actionStatus: String, val progress: Int) : Closeables()
